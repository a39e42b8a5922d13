/*
 * Receives the CPF typed into CpfDialog and stores it on the shared order. Through the toggle
 * listener's activity, it then ticks the CPF checkbox and shows the value.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.presentation.dialog.CpfInputListener;

import com.miretec.webservice.model.order.Order;

class CpfDialogCallback implements CpfInputListener {

    final CpfToggleClickListener owner;

    CpfDialogCallback(CpfToggleClickListener listener) {
        super();
        this.owner = listener;
    }

    @Override
    public void onCpfEntered(String cpf) {
        OrderManager orderManager = OrderManager.getInstance();
        Order order = orderManager.getOrder();
        order.setCPF(cpf);

        // Reaches the activity through the CpfToggleClickListener that created this callback.
        owner.owner.cpfNoteCheck.setChecked(true);
        owner.owner.cpfNoteValue.setVisibility(View.VISIBLE);
        owner.owner.cpfNoteValue.setText(cpf);

    }
}
