/*
 * Adds the views of a second, right-hand card to the evaluation row holder, used for rows without
 * a comment or with two evaluations.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

class RightEvaluationViewHolder extends EvaluationViewHolder {
    TextView rightUserName;
    TextView rightDate;
    TextView rightGrade;
    ImageView rightUserImage;
    RatingBar rightRatingBar;

    /**
     * Its visibility is set on each bind: shown for two evaluations, invisible for one evaluation
     * without a comment.
     */
    LinearLayout rightLayout;
}
