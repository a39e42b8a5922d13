/*
 * Shows notification preference switches and keeps the news email subscription in step with the
 * server. onCreate finds the views, starts loadSubscriptions for the logged user's email, and
 * starts a two-minute timer beside a push-tags call that both go to PushTagsCallback.
 * onTopicsResponse replaces the topics list and requests all topics. onAccountResponse copies
 * account fields, sets the news switch from the NEWS topic and only then attaches the toggle
 * listener. updateNewsSubscription builds a Subscribe for the account and posts it.
 */
package br.com.solvovia.diskcook.presentation;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import br.com.solvovia.diskcook.DiskCookApplication;
import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;

import com.miretec.webservice.request.ServiceRequest;
import com.miretec.webservice.parser.WebServiceParser;
import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.account.Account;
import com.miretec.webservice.model.notification.Endpoint;
import com.miretec.webservice.model.notification.Subscribe;
import com.miretec.webservice.model.notification.SubscribeEndpoint;
import com.miretec.webservice.model.notification.Topic;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConfigurationsActivity extends BaseActivity {

    LinearLayout restaurantLayout, statusLayout, generalLayout, offersLayout;
    private LinearLayout newsLayout;
    Switch restaurantSwitch, statusSwitch, generalSwitch, offersSwitch,
            newsSwitch;

    ProgressBar restaurantProgress, statusProgress, generalProgress,
            promoProgress, newsProgress;
    private TextView errorTextView;
    private LinearLayout termsLayout;

    Account account;

    /**
     * Filled by onTopicsResponse and scanned by onAccountResponse for NEWS. It starts empty, so an
     * account response that arrives before any topics leaves the news switch unchecked.
     */
    private List<Topic> topics;

    private ServiceRequest subscriptionRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configurations);

        this.restaurantLayout = (LinearLayout) findViewById(R.id.restaurant);
        this.statusLayout = (LinearLayout) findViewById(R.id.status);
        this.generalLayout = (LinearLayout) findViewById(R.id.general);
        this.offersLayout = (LinearLayout) findViewById(R.id.offers);
        this.newsLayout = (LinearLayout) findViewById(R.id.news);

        this.restaurantSwitch = (Switch) findViewById(R.id.restaurant_switch);
        this.statusSwitch = (Switch) findViewById(R.id.status_switch);
        this.generalSwitch = (Switch) findViewById(R.id.general_switch);
        this.offersSwitch = (Switch) findViewById(R.id.offers_switch);
        this.newsSwitch = (Switch) findViewById(R.id.news_switch);

        this.newsProgress = (ProgressBar) findViewById(R.id.progress_news);
        this.restaurantProgress = (ProgressBar) findViewById(R.id.progress_restaurant);
        this.statusProgress = (ProgressBar) findViewById(R.id.progress_status);
        this.generalProgress = (ProgressBar) findViewById(R.id.progress_general);
        this.promoProgress = (ProgressBar) findViewById(R.id.progress_promo);
        this.errorTextView = (TextView) findViewById(R.id.error_tags);

        this.termsLayout = (LinearLayout) findViewById(R.id.terms);
        this.termsLayout.setOnClickListener(new TermsClickListener(this));

        setupToolbar();

        this.topics = new ArrayList<Topic>();

        // Holds only default values until onAccountResponse copies id, email, name and account id
        // into it. updateNewsSubscription reads its email from here.
        this.account = new Account();

        loadSubscriptions();

        // Both arguments are 120000 ms, so the timer runs for two minutes. The same instance goes
        // to PushTagsCallback and is started only after the push call is issued.
        CountDownTimer timer = new ConfigurationsTimer(this, 120000, 120000);
        PushTagsCallback tagsCallback = new PushTagsCallback(this, timer);
        com.arellomobile.android.push.g.a(DiskCookApplication.getAppContext(), tagsCallback);
        timer.start();
    }

    /**
     * Shows the error text and hides four progress bars. newsProgress is not changed here.
     */
    void showError() {
        this.errorTextView.setVisibility(View.VISIBLE);

        this.restaurantProgress.setVisibility(View.GONE);
        this.statusProgress.setVisibility(View.GONE);
        this.generalProgress.setVisibility(View.GONE);
        this.promoProgress.setVisibility(View.GONE);
    }

    private void loadSubscriptions() {
        String email = getApp().getLoggedUser().getEmail();
        this.subscriptionRequest = this.getWebClient().fetchSubscriptions(email);
        this.subscriptionRequest.addCallback(new ConfigurationsWebCallback(this));
        this.subscriptionRequest.addCallback(new ConfigurationsWebResponseCallback(this));

        this.subscriptionRequest.execute();
    }

    void onTopicsResponse(JSONResponse response) {
        // A null response or null data leaves topics untouched and requests nothing. A null parsed
        // list still clears topics before loadTopics runs.
        if (response != null && response.getData() != null) {
            List<Topic> data = WebServiceParser.parseList("topics", Topic.class,
                    response.getData());
            this.topics.clear();
            if (data != null) {
                this.topics.addAll(data);
            }
            this.loadTopics();
        }
    }

    private void loadTopics() {
        ServiceRequest request = getWebClient().fetchTopics();
        request.addCallback(new ConfigurationsRequestCallback(this));

        request.execute();
    }

    void onAccountResponse(JSONResponse response) {
        // A null response or any code other than "00" returns early, so neither the news switch
        // nor the news row gets a listener.
        if (response == null || !response.getCode().equals("00")) {
            return;
        }

        Account accountData = WebServiceParser.parseObject("account",
                Account.class, response.getData());
        if (accountData != null) {
            this.account.setId(accountData.getId());
            this.account.setEmail(accountData.getEmail());
            this.account.setName(accountData.getName());
            this.account.setAccountId(accountData.getAccountId());
        }

        for (Topic topic : this.topics) {
            // Only the first NEWS topic counts. The switch is checked only when its subscription
            // is present and its unsubscribed flag is explicitly false, so a null flag leaves it
            // unchecked.
            if (topic.getName().equals("NEWS")) {
                if (topic.getSubscribe() != null
                        && topic.getSubscribe().getUnsubscribed() != null
                        && !topic.getSubscribe().getUnsubscribed()) {
                    // The listener is detached first so that setChecked does not run a toggle
                    // listener attached by an earlier call.
                    this.newsSwitch.setOnCheckedChangeListener(null);
                    this.newsSwitch.setChecked(true);
                }
                break;
            }
        }

        // Attached after the initial state is set, so loading the stored subscription is not
        // treated as a user toggle.
        this.newsSwitch
                .setOnCheckedChangeListener(new ConfigurationsToggleListener(this));
        this.newsLayout.setClickable(true);
        this.newsLayout.setOnClickListener(new ConfigurationsCheckClickListener(this));
    }

    /**
     * value true means subscribed: both the SubscribeEndpoint and the Subscribe carry unsubscribed
     * = !value. For example, switching off sends unsubscribed true for the endpoint whose value is
     * account.getEmail().
     */
    void updateNewsSubscription(boolean value) {
        List<Endpoint> endpoints = new ArrayList<Endpoint>();
        List<SubscribeEndpoint> subscribes = new ArrayList<SubscribeEndpoint>();

        Endpoint endpoint = new Endpoint();
        endpoint.setType("email");
        endpoints.add(endpoint);

        SubscribeEndpoint subscribeEndpoint = new SubscribeEndpoint();
        subscribeEndpoint.setUnsubscribed(!value);
        subscribeEndpoint.setValue(account.getEmail());
        subscribes.add(subscribeEndpoint);

        Topic topic = new Topic();
        topic.setEndpoints(endpoints);
        topic.setName("NEWS");

        Subscribe subscribe = new Subscribe();
        // The creation time comes from the device clock at the moment the request is built.
        subscribe.setCreated(new Date());
        subscribe.setCustomer(this.account);
        subscribe.setTopic(topic);
        subscribe.setUnsubscribed(!value);
        subscribe.setSubscribeEndpoint(subscribes);

        ServiceRequest request = getWebClient().subscribe(subscribe);
        request.addCallback(new ConfigurationsLoadingCallback(this));
        request.execute();
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.trackPage(this, "Configuracoes");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home finishes the screen, then still reaches the superclass handler.
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }


}
