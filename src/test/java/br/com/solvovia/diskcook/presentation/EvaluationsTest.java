/*
 * Exercises the customer's order evaluation screens, with the server replacement and its clock as
 * the fixture. Before each test, a fresh sign-in places an order and the clock is moved three
 * hours on, which puts that order in the pending list. The private helpers build screens, find
 * each tab's list, and poll until both lists hold the expected order numbers. The evaluated helper
 * sends an evaluation directly through the web service, which sets up the evaluated state without
 * using the screens. The tests cover reaching the tabs from the drawer and from a link, sending,
 * refusing, comments, and viewing an evaluated order.
 */
package br.com.solvovia.diskcook.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import br.com.solvovia.diskcook.AppRunner;
import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.login.LoginWebService;
import br.com.solvovia.diskcook.presentation.fragment.EvaluationsListFragment;
import br.com.solvovia.diskcook.presentation.fragment.PendingEvaluationsFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.order.OrderFilter;
import com.miretec.webservice.model.restaurant.Evaluation;
import com.miretec.webservice.model.restaurant.EvaluationCriteria;
import com.miretec.webservice.model.restaurant.EvaluationItem;
import com.miretec.webservice.util.JSONUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Orders delivered to a logged customer, then evaluated through the evaluation screens. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationsTest extends AppTestBase {

    /**
     * One hour in milliseconds, 3,600,000. The server clock is always moved by multiples of this
     * value.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    private Order delivered;

    /**
     * The first test places a second order with no clock advance and shows that it never reaches
     * the pending list. So the three-hour advance here is what makes this order pending.
     */
    @Before
    public void orderDelivered() throws Exception {
        signIn("avaliacao@example.com");
        delivered = placeOrder(1, "101", place(2, 1500));
        server.advanceClock(3 * HOUR);
    }

    // ---- the screens

    private static <T extends Activity> T build(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume before any test reads its
        // views.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns null until a fragment of the given type is attached and has its view. That is why
     * awaitLists checks for null before reading either list.
     */
    private static ListView list(EvaluationTabActivity tabs, Class<? extends Fragment> type) {
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return (ListView) fragment.getView().findViewById(R.id.to_evaluate_list);
            }
        }
        return null;
    }

    /**
     * Reads the order numbers in adapter order, so comparing against a list also checks the order
     * of the rows.
     */
    private static List<Long> numbers(ListView list) {
        List<Long> numbers = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            numbers.add(((Order) list.getAdapter().getItem(i)).getNumber());
        }
        return numbers;
    }

    /** Both tabs once their lists came: pending orders and evaluated orders, by number. */
    private static void awaitLists(final EvaluationTabActivity tabs, final List<Long> pending, final List<Long> evaluated) throws Exception {
        // Polls until both lists exist and are visible, and until each holds exactly the expected
        // numbers in the expected order.
        await("the two lists", () -> list(tabs, PendingEvaluationsFragment.class) != null && list(tabs, EvaluationsListFragment.class) != null
                && list(tabs, PendingEvaluationsFragment.class).getVisibility() == View.VISIBLE
                && list(tabs, EvaluationsListFragment.class).getVisibility() == View.VISIBLE
                && pending.equals(numbers(list(tabs, PendingEvaluationsFragment.class)))
                && evaluated.equals(numbers(list(tabs, EvaluationsListFragment.class))));
    }

    private static void click(ListView list, int position) {
        // The row view is built fresh by the adapter rather than taken from a laid-out list, and
        // the position also serves as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Opens the evaluation directly with the order as its extra, skipping the tabs, and waits
     * until the three criterion rows exist.
     */
    private static EvaluationOrderActivity evaluationOf(Order order) throws Exception {
        final EvaluationOrderActivity screen = build(EvaluationOrderActivity.class,
                new Intent(AppRunner.context(), EvaluationOrderActivity.class).putExtra("order", order));
        await("the criteria", () -> criteria(screen).getChildCount() == 3);
        return screen;
    }

    private static LinearLayout criteria(EvaluationOrderActivity screen) {
        return (LinearLayout) screen.findViewById(R.id.criteriaList);
    }

    private static void rate(EvaluationOrderActivity screen, int row, int stars) {
        ((RatingBar) criteria(screen).getChildAt(row).findViewById(R.id.note_bar)).setRating(stars);
    }

    /**
     * Every criterion gets four stars whatever grade is passed; only the seek bar receives the
     * grade.
     */
    private static void rateAll(EvaluationOrderActivity screen, int grade) {
        for (int row = 0; row < 3; row++) {
            rate(screen, row, 4);
        }
        ((SeekBar) screen.findViewById(R.id.grade_ifo)).setProgress(grade);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Queries the server directly, with the evaluated filter set one way or the other, without
     * going through any screen.
     */
    private List<Order> serverOrders(boolean evaluated) throws Exception {
        OrderFilter filter = new OrderFilter();
        filter.setEvaluated(evaluated);
        return JSONUtils.getList("orderList", Order.class, call(new LoginWebService(AppRunner.context()).requestOrders(filter)).getData());
    }

    /**
     * Evaluates an order directly through the web service. It sends three titled criteria graded
     * 5, 4 and 3, plus an untitled item graded 9.
     */
    private Order evaluated(Order order, String comment) throws Exception {
        List<EvaluationItem> items = new ArrayList<>();
        String[] titles = {"Comida", "Tempo de entrega", "Embalagem", null};
        double[] grades = {5, 4, 3, 9};
        for (int i = 0; i < titles.length; i++) {
            EvaluationItem item = new EvaluationItem();
            if (titles[i] != null) {
                item.setEvaluationCriteria(new EvaluationCriteria());
                item.getEvaluationCriteria().setTitle(titles[i]);
            }
            item.setGrade(grades[i]);
            items.add(item);
        }
        Evaluation evaluation = new Evaluation();
        evaluation.setOrderNumber(order.getNumber());
        evaluation.setEvaluationItens(items);
        evaluation.setComment(comment);
        evaluation.setVisible(true);
        // A reply code of "00" must come back before the helper returns the order.
        assertEquals("00", call(new LoginWebService(AppRunner.context()).sendEvaluation(evaluation)).getCode());
        return order;
    }

    // ---- the jobs

    @Test
    public void theDrawerOpensPendingAndEvaluatedOrders() throws Exception {
        // This order gets its three hours and then an evaluation. The order placed after it gets
        // no clock advance.
        Order evaluated = placeOrder(1, "102", place(2, 1500));
        server.advanceClock(3 * HOUR);
        evaluated(evaluated, null);
        Order onItsWay = placeOrder(1, "101", place(2, 1500));

        PreviousOrdersActivity history = build(PreviousOrdersActivity.class, new Intent(AppRunner.context(), PreviousOrdersActivity.class));
        ListView drawer = (ListView) history.findViewById(R.id.drawerList);
        int entry = 0;
        // Scans the drawer entries until it reaches the first one with the evaluations key.
        while (!"key_menu_orders_evaluation".equals(history.drawerAdapter.getItemAt(entry).getKey())) {
            entry++;
        }
        drawer.performItemClick(history.drawerAdapter.getView(entry, null, drawer), entry, entry);
        Intent next = shadowOf(history).getNextStartedActivity();
        assertEquals(EvaluationTabActivity.class.getName(), next.getComponent().getClassName());

        EvaluationTabActivity tabs = build(EvaluationTabActivity.class, next);
        // The pending tab holds only the order from setup, and the evaluated tab holds only the
        // order evaluated in this test.
        awaitLists(tabs, Arrays.asList(delivered.getNumber()), Arrays.asList(evaluated.getNumber()));
        assertFalse(numbers(list(tabs, PendingEvaluationsFragment.class)).contains(onItsWay.getNumber()));
        assertEquals("key_menu_orders_evaluation", tabs.drawerAdapter.getSelectedKey());
        List<String> texts = AppRunner.texts(tabs.findViewById(R.id.evaluation_order_sliding_tabs));
        assertEquals(Arrays.asList("Pendentes", "Avaliados"), texts);

        // The tab layout's first child is the strip with one view per tab. Clicking the second tab
        // moves the pager to page 1 and moves the selection with it.
        ViewGroup strip = (ViewGroup) ((ViewGroup) tabs.findViewById(R.id.evaluation_order_sliding_tabs)).getChildAt(0);
        strip.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) tabs.findViewById(R.id.evaluation_order_viewpager)).getCurrentItem());
        assertTrue(strip.getChildAt(1).isSelected());
        assertFalse(strip.getChildAt(0).isSelected());
    }

    @Test
    public void anEvaluationWithEveryCriterionAndAGradeIsSent() throws Exception {
        // A view intent for the evaluation link starts at the splash screen, which then forwards
        // to the tabs.
        Activity splash = AppRunner.start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://diskcook.example.com.br/avaliar-pedido")));
        Intent next = AppRunner.nextStarted(splash, 10000);
        assertEquals(EvaluationTabActivity.class.getName(), next.getComponent().getClassName());
        EvaluationTabActivity tabs = build(EvaluationTabActivity.class, next);
        awaitLists(tabs, Arrays.asList(delivered.getNumber()), new ArrayList<Long>());

        click(list(tabs, PendingEvaluationsFragment.class), 0);
        final EvaluationOrderActivity screen = opened(tabs, EvaluationOrderActivity.class, 7);
        await("the criteria", () -> criteria(screen).getChildCount() == 3);
        assertEquals("Comida", ((TextView) criteria(screen).getChildAt(0).findViewById(R.id.criteria_name)).getText().toString());
        // Slider progress 120 is expected to show a grade of 8, and that same 8 is the grade later
        // stored on the server.
        rateAll(screen, 120);
        assertEquals("8", text(screen, R.id.tooltip));

        screen.findViewById(R.id.send).performClick();
        await("the thanks", screen::isFinishing);
        assertEquals("Obrigado pela avaliação!", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result intent carries the evaluation that was sent, and its order number is the
        // delivered order's.
        assertEquals(delivered.getNumber(), ((Evaluation) shadowOf(screen).getResultIntent().getSerializableExtra("order-evaluation")).getOrderNumber());

        returnTo(tabs, screen);
        // Once the result is delivered, the order moves from the pending list to the evaluated
        // list.
        awaitLists(tabs, new ArrayList<Long>(), Arrays.asList(delivered.getNumber()));
        Evaluation stored = serverOrders(true).get(0).getEvaluation();
        // The stored evaluation has four items: the three criteria plus the overall grade as the
        // fourth.
        assertEquals(4, stored.getEvaluationItens().size());
        assertEquals(Double.valueOf(8), stored.getEvaluationItens().get(3).getGrade());
    }

    @Test
    public void anIncompleteEvaluationIsRefused() throws Exception {
        // All three criteria get five stars but no grade is set, so sending is refused.
        EvaluationOrderActivity screen = evaluationOf(delivered);
        for (int row = 0; row < 3; row++) {
            rate(screen, row, 5);
        }
        screen.findViewById(R.id.send).performClick();
        assertEquals("Avalie todos os critérios", ShadowToast.getTextOfLatestToast());

        ((SeekBar) screen.findViewById(R.id.grade_ifo)).setProgress(0);
        // With the grade at zero and one criterion cleared, sending is still refused. The toast is
        // reset first so that the assertion sees a new toast rather than the earlier one.
        rate(screen, 1, 0);
        ShadowToast.reset();
        screen.findViewById(R.id.send).performClick();
        assertEquals("Avalie todos os critérios", ShadowToast.getTextOfLatestToast());

        // The server's answer comes after any evaluation the taps would have sent.
        assertEquals(1, serverOrders(false).size());
        // The screen stays open after both refusals.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anOrderEvaluatedMeanwhileGetsNoCriteria() throws Exception {
        // The order is evaluated on the server before its screen opens.
        evaluated(delivered, null);
        EvaluationOrderActivity screen = build(EvaluationOrderActivity.class,
                new Intent(AppRunner.context(), EvaluationOrderActivity.class).putExtra("order", delivered));
        await("the refusal", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Este pedido já foi avaliado.", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // The screen shows a refusal dialog instead, and builds no criterion rows.
        assertEquals(0, criteria(screen).getChildCount());
    }

    @Test
    public void aPublicCommentAndItsCounterReachTheEvaluation() throws Exception {
        EvaluationOrderActivity screen = evaluationOf(delivered);
        AppRunner.tap(screen.findViewById(R.id.comment_field));
        EvaluationCommentActivity comment = opened(screen, EvaluationCommentActivity.class, 1);
        // The hint names the order's restaurant.
        assertEquals("Deixe um comentário para Pizzaria Bella Nápoli", ((EditText) comment.findViewById(R.id.comment)).getHint().toString());
        ((EditText) comment.findViewById(R.id.comment)).setText("Pizza chegou quente.");
        // Typing 20 characters leaves 280, so the counter counts down from 300.
        assertEquals("280 caracteres restantes", text(comment, R.id.counter));
        CheckBox isPublic = (CheckBox) comment.findViewById(R.id.is_public);
        // Comments start out public; the click below unchecks the box.
        assertTrue(isPublic.isChecked());
        isPublic.performClick();
        shadowOf(comment).clickMenuItem(R.id.confirm);
        assertTrue(comment.isFinishing());

        returnTo(screen, comment);
        // Back on the evaluation, the comment is shown with the public marker hidden, matching the
        // unchecked box, and an edit button appears.
        assertEquals("Pizza chegou quente.", text(screen, R.id.comment_field));
        assertEquals(View.GONE, screen.findViewById(R.id.is_public).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.edit).getVisibility());

        screen.findViewById(R.id.edit).performClick();
        EvaluationCommentActivity again = opened(screen, EvaluationCommentActivity.class, 1);
        // On reopening, the counter starts from the saved comment, giving 280 again rather than
        // 300.
        assertEquals("280 caracteres restantes", text(again, R.id.counter));
        EditText field = (EditText) again.findViewById(R.id.comment);
        // With 310 copies of 'a', the counter shows 300 − 310 = −10.
        field.setText(new String(new char[310]).replace('\0', 'a'));
        assertEquals("-10 caracteres restantes", text(again, R.id.counter));
        field.setText("Pizza chegou quente.");
        isPublic = (CheckBox) again.findViewById(R.id.is_public);
        // The box reopens unchecked, as it was left, and checking it makes the comment public
        // again.
        assertFalse(isPublic.isChecked());
        isPublic.performClick();
        shadowOf(again).clickMenuItem(R.id.confirm);
        returnTo(screen, again);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.is_public).getVisibility());

        // The test sets grade 147 but does not check it. What it checks is that the comment and
        // its public flag reach the server.
        rateAll(screen, 147);
        screen.findViewById(R.id.send).performClick();
        await("the thanks", screen::isFinishing);
        Evaluation stored = serverOrders(true).get(0).getEvaluation();
        assertEquals("Pizza chegou quente.", stored.getComment());
        assertTrue(stored.getVisible());
    }

    @Test
    public void anEvaluatedOrderShowsItsCriteriaAverageAndReply() throws Exception {
        evaluated(delivered, "Muito boa.");
        // The clock moves 13 hours past the evaluation before the tabs load, and the restaurant's
        // reply is then expected on the screen.
        server.advanceClock(13 * HOUR);
        EvaluationTabActivity tabs = build(EvaluationTabActivity.class, new Intent(AppRunner.context(), EvaluationTabActivity.class));
        awaitLists(tabs, new ArrayList<Long>(), Arrays.asList(delivered.getNumber()));

        click(list(tabs, EvaluationsListFragment.class), 0);
        Intent next = shadowOf(tabs).getNextStartedActivity();
        assertEquals(EvaluatedOrderActivity.class.getName(), next.getComponent().getClassName());
        EvaluatedOrderActivity screen = build(EvaluatedOrderActivity.class, next);

        // Each row reads grade then title: the three criteria first, then the average.
        List<String> rows = AppRunner.texts(screen.findViewById(R.id.criteriaEvaluatedList));
        // The average shown is 4.0, from (5 + 4 + 3) / 3; the untitled item's 9 is not part of it.
        assertEquals(Arrays.asList(String.format("%.1f", 5.0), "Comida", String.format("%.1f", 4.0), "Tempo de entrega",
                String.format("%.1f", 3.0), "Embalagem", String.format("%.1f", 4.0), "Média Final"), rows);
        assertEquals("Muito boa.", text(screen, R.id.comment_field));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.is_public).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.reply_layout).getVisibility());
        assertEquals("Obrigado pela avaliação! Esperamos você de novo.", text(screen, R.id.restaurant_reply));
        // Showing the evaluated order starts no other screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
