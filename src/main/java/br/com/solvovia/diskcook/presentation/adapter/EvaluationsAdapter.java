/*
 * Lists evaluations grouped per item, where each item is a list of one or two Evaluation objects.
 * A single evaluation with a non-empty comment gets the commented layout and a plain
 * EvaluationViewHolder (view type 0). Every other item gets the layout without a comment and a
 * RightEvaluationViewHolder (view type 1), whose right-hand card shows the second evaluation when
 * there are two. getView and getItemViewType must apply the same test: the list view only passes
 * back a recycled row of the same type, and that is what makes the holder casts hold. bindCustomer
 * and fillRestaurantGrade fill the left card, and bindRightCard reuses both for the right one.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.utils.CircleDrawable;
import br.com.solvovia.diskcook.utils.ImageUtils;
import br.com.solvovia.diskcook.utils.TextFormatter;

import com.miretec.webservice.model.restaurant.Evaluation;
import com.miretec.webservice.model.restaurant.EvaluationItem;

import java.util.List;

public class EvaluationsAdapter extends ArrayAdapter<List<Evaluation>> {

    public EvaluationsAdapter(Context context, List<List<Evaluation>> evals) {
        super(context, R.layout.view_evaluation_without_comment_row, evals);
    }

    @Override
    public View getView(int position, View convertView,ViewGroup parent) {
        final EvaluationViewHolder holder;
        final List<Evaluation> customerEvals = getItem(position);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View rowView;

            // Same test as getItemViewType returning 0: exactly not two evaluations, and the first
            // has a non-null, non-empty comment.
            if (customerEvals.size() != 2 && customerEvals.get(0).getComment() != null && !"".equals(customerEvals.get(0).getComment())) {
                holder = new EvaluationViewHolder();
                rowView = inflater.inflate(R.layout.view_evaluation_with_comment_row, null);
                holder.userComment = (TextView) rowView.findViewById(R.id.text_user_comment);
                holder.restaurantReply = (TextView) rowView.findViewById(R.id.text_restaurant_reply);
                holder.replyDate = (TextView) rowView.findViewById(R.id.text_reply_date);
                holder.replyLayout = (RelativeLayout) rowView.findViewById(R.id.linear_layout_reply);
            } else {
                holder = new RightEvaluationViewHolder();
                rowView = inflater.inflate(R.layout.view_evaluation_without_comment_row, null);
                ((RightEvaluationViewHolder) holder).rightDate = (TextView) rowView.findViewById(R.id.text_evaluation_date_right);
                ((RightEvaluationViewHolder) holder).rightUserImage = (ImageView) rowView.findViewById(R.id.image_user_right);
                ((RightEvaluationViewHolder) holder).rightRatingBar = (RatingBar) rowView.findViewById(R.id.rating_bar_right);
                ((RightEvaluationViewHolder) holder).rightGrade = (TextView) rowView.findViewById(R.id.text_grade_right);
                ((RightEvaluationViewHolder) holder).rightUserName = (TextView) rowView.findViewById(R.id.text_user_name_right);
                ((RightEvaluationViewHolder) holder).rightLayout = (LinearLayout) rowView.findViewById(R.id.linear_layout_right);
            }

            // These views exist in both layouts, so they are looked up after either branch.
            holder.evaluationDate = (TextView) rowView.findViewById(R.id.text_evaluation_date);
            holder.userImage = (ImageView) rowView.findViewById(R.id.image_user);
            holder.ratingBar = (RatingBar) rowView.findViewById(R.id.rating_bar);
            holder.grade = (TextView) rowView.findViewById(R.id.text_grade);
            holder.userName = (TextView) rowView.findViewById(R.id.text_user_name);
            rowView.setTag(holder);
            convertView = rowView;
        } else {
            holder = (EvaluationViewHolder) convertView.getTag();
        }

        holder.userImage.setTag(position);
        Evaluation evaluation;
        // The left card always shows the first evaluation of the item.
        evaluation = customerEvals.get(0);
        bindCustomer(evaluation, holder.userName, holder.userImage, holder.evaluationDate);
        fillRestaurantGrade(evaluation.getEvaluationItens(), holder.grade, holder.ratingBar);

        // Check if it is necessary to display two evaluations
        if(customerEvals.size() == 2) {
            // Use the position 1 object
            evaluation = customerEvals.get(1);

            // Display the second evaluation
            bindRightCard(evaluation, (RightEvaluationViewHolder) holder);

            // Always display the right container
            ((RightEvaluationViewHolder) holder).rightLayout.setVisibility(View.VISIBLE);
        } else {
            // Repeats the layout test. True here means the holder has the comment views; false
            // means it is a RightEvaluationViewHolder.
            if(customerEvals.get(0).getComment() != null && !"".equals(customerEvals.get(0).getComment())) {
                // Display the comment
                holder.userComment.setText(evaluation.getComment());

                // The reply block is hidden when the reply is null or empty and shown otherwise,
                // resetting whatever a recycled row had.
                if(evaluation.getReply() == null || "".equals(evaluation.getReply())) {
                    holder.replyLayout.setVisibility(View.GONE);
                } else {
                    holder.replyLayout.setVisibility(View.VISIBLE);
                    holder.restaurantReply.setText(evaluation.getReply());
                    holder.replyDate.setText(TextFormatter.formatDefaultDate(evaluation.getReplyDate()));
                }
            } else {
                ((RightEvaluationViewHolder) holder).rightLayout.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Two row layouts, matching the values 0 and 1 returned by getItemViewType.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Returns 1 for two-evaluation items and for items whose first evaluation has no comment, and
     * 0 otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        List<Evaluation> customerEvals = getItem(position);

        if(customerEvals.size() == 2 || !(customerEvals.get(0).getComment() != null && !"".equals(customerEvals.get(0).getComment()))) {
            return 1;
        }
        return 0;
    }

    /**
     * Averages grades of the items whose criteria are flagged as restaurant criteria. For example,
     * grades 3 and 4 give 3.5, shown as "3.5" in the default locale's format and as 3.5 stars.
     */
    private void fillRestaurantGrade(List<EvaluationItem> evaluationItens, TextView gradeText, RatingBar ratingBar) {
        Double grade = 0.0;
        Integer qtd = 0;

        for (EvaluationItem evaluationItem : evaluationItens) {
            if(evaluationItem.getEvaluationCriteria().getRestaurant() != null && evaluationItem.getEvaluationCriteria().getRestaurant()) {
                grade += evaluationItem.getGrade();
                qtd++;
            }
        }
        grade = grade / qtd;

        gradeText.setText(String.format("%.1f", grade));
        ratingBar.setRating(grade.floatValue());
    }

    /**
     * Shows only the text before the first space of the customer name, passed through
     * capitalizeWord. For example, "ana souza" gives the capitalized form of "ana".
     */
    private void bindCustomer(Evaluation evaluation, TextView userName, ImageView userImage, TextView evaluationDate) {
        String name = evaluation.getCustomer().getName();
        // Display the user name.
        userName.setText(TextFormatter.capitalizeWord(
                name.indexOf(" ") > -1 ? name.substring(0, name.indexOf(" "))
                        : name));
        // Sets the placeholder photo first, so a recycled row never keeps the previous customer's
        // picture while a Facebook picture loads or when there is none.
        userImage.setImageDrawable(new CircleDrawable(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.no_photo_small)));
        if(evaluation.getCustomer().getFacebookId() != null) {
            ImageUtils.loadFacebookPicture(evaluation.getCustomer().getFacebookId(), userImage, 100);
        }

        // Display the evaluation date.
        evaluationDate.setText(TextFormatter.formatDefaultDate(evaluation.getOrderDeliveryDate()));
    }

    /**
     * Binds the second evaluation onto the right card's views with the same grade and customer
     * logic as the left card.
     */
    private void bindRightCard(Evaluation evaluation, RightEvaluationViewHolder holder) {
        fillRestaurantGrade(evaluation.getEvaluationItens(), holder.rightGrade, holder.rightRatingBar);
        bindCustomer(evaluation, holder.rightUserName, holder.rightUserImage, holder.rightDate);

    }

    /**
     * Returns the number of grouped items, as ArrayAdapter does.
     */
    @Override
    public int getCount() {
        return super.getCount();
    }
}
