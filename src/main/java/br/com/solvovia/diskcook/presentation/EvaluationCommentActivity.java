/*
 * Lets the user write or edit an evaluation comment and hands it back to the caller. The caller
 * passes the order, the previous comment and the previous public flag as extras. The confirm menu
 * item returns "commentText" and "isPublic" with RESULT_OK. The home button finishes without
 * setting a result, so the caller keeps its previous comment.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.utils.ImageUtils;

import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.order.RestaurantOrder;

public class EvaluationCommentActivity extends BaseActivity {

    ImageView userImage;
    EditText commentField;
    TextView counterView;
    CheckBox isPublicCheckBox;
    /**
     * Starts from the "previousPublicBool" extra, or true when the extra is absent, and is the
     * value returned on confirm.
     */
    Boolean isPublic;

    @Override
    public void onCreate(Bundle savedState){
        super.onCreate(savedState);

        Order order = (Order) getIntent().getSerializableExtra("order");

        String previousComment = getIntent().getExtras().getString("previousComment");
        isPublic = (getIntent().getExtras().getBoolean("previousPublicBool", true) );

        setContentView(R.layout.activity_insert_comment);

        userImage = (ImageView) findViewById(R.id.img_user);
        commentField = (EditText) findViewById(R.id.comment);
        counterView = (TextView) findViewById(R.id.counter);
        isPublicCheckBox = (CheckBox) findViewById(R.id.is_public);

        // The hint names the restaurant only when the first restaurant order's name is non-null.
        if (order.getRestaurantOrder().get(0).getRestaurant().getName() != null){
            commentField.setHint(getString(R.string.order_evaluation_leave_comment,order.getRestaurantOrder().get(0).getRestaurant().getName()));
        }

        if(previousComment != null && !previousComment.equals("")){
            commentField.setText(previousComment);
            // The counter shows how many of 300 characters are left: a prefilled comment of 120
            // characters gives "180". Here it is set only when a previous comment exists.
            counterView.setText(getString(R.string.order_evaluation_caracteres_count, String.valueOf(300-previousComment.length())));
        }

        // A false flag leaves the checkbox in its layout state.
        if(isPublic)
            isPublicCheckBox.setChecked(true);
        isPublicCheckBox.setOnCheckedChangeListener(new EvaluationCommentCheckedListener(this));


        if((getApp().getLoggedUser() != null) && (getApp().getLoggedUser().getFacebookId() != null))
            ImageUtils.loadFacebookPicture(getApp().getLoggedUser().getFacebookId(), userImage, 60);

        commentField.addTextChangedListener(new CommentTextWatcher(this));

        setupToolbar();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_comment, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;

            case R.id.confirm:

                // The text and isPublic are sent as they stand at confirm time.
                // EvaluationOrderActivity reads them for request code 1.
                Intent intent = new Intent();
                intent.putExtra("commentText", commentField.getText().toString());
                intent.putExtra("isPublic", isPublic);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart(){
        super.onStart();
        AnalyticsTracker.trackPage(this, "Comentário");
    }
}
