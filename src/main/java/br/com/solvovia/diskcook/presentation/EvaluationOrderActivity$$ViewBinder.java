/*
 * Binds the scroll view, the grade seek bar and the tooltip of EvaluationOrderActivity to its
 * fields, and unbind sets them back to null. findRequiredView fails with the given field
 * description when an id is missing, so the layout must contain all three views. castView casts
 * each view to its field's declared type.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import br.com.solvovia.diskcook.R;

import butterknife.ButterKnife;

public class EvaluationOrderActivity$$ViewBinder<T extends br.com.solvovia.diskcook.presentation.EvaluationOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scroll, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.grade_ifo, "field 'gradeIfo'");
    target.gradeIfo = finder.castView(view, R.id.grade_ifo, "field 'gradeIfo'");
    view = finder.findRequiredView(source, R.id.tooltip, "field 'tooltip'");
    target.tooltip = finder.castView(view, R.id.tooltip, "field 'tooltip'");
  }

  @Override public void unbind(T target) {
    target.scrollView = null;
    target.gradeIfo = null;
    target.tooltip = null;
  }
}
