package br.com.solvovia.diskcook.presentation.dialog;

import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Base of the app's dialogs, shown with the activity's fragment manager.
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * A dialog without arguments holds its listener and data in fields only. One that the system
     * restores, after a rotation for instance, has lost them, so it closes instead of showing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && getArguments() == null) {
            setShowsDialog(false);
            dismiss();
        }
    }
}
