/*
 * Applies the payment type picked in CardSelectDialog to PreviewPaymentActivity. It clears earlier
 * selections, labels and checks the offline card radio, reveals offlineCardText and stores the
 * type. The next CardSelectDialog receives that stored type as its current selection.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import com.miretec.webservice.model.restaurant.PaymentOption;
import com.miretec.webservice.model.restaurant.PaymentType;

import br.com.solvovia.diskcook.presentation.dialog.PaymentTypeSelectionListener;
import br.com.solvovia.diskcook.utils.TextFormatter;

class PreviewPaymentCardSelectListener implements PaymentTypeSelectionListener {
	final PreviewPaymentCardSelectClickListener parent;
	
	PreviewPaymentCardSelectListener(PreviewPaymentCardSelectClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onPaymentTypeSelected(PaymentType paymentType) {
		parent.activity.resetPaymentSelection();
		
		// Get first payment option
		PaymentOption option = paymentType.getPaymentOptions().get(0);
		
		// The type must have at least one payment option, and only the first is shown. Example: an
		// option with an instruction gives the capitalized description, one space, then the
		// instruction unchanged. Without an instruction, the text is just the capitalized
		// description.
		String append = "";
		
		// Append the instructions if there are any
		if(option.getInstruction() != null) {
			append = " " + option.getInstruction();
		}
		
		// Capitalize method name
		String desc = TextFormatter.capitalizeWords(option.getDescription()) + append;
		
		// Display method name
		parent.activity.offlineCardRadio.setText(desc);
		parent.activity.offlineCardRadio.setChecked(true);
		parent.activity.offlineCardText.setVisibility(View.VISIBLE);
		
		// Remember the selected payment type
		parent.activity.selectedPaymentType = paymentType;
	}
}
