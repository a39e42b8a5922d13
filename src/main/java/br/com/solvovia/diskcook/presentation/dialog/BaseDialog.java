package br.com.solvovia.diskcook.presentation.dialog;

import android.app.DialogFragment;

/**
 * Base of the app's dialogs, shown with the activity's fragment manager.
 */
public abstract class BaseDialog extends DialogFragment {
}
