package br.com.solvovia.diskcook.presentation;

import android.view.View;

/**
 * The edit button beside a written comment: opens the comment screen again.
 */
class EditCommentClickListener implements View.OnClickListener {

    final EvaluationOrderActivity activity;

    EditCommentClickListener(EvaluationOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openComment();
    }
}
