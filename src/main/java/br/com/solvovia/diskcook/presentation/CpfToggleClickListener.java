/*
 * Toggles the CPF note on PreviewPaymentActivity. When the box reads unchecked, it opens
 * CpfDialog, whose CpfDialogCallback sets the order CPF and checks the box. When the box reads
 * checked, it removes the CPF from the order and from the view.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.presentation.dialog.CpfDialog;

class CpfToggleClickListener implements View.OnClickListener {

    final PreviewPaymentActivity owner;
    CpfToggleClickListener(PreviewPaymentActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onClick(View view) {

        if(!owner.cpfNoteCheck.isChecked()) {
            CpfDialog cpfDialog = new CpfDialog(new CpfDialogCallback(this));
            cpfDialog.show(owner.getFragmentManager(), "CpfDialog");
        } else {
            // Unticking hides and clears the shown CPF and takes it off the order.
            OrderManager.getInstance().getOrder().setCPF(null);
            owner.cpfNoteValue.setVisibility(View.GONE);
            owner.cpfNoteValue.setText("");
            // Unchecking at the end keeps the box in step with the cleared value.
            owner.cpfNoteCheck.setChecked(false);
        }
    }
}
