package br.com.solvovia.diskcook.presentation.dialog;

/**
 * Receives the document typed into CpfDialog.
 */
public interface CpfInputListener {
    void onCpfEntered(String cpf);
}
