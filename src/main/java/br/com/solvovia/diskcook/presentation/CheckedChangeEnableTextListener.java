/*
 * Links a checkbox to an input field: checking disables the field and keeps its text, and
 * unchecking enables it again with the text emptied.
 */
package br.com.solvovia.diskcook.presentation;

import android.widget.CompoundButton;
import android.widget.EditText;

class CheckedChangeEnableTextListener implements CompoundButton.OnCheckedChangeListener {

    final PreviewPaymentActivity owner;
    final EditText input;

    CheckedChangeEnableTextListener(PreviewPaymentActivity activity, EditText input) {
        super();
        this.owner = activity;
        this.input = input;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        this.input.setEnabled(!checked);
        // Writing back the field's own text leaves the content as it was, so only the uncheck path
        // clears it.
        this.input.setText(!checked ? "" : this.input.getText());
    }
}
