/*
 * Single-field numeric dialog for a tax document. OK checks the trimmed text as a CPF or a CNPJ
 * through DocumentValidator. A failure sets an error and keeps the dialog open, while a pass calls
 * the listener and then dismisses. Cancel only dismisses.
 */
package br.com.solvovia.diskcook.presentation.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.mechanism.DocumentValidator;

/**
 * Asks for the CPF (or CNPJ) printed on the receipt. Only a valid document reaches the listener.
 */
public class CpfDialog extends BaseDialog implements View.OnClickListener {
    private CpfInputListener listener;
    private EditText field;

    /** The system restores the dialog through this; see BaseDialog. */
    public CpfDialog() {
    }

    public CpfDialog(CpfInputListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.AppTheme_Dialog);
        dialog.setContentView(R.layout.dialog_singlefield);
        ((TextView) dialog.findViewById(R.id.title)).setText(R.string.cpf_dialog_title);
        field = (EditText) dialog.findViewById(R.id.field);
        // Numeric keyboard; the text is validated as typed, with only surrounding spaces trimmed.
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        field.setHint(R.string.cpf_dialog_hint);
        dialog.findViewById(R.id.ok).setOnClickListener(this);
        dialog.findViewById(R.id.cancel).setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ok) {
            String cpf = field.getText().toString().trim();
            // Refused only when both checks reject it, so either kind of document passes.
            if (!DocumentValidator.isValidCpf(cpf) && !DocumentValidator.isValidCnpj(cpf)) {
                field.setError(getString(R.string.error_invalid_cpf));
                return;
            }
            listener.onCpfEntered(cpf);
        }
        // Reached by cancel and by a valid OK; an invalid OK returns before this.
        dismiss();
    }
}
