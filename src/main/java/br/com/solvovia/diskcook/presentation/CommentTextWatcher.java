/*
 * Updates EvaluationCommentActivity's remaining-character counter as the comment is typed. Only
 * onTextChanged acts, and it writes into the activity's counterView.
 */
package br.com.solvovia.diskcook.presentation;

import android.text.Editable;
import android.text.TextWatcher;

import br.com.solvovia.diskcook.R;

class CommentTextWatcher implements TextWatcher
{

    final EvaluationCommentActivity activity;

    CommentTextWatcher(EvaluationCommentActivity evaluationcommentactivity)
    {
        super();
        activity = evaluationcommentactivity;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int start, int before, int count)
    {
        // Show how many of the 300 characters are left
        activity.counterView.setText(activity.getString(R.string.order_evaluation_caracteres_count, new Object[] {
            String.valueOf(300 - charsequence.length())
        }));
    }
}
