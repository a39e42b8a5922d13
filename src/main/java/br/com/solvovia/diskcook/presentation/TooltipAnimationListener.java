/*
 * Hides EvaluationOrderActivity's tooltip with GONE when an animation ends and ignores start and
 * repeat, so a repeating animation hides it only after its final end.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;
import android.view.animation.Animation;

class TooltipAnimationListener implements android.view.animation.Animation.AnimationListener
{

    final EvaluationOrderActivity activity;

    TooltipAnimationListener(EvaluationOrderActivity evaluationorderactivity)
    {
        super();
        activity = evaluationorderactivity;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        activity.tooltip.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
