/*
 * Caches the views of one evaluation row for EvaluationsAdapter. The comment and reply fields are
 * filled only when the row uses the commented layout, and stay null otherwise.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class EvaluationViewHolder {
    TextView userName;
    TextView userComment;
    TextView evaluationDate;
    TextView grade;
    TextView restaurantReply;
    TextView replyDate;
    ImageView userImage;
    RatingBar ratingBar;

    // Reply stuff
    RelativeLayout replyLayout;
}
