/*
 * Shows one restaurant's details and a paged list of its evaluations inside a single ListView.
 * onCreate reads the restaurant and its per-criterion averages from the launching intent and
 * builds the adapter over groupedEvaluations. It then inflates a header with name, cuisine, grade,
 * opening hours, criteria rows and evaluation count, and asks the web client for the first page of
 * evaluations. Responses and scrolling go to listener objects that are handed this activity.
 * groupEvaluations and the page, loading and loadedCount fields are package-visible.
 */
package br.com.solvovia.diskcook.presentation;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.presentation.adapter.EvaluationsAdapter;
import br.com.solvovia.diskcook.utils.ImageUtils;
import br.com.solvovia.diskcook.utils.TextFormatter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miretec.webservice.request.ServiceRequest;
import com.miretec.webservice.model.restaurant.Evaluation;
import com.miretec.webservice.model.restaurant.EvaluationFilter;
import com.miretec.webservice.model.restaurant.EvaluationItem;
import com.miretec.webservice.model.restaurant.FoodType;
import com.miretec.webservice.model.restaurant.OpeningHour;
import com.miretec.webservice.model.restaurant.Restaurant;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tela de informação de um restaurante.
 */
public class RestaurantInfoActivity extends BaseActivity2 {
    private TextView nameView;
    private TextView cuisineView;
    private TextView descriptionView;
    private RatingBar ratingBar;
    private TextView generalGradeView;

    private RatingBar ratingBarBig;
    private TextView generalGradeBigView;

    private ImageView menuAvatarView;
    private LinearLayout scheduleLayout;
    private LinearLayout criteriasLayout;
    private TextView evaluationCountView;
    /**
     * Set once in onCreate from the "restaurant" extra; loadEvaluations and every header step read
     * it, so it must be present before they run.
     */
    private Restaurant restaurant;

    @Bind(R.id.evaluations) protected ListView mEvaluationListView;
    @Bind(R.id.evaluation_progress) protected LinearLayout mProgressView;

    /**
     * One inner list per list row; groupEvaluations appends to it, and the adapter is built over
     * this same list.
     */
    List<List<Evaluation>> groupedEvaluations;
    /**
     * Per-criterion averages from the "evaluations" extra, which becomes an empty list when
     * absent, so the header loops need no null check, though single entries can still be null.
     */
    List<EvaluationItem> evaluations;
    EvaluationsAdapter evaluationAdapter;

    int loadedCount;
    boolean loading = false;
    /**
     * Page number that loadEvaluations sends; it starts at 1 and is not changed in this class.
     */
    int page = 1;
    /**
     * A horizontally centered spinner row, built in onCreate with layout params sized for a
     * ListView child.
     */
    LinearLayout loadingContainer;

    /**
     * Created by the field initializer and attached to the evaluation list in onCreate.
     */
    private AbsListView.OnScrollListener scrollListener = new RestaurantInfoScrollListener(this);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_restaurant_info);
        ButterKnife.bind(this);

        restaurant = (Restaurant) getIntent().getSerializableExtra("restaurant");
        // A missing extra and an empty one both end as a fresh ArrayList; when present, the extra
        // has to be an ArrayList for the cast to hold.
        evaluations = (ArrayList<EvaluationItem>) getIntent().getSerializableExtra("evaluations");
        if (evaluations == null || evaluations.isEmpty()) {
            evaluations = new ArrayList<>();
        }

        // The adapter is built over groupedEvaluations, the same list that groupEvaluations later
        // appends to.
        groupedEvaluations = new ArrayList<>();
        evaluationAdapter = new EvaluationsAdapter(this, groupedEvaluations);
        mEvaluationListView.setAdapter(evaluationAdapter);
        mEvaluationListView.setOnScrollListener(scrollListener);

        mProgressView.setVisibility(View.VISIBLE);

        loadingContainer = new LinearLayout(this);
        final ProgressBar loading = new ProgressBar(this);
        // AbsListView.LayoutParams is the layout type a ListView child needs: full width, and
        // height wrapping the spinner.
        loadingContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        loadingContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        loadingContainer.addView(loading);

        // Order matters: setupHeader reads restaurant and evaluations and re-sets the adapter
        // after adding its header, and loadEvaluations then reads restaurant and page.
        setupToolbar();
        setupHeader();
        loadEvaluations();
    }

    @Override
    public void onStart() {
        // Runs on every start, so coming back to this screen records the page view again.
        super.onStart();
        // ANALYTICS
        AnalyticsTracker.trackPage(this, "InfoRestaurante");
    }

    public void loadEvaluations() {
        // Requests page `page` of 30 visible evaluations for this restaurant, with sort code 1.
        long id = restaurant.getId();

        EvaluationFilter evFilter = new EvaluationFilter();
        evFilter.setPage(page);
        evFilter.setPageSize(30);
        evFilter.setVisible(true);
        evFilter.setSort(1);
        evFilter.setRestaurantId(id);

        // The request is created first and given both listeners before execute, because the
        // success listener receives the request object itself.
        ServiceRequest req = getWebClient().findEvaluations(evFilter);
        req.setSuccessListener(new RestaurantInfoRequestListener(this, req));
        req.setErrorListener(new RestaurantInfoResponseListener(this));
        req.execute();
    }

    // Avaliações sem comentário são agrupadas em pares; as com comentário ficam sozinhas
    void groupEvaluations(List<Evaluation> response) {
        // Traced: uncommented A, B and C, then commented D and uncommented E, give rows [A, B],
        // [C], [D], [E]. A comment equal to "" counts as none. Because groups persist across
        // calls, a lone uncommented evaluation left at the end of one page is paired with the
        // first uncommented one of the next page.
        for (final Evaluation ev : response) {
            if (ev.getComment() != null && !"".equals(ev.getComment())) {
                List<Evaluation> list = new ArrayList<>();
                list.add(ev);
                groupedEvaluations.add(list);
            } else {
                List<Evaluation> list = new ArrayList<>();
                // Reusing the last group mutates it in place, so the row already in
                // groupedEvaluations grows without being added again.
                if (!groupedEvaluations.isEmpty()){
                    list = groupedEvaluations.get(groupedEvaluations.size() - 1);
                }
                // Pairing is allowed only when the last group holds exactly one evaluation and
                // that one has no comment; a commented single or a full pair starts a new group.
                if (!list.isEmpty() && (list.get(0).getComment() == null || "".equals(list.get(0).getComment())) && list.size() == 1) {
                    list.add(ev);
                } else {
                    list = new ArrayList<>();
                    list.add(ev);
                    groupedEvaluations.add(list);
                }
            }
        }
    }

    final void updateEvaluationCount() {
        // Keeps the highest count among non-null items, starting from 0, so an empty list displays
        // "0".
        Integer max = 0;
        for (final EvaluationItem item : evaluations) {
            if (item == null) {
                continue;
            }
            max = item.getCount() > max ? item.getCount() : max;
        }

        // Below 100 the exact number is shown. From 100 to 999 the count is floored to whole
        // hundreds, e.g. 457 gives 400, which is passed into the quantity string. At 1000 and
        // above a fixed string is used.
        if (max < 100) {
            evaluationCountView.setText(String.valueOf(max));
        } else if (max >= 100 && max < 1000) {
            int hundreds = (max / 100) * 100;
            evaluationCountView.setText(getString(R.string.ifood_prime_restaurant_information_evaluation_quantity, hundreds));
        } else {
            evaluationCountView.setText(getString(R.string.ifood_prime_restaurant_information_evaluation_too_many_itens));
        }
    }

    private void setupHeader() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null root, so the layout's root attributes are not resolved against a
        // parent.
        View mHeaderView = inflater.inflate(R.layout.view_prime_info_header, null);

        nameView = (TextView) mHeaderView.findViewById(R.id.name);
        cuisineView = (TextView) mHeaderView.findViewById(R.id.cuisine_type);
        descriptionView = (TextView) mHeaderView.findViewById(R.id.description);
        generalGradeView = (TextView) mHeaderView.findViewById(R.id.general_grade);
        ratingBar = (RatingBar)mHeaderView.findViewById(R.id.rating_bar);
        ratingBarBig = (RatingBar)mHeaderView.findViewById(R.id.rating_bar_big);
        generalGradeBigView = (TextView) mHeaderView.findViewById(R.id.general_gade_big);
        menuAvatarView = (ImageView)mHeaderView.findViewById(R.id.menu_avatar);
        scheduleLayout = (LinearLayout)mHeaderView.findViewById(R.id.schedule);
        criteriasLayout = (LinearLayout)mHeaderView.findViewById(R.id.criterias);
        evaluationCountView = (TextView)mHeaderView.findViewById(R.id.total_evaluations);

        nameView.setText(restaurant.getName());
        // Requires at least one food type; only the first one is shown.
        cuisineView.setText(restaurant.getFoodTypes().get(0).getName());
        descriptionView.setText(restaurant.getDescription());

        // BigDecimal.equals also compares scale, so only a zero with scale 0 takes the hiding
        // branch.
        if (restaurant.getEvaluation() != null && BigDecimal.ZERO.equals(restaurant.getEvaluation()) == false) {
            // Divides the stored value by 20, e.g. 90 becomes 4.5. That value is shown with one
            // decimal using the default locale's separator and is set as the rating of both bars.
            Float evaluation = restaurant.getEvaluation().floatValue() / 20f;
            generalGradeView.setText(String.format("%.1f", evaluation));
            ratingBar.setRating(evaluation);
            generalGradeBigView.setText(String.format("%.1f", evaluation));
            ratingBarBig.setRating(evaluation);
        } else {
            // Without an evaluation, both grade texts and both rating bars are hidden instead of
            // showing zero.
            ratingBar.setVisibility(View.GONE);
            generalGradeView.setVisibility(View.GONE);
            ratingBarBig.setVisibility(View.GONE);
            generalGradeBigView.setVisibility(View.GONE);
        }

        ImageUtils.loadRestaurantLogoWithOptions(this, restaurant.getLogoUrl(), menuAvatarView, true);

        populateSchedule();
        addCriteriaRows();

        updateEvaluationCount();

        // ListView before API 19 throws if addHeaderView comes after an adapter is set, and
        // onCreate already set one. So the adapter is cleared, the header is added, and the same
        // adapter is set again.
        mEvaluationListView.setAdapter(null);
        mEvaluationListView.addHeaderView(mHeaderView);
        mEvaluationListView.setAdapter(evaluationAdapter);
    }

    final void addCriteriaRows() {
        // Adds one row per non-null criterion item, in list order; a null item is inflated but
        // never added.
        for (int i = 0; i < evaluations.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_single_evaluation_row, null);
            TextView title = (TextView) view.findViewById(R.id.criteria_title);
            TextView grade = (TextView) view.findViewById(R.id.grade);
            EvaluationItem evaluation = evaluations.get(i);
            if (evaluation != null) {
                title.setText(evaluation.getEvaluationCriteria().getTitle());
                grade.setText(String.format("%.1f", evaluation.getGrade()));
                criteriasLayout.addView(view);
            }
        }
    }

    private void populateSchedule() {
        // Calendar gives 1 for Sunday through 7 for Saturday; WeekdayComparator receives today's
        // value and decides the row order.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Maps each Calendar day constant to its short-name string, which is also the key later
        // used to look up that day's hours.
        final Map<Integer, String> weeks = new HashMap<>();

        weeks.put(Calendar.SUNDAY, getString(R.string.restaurante_info_weekday_sun));
        weeks.put(Calendar.MONDAY, getString(R.string.restaurante_info_weekday_mon));
        weeks.put(Calendar.TUESDAY, getString(R.string.restaurante_info_weekday_tue));
        weeks.put(Calendar.WEDNESDAY, getString(R.string.restaurante_info_weekday_wed));
        weeks.put(Calendar.THURSDAY, getString(R.string.restaurante_info_weekday_thu));
        weeks.put(Calendar.FRIDAY, getString(R.string.restaurante_info_weekday_fri));
        weeks.put(Calendar.SATURDAY, getString(R.string.restaurante_info_weekday_sat));

        List<Integer> sortedDays = new ArrayList<Integer>(weeks.keySet());
        Collections.sort(sortedDays, new WeekdayComparator(this, today));

        // Keyed by each opening hour's day-of-week string, so a day gets a row only when that
        // string equals its short-name resource from weeks.
        HashMap<String, String> times = new HashMap<>();
        for (int i = 0; i < restaurant.getOpeningHours().size(); i++) {
            // Entries missing the day or either time are skipped rather than shown half-filled.
            if (restaurant.getOpeningHours().get(i) == null ||
                    restaurant.getOpeningHours().get(i).getDayOfWeek() == null ||
                    restaurant.getOpeningHours().get(i).getOpeningTime() == null ||
                    restaurant.getOpeningHours().get(i).getClosingTime() == null) {
                continue;
            }

            // Each slot reads "open às close", with both times formatted in the restaurant's
            // locale and time zone; the whole string then goes through capitalizeWord.
            final String hour = TextFormatter.formatHour(restaurant.getOpeningHours().get(i).getOpeningTime(),
                    restaurant.getLocale(), restaurant.getTimezone()) + " às " +
                    TextFormatter.formatHour(restaurant.getOpeningHours().get(i).getClosingTime(),
                            restaurant.getLocale(), restaurant.getTimezone());
            final String capitalized = TextFormatter.capitalizeWord(hour);
            // A further slot on the same day is appended after " - ", so slots X then Y give "X -
            // Y", in the order they appear in getOpeningHours.
            if (times.keySet().contains(restaurant.getOpeningHours().get(i).getDayOfWeek())) {
                times.put(restaurant.getOpeningHours().get(i).getDayOfWeek(),
                        times.get(restaurant.getOpeningHours().get(i).getDayOfWeek()) + " - " + capitalized);
            } else {
                times.put(restaurant.getOpeningHours().get(i).getDayOfWeek(), capitalized);
            }
        }

        // Rows follow sortedDays. Each row is inflated first and dropped when its day has no
        // hours, so days without hours add no row.
        for (int i = 0; i < sortedDays.size(); i++) {
            final View mHeaderView = LayoutInflater.from(this).inflate(R.layout.restaurant_time_row, null);
            final TextView day = (TextView) mHeaderView.findViewById(R.id.day);
            final TextView hours = (TextView) mHeaderView.findViewById(R.id.hours);
            final String weekDay = weeks.get(sortedDays.get(i));
            final String time = times.get(weekDay);
            final String weekDayFull = getFullWeekdayName(weekDay);

            if (weekDayFull != null && time != null) {
                day.setText(weekDayFull);
                hours.setText(time);
                scheduleLayout.addView(mHeaderView);
            }
        }
    }

    /**
     * Compares shortName with each of the seven short-name resources and returns the matching full
     * name, or null when none match; shortName must be non-null.
     */
    private String getFullWeekdayName(String shortName) {
        if (shortName.equals(getResources().getString(R.string.restaurante_info_weekday_sun))) {
            return getResources().getString(R.string.restaurante_info_weekday_full_sun);
        } else if (shortName.equals(getResources().getString(R.string.restaurante_info_weekday_mon))) {
            return getResources().getString(R.string.restaurante_info_weekday_full_mon);
        } else if (shortName.equals(getResources().getString(R.string.restaurante_info_weekday_tue))) {
            return getResources().getString(R.string.restaurante_info_weekday_full_tue);
        } else if (shortName.equals(getResources().getString(R.string.restaurante_info_weekday_wed))) {
            return getResources().getString(R.string.restaurante_info_weekday_full_wed);
        } else if (shortName.equals(getResources().getString(R.string.restaurante_info_weekday_thu))) {
            return getResources().getString(R.string.restaurante_info_weekday_full_thu);
        } else if (shortName.equals(getResources().getString(R.string.restaurante_info_weekday_fri))) {
            return getResources().getString(R.string.restaurante_info_weekday_full_fri);
        } else if (shortName.equals(getResources().getString(R.string.restaurante_info_weekday_sat))) {
            return getResources().getString(R.string.restaurante_info_weekday_full_sat);
        }
        return null;
    }

    /**
     * Every menu item, not only home, closes the screen and reports the event as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }
}
