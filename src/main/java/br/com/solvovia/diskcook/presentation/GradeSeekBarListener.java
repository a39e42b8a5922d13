/*
 * Snaps the overall-grade seek bar to one of eleven fixed positions, for grades 0 to 10, whenever
 * its progress changes. Each band of raw progress maps to a set thumb position and a grade string.
 * The grade is written to the activity's overallItem and shown in a tooltip over the bar.
 */
package br.com.solvovia.diskcook.presentation;

import android.widget.SeekBar;

import br.com.solvovia.diskcook.R;

class GradeSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener
{

    final EvaluationOrderActivity activity;

    GradeSeekBarListener(EvaluationOrderActivity evaluationorderactivity)
    {
        super();
        activity = evaluationorderactivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
        activity.gradeIfo.setThumb(activity.getResources().getDrawable(R.drawable.thumb_image));
        // Snap the thumb to the position of the matching grade (0 to 10)
        String grade = "";
        // The bands cover every int, and the first one takes everything up to 8, negatives
        // included, so grade is never left empty when it is parsed.
        if(progress <= 8)
        {
            // Each snapped value (2, 16, 28 up to 147) lies inside its own band, so if gradeIfo is
            // the bar this listener sits on, the change raised by setProgress maps back to the
            // same grade.
            activity.gradeIfo.setProgress(2);
            grade = "0";
        } else
        if(progress > 8 && progress <= 22)
        {
            activity.gradeIfo.setProgress(16);
            grade = "1";
        } else
        if(progress > 22 && progress <= 35)
        {
            activity.gradeIfo.setProgress(28);
            grade = "2";
        } else
        if(progress > 35 && progress <= 49)
        {
            activity.gradeIfo.setProgress(42);
            grade = "3";
        } else
        if(progress > 49 && progress <= 63)
        {
            // Example: raw progress 50 lies in the band from 50 to 63, so the thumb jumps to 57
            // and the grade becomes 4.0.
            activity.gradeIfo.setProgress(57);
            grade = "4";
        } else
        if(progress > 63 && progress <= 77)
        {
            activity.gradeIfo.setProgress(71);
            grade = "5";
        } else
        if(progress > 77 && progress <= 91)
        {
            activity.gradeIfo.setProgress(85);
            grade = "6";
        } else
        if(progress > 91 && progress <= 106)
        {
            activity.gradeIfo.setProgress(99);
            grade = "7";
        } else
        if(progress > 106 && progress <= 123)
        {
            activity.gradeIfo.setProgress(116);
            grade = "8";
        } else
        if(progress > 123 && progress <= 135)
        {
            activity.gradeIfo.setProgress(132);
            grade = "9";
        } else
        if(progress > 135)
        {
            activity.gradeIfo.setProgress(147);
            grade = "10";
        }
        activity.overallItem.setGrade(Double.parseDouble(grade));
        activity.showTooltip(seekbar, grade);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {
    }
}
