/*
 * Applies the push tag values received in a(Map) to four switches of ConfigurationsActivity:
 * restaurant, status, general and offers. For each key holding 1, it checks the switch with its
 * listener detached, and it records an "S" or "N" profile attribute. It then shows the switch,
 * hides its progress view and attaches the checked and row click listeners. a(Map) first cancels
 * the timer passed in, and a(Exception) calls showError directly.
 */
package br.com.solvovia.diskcook.presentation;

import android.os.CountDownTimer;
import android.view.View;

import com.arellomobile.android.push.j;
import com.localytics.android.Localytics;

import java.util.Map;

class PushTagsCallback implements j
{

    final ConfigurationsActivity activity;
    final CountDownTimer timer;

    PushTagsCallback(ConfigurationsActivity configurationsactivity, CountDownTimer countdowntimer)
    {
        super();
        activity = configurationsactivity;
        timer = countdowntimer;
    }

    @Override
    public void a(Exception exception)
    {
        activity.showError();
    }

    @Override
    public void a(Map<String, Object> map)
    {
        // The timer is cancelled before the null check, so even a null map stops the countdown.
        timer.cancel();
        // With a null map no switch is shown and no listener is attached, so the rows stay as they
        // were.
        if(map != null)
        {
            activity.restaurantSwitch.setVisibility(View.VISIBLE);
            activity.restaurantProgress.setVisibility(View.GONE);
            if(map.containsKey("restaurant"))
            {
                // Values must be Integer or the cast fails. Any value other than 1 leaves the
                // switch as it was and records "N", and a missing key changes neither the switch
                // nor the attribute.
                if(((Integer)map.get("restaurant")).intValue() == 1)
                {
                    // Detach the listener so restoring the state does not resend the tag
                    activity.restaurantSwitch.setOnCheckedChangeListener(null);
                    activity.restaurantSwitch.setChecked(true);
					Localytics.setProfileAttribute("pushrestaurant", "S");
                } else {
					Localytics.setProfileAttribute("pushrestaurant", "N");
				}
            }
            // The listener is attached only after the stored state is applied, so setting that
            // state above does not send it back through RestaurantPushCheckedListener.
            activity.restaurantSwitch.setOnCheckedChangeListener(new RestaurantPushCheckedListener(this));
            activity.restaurantLayout.setClickable(true);
            activity.restaurantLayout.setOnClickListener(new RestaurantPushClickListener(this));
            if(map.containsKey("status"))
            {
                if(((Integer)map.get("status")).intValue() == 1)
                {
                    // Same detach-before-check step as for restaurant.
                    activity.statusSwitch.setOnCheckedChangeListener(null);
                    activity.statusSwitch.setChecked(true);
					Localytics.setProfileAttribute("pushstatus", "S");
                } else {
					Localytics.setProfileAttribute("pushstatus", "N");
				}
            }
            activity.statusSwitch.setVisibility(View.VISIBLE);
            activity.statusProgress.setVisibility(View.GONE);
            activity.statusSwitch.setOnCheckedChangeListener(new StatusPushCheckedListener(this));
            activity.statusLayout.setClickable(true);
            activity.statusLayout.setOnClickListener(new StatusPushClickListener(this));
            if(map.containsKey("general"))
            {
                if(((Integer)map.get("general")).intValue() == 1)
                {
                    activity.generalSwitch.setOnCheckedChangeListener(null);
                    activity.generalSwitch.setChecked(true);
					Localytics.setProfileAttribute("pushgeneral", "S");
                } else {
					Localytics.setProfileAttribute("pushgeneral", "N");
				}
            }
            activity.generalSwitch.setVisibility(View.VISIBLE);
            activity.generalProgress.setVisibility(View.GONE);
            activity.generalSwitch.setOnCheckedChangeListener(new GeneralPushCheckedListener(this));
            activity.generalLayout.setClickable(true);
            activity.generalLayout.setOnClickListener(new GeneralPushClickListener(this));
            if(map.containsKey("offers"))
            {
                if(((Integer)map.get("offers")).intValue() == 1)
                {
                    activity.offersSwitch.setOnCheckedChangeListener(null);
                    activity.offersSwitch.setChecked(true);
					Localytics.setProfileAttribute("pushoffers", "S");
                } else {
					Localytics.setProfileAttribute("pushoffers", "N");
				}
            }
            activity.offersSwitch.setVisibility(View.VISIBLE);
            activity.promoProgress.setVisibility(View.GONE);
            // From here on, a tap on the row or the switch sends the offers tag through
            // OffersPushCheckedListener.
            activity.offersSwitch.setOnCheckedChangeListener(new OffersPushCheckedListener(this));
            activity.offersLayout.setClickable(true);
            activity.offersLayout.setOnClickListener(new OffersPushClickListener(this));
        }
    }
}
