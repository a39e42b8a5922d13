package br.com.solvovia.diskcook.presentation;

import android.widget.CompoundButton;

/**
 * Keeps isPublic in step with isPublicCheckBox. It reads the checkbox rather than the flag
 * argument; the two agree when the listener sits on that checkbox.
 */
class EvaluationCommentCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final EvaluationCommentActivity activity;

    EvaluationCommentCheckedListener(EvaluationCommentActivity evaluationcommentactivity)
    {
        super();
        activity = evaluationcommentactivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        activity.isPublic = activity.isPublicCheckBox.isChecked();
    }
}
