/*
 * Click handler that forwards clicks to evaluations.onEvaluateOrder. The DebouncingOnClickListener
 * base drops repeat clicks that arrive before it re-enables, so a quick double tap counts as one
 * click.
 */
package br.com.solvovia.diskcook.presentation.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EvaluateOrderClickListener extends DebouncingOnClickListener
{

    final CardEvaluations$$ViewBinder binder;
    final CardEvaluations evaluations;

    EvaluateOrderClickListener(CardEvaluations$$ViewBinder cardevaluations_viewbinder, CardEvaluations cardevaluations)
    {
        binder = cardevaluations_viewbinder;
        evaluations = cardevaluations;
    }

    @Override
    public void doClick(View view)
    {
        evaluations.onEvaluateOrder();
    }
}
