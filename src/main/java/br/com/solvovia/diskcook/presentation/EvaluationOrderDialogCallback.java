package br.com.solvovia.diskcook.presentation;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.Serializable;
import java.util.List;

/**
 * Dialog button handler that opens EvaluationOrderActivity for the first item of a list and
 * expects a result under request code 11.
 */
class EvaluationOrderDialogCallback implements MaterialDialog.SingleButtonCallback {

    final MainPrimeActivity activity;
    final List items;

    EvaluationOrderDialogCallback(MainPrimeActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        Intent intent = new Intent(activity, EvaluationOrderActivity.class);
        // Only the first item is sent; the list must be non-empty and that item Serializable, or
        // the get or the cast throws.
        intent.putExtra("order", (Serializable) items.get(0));
        // request code 11: order evaluation
        activity.startActivityForResult(intent, 11);
    }
}
