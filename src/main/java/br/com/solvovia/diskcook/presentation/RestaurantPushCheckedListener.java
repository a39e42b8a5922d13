/*
 * Turns a change of the restaurant push switch into a one-entry map, "restaurant" to 1 when on or
 * 0 when off, and passes it to g.a with the application context. It also sets the "pushrestaurant"
 * profile attribute to "S" or "N" to match.
 */
package br.com.solvovia.diskcook.presentation;

import android.widget.CompoundButton;

import br.com.solvovia.diskcook.DiskCookApplication;

import com.arellomobile.android.push.g;
import com.localytics.android.Localytics;

import java.util.HashMap;

class RestaurantPushCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final PushTagsCallback parent;

    RestaurantPushCheckedListener(PushTagsCallback pushtagscallback)
    {
        super();
        parent = pushtagscallback;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        HashMap<String, Object> hashmap;
        hashmap = new HashMap<>();
        if(flag) {
            hashmap.put("restaurant", Integer.valueOf(1));
            Localytics.setProfileAttribute("pushrestaurant", "S");
        }
        else {
            hashmap.put("restaurant", Integer.valueOf(0));
            Localytics.setProfileAttribute("pushrestaurant", "N");
        }
        // PushTagsCallback reads back the same 1 and 0 values under "restaurant".
        g.a(DiskCookApplication.getAppContext(), hashmap, null);
        return;
    }
}
