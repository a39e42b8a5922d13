/*
 * Calls openComment on EvaluationOrderActivity on every tap; it keeps no state and takes nothing
 * from the tapped view.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

class EvaluationOrderClickListener implements android.view.View.OnClickListener
{

    final EvaluationOrderActivity activity;

    EvaluationOrderClickListener(EvaluationOrderActivity evaluationorderactivity)
    {
        super();
        activity = evaluationorderactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.openComment();
    }
}
