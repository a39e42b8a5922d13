/*
 * Wraps the Localytics SDK behind static methods that build event parameter maps and send them
 * only after initialize has registered the Localytics activity lifecycle callbacks. Order events
 * pull restaurant fields from the first restaurant entry of the order. Most event maps then pass
 * through trackEvent, which adds city and time-of-day context unless shouldAddContext excludes the
 * event name. A private preference flag separates the first app open from later ones. Each sending
 * method catches and prints its exceptions, so a failure drops the event without reaching the
 * caller.
 */
package br.com.solvovia.diskcook.mechanism.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import br.com.solvovia.diskcook.DiskCookApplication;
import br.com.solvovia.diskcook.manager.AddressStore;

import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.location.Location;
import com.miretec.webservice.model.order.Order;
import com.localytics.android.Localytics;
import com.localytics.android.LocalyticsActivityLifecycleCallbacks;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class LocalyticsTracker {

    private static final String TAG = LocalyticsTracker.class.getSimpleName();
    /**
     * Becomes true only after the lifecycle callbacks are registered. Every send in this class
     * checks it, so if registration throws, all events are silently dropped.
     */
    private static boolean initialized = false;

    /**
     * Registers the callbacks on the application object from DiskCookApplication.getInstance(),
     * not on the given context; the context is passed only to the callbacks' constructor.
     */
    public static void initialize(final Context context) {
        Log.d(TAG, "initialize");
        try {
            DiskCookApplication.getInstance().registerActivityLifecycleCallbacks(new LocalyticsActivityLifecycleCallbacks(context));
            initialized = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the first call after the preferences are created, the flag is stored before the
     * "PrimeiraVez" event is sent; every later call sends "Reabriu". The flag is written even when
     * Localytics is not initialized, so a first open that happens before initialization is never
     * reported as one.
     */
    public static void trackAppOpen() {
        if (isFirstReport()) {
            markFirstReport();
            Map<String, String> params = new HashMap<>();
            params.put("TipoAbertura", "PrimeiraVez");
            trackEvent("AbriuApp", params);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("TipoAbertura", "Reabriu");
            trackEvent("AbriuApp", params);
        }
    }

    /**
     * commit() writes the preference to disk synchronously before returning.
     */
    private static void markFirstReport() {
        Context context = DiskCookApplication.getAppContext();
        SharedPreferences settings = context.getSharedPreferences("localytics_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("firstReport", true);
        editor.commit();
    }

    private static boolean isFirstReport() {
        Context context = DiskCookApplication.getAppContext();
        SharedPreferences settings = context.getSharedPreferences("localytics_preferences", Context.MODE_PRIVATE);

        // Reads true until markFirstReport has stored the flag, because a missing key defaults to
        // false.
        return !settings.getBoolean("firstReport", false);
    }

    /**
     * Restaurant fields stay null when the order has no usable first restaurant entry, and numeric
     * fields default to 0. For example, an order with a total of 42.5 and no delivery fee sends
     * "ValorOrdem"="42.5" and "TaxaEntrega"="0.0". Any exception is printed and the event is
     * dropped.
     */
    public static void trackOrderPurchased(Order order) {
        Log.d(TAG, "trackTransactionOrder");
        try {
            String restaurantName = null;
            String restaurantId = null;
            String cuisineName = null;
            String costumePrice = null;
            String campaignCode = null;

            //Restaurant
            if (order != null && order.getRestaurantOrder() != null && !order.getRestaurantOrder().isEmpty()) {
                // Only the first restaurant order is read; any further entries do not affect the
                // event.
                if (order.getRestaurantOrder().get(0) != null && order.getRestaurantOrder().get(0).getRestaurant() != null) {
                    restaurantName = order.getRestaurantOrder().get(0).getRestaurant().getName();
                    restaurantId = String.valueOf(order.getRestaurantOrder().get(0).getRestaurant().getId());
                    // A null main food type throws here, and the catch below drops the whole
                    // event.
                    cuisineName = order.getRestaurantOrder().get(0).getRestaurant().getMainFoodType().getName();
                    costumePrice = String.valueOf(order.getRestaurantOrder().get(0).getRestaurant().getAvgPrice());
                    campaignCode = order.getCampaignCode();
                }
            }

            double orderValue = 0;
            if (order != null && order.getTotalOrderValue() != null) {
                orderValue = order.getTotalOrderValue().doubleValue();
            }

            double deliveryFee = 0;
            if (order != null && order.getDeliveryFee() != null) {
                deliveryFee = order.getDeliveryFee().doubleValue();
            }

            Map<String, String> params = new HashMap<>();
            // HashMap accepts null values, so the missing restaurant fields are still present as
            // keys with null values.
            params.put("FRN_ID", restaurantId);
            params.put("NomeRestaurante", restaurantName);
            params.put("Cozinha", cuisineName);
            params.put("FaixaPreço", costumePrice);
            params.put("ValorOrdem", String.valueOf(orderValue));
            params.put("Cupom", campaignCode);
            params.put("TaxaEntrega", String.valueOf(deliveryFee));

            // "Comprou" is not excluded by shouldAddContext, so city and period are added before
            // the event is sent.
            trackEvent("Comprou", params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Extracts the same fields as trackOrderPurchased, but the map it sends has no "Cupom" key.
     */
    public static void trackCheckoutViewed(Order order) {
        try {
            String restaurantName = null;
            String restaurantId = null;
            String cuisineName = null;
            String costumePrice = null;
            String campaignCode = null;

            //Restaurant
            if (order != null && order.getRestaurantOrder() != null && !order.getRestaurantOrder().isEmpty()) {
                if (order.getRestaurantOrder().get(0) != null && order.getRestaurantOrder().get(0).getRestaurant() != null) {
                    restaurantName = order.getRestaurantOrder().get(0).getRestaurant().getName();
                    restaurantId = String.valueOf(order.getRestaurantOrder().get(0).getRestaurant().getId());
                    cuisineName = order.getRestaurantOrder().get(0).getRestaurant().getMainFoodType().getName();
                    costumePrice = String.valueOf(order.getRestaurantOrder().get(0).getRestaurant().getAvgPrice());
                    campaignCode = order.getCampaignCode();
                }
            }

            double orderValue = 0;
            if (order != null && order.getTotalOrderValue() != null) {
                orderValue = order.getTotalOrderValue().doubleValue();
            }

            double deliveryFee = 0;

            if (order != null && order.getDeliveryFee() != null) {
                deliveryFee = order.getDeliveryFee().doubleValue();
            }


            Map<String, String> params = new HashMap<>();
            params.put("FRN_ID", restaurantId);
            params.put("NomeRestaurante", restaurantName);
            params.put("Cozinha", cuisineName);
            params.put("FaixaPreço", costumePrice);
            params.put("ValorOrdem", String.valueOf(orderValue));
            params.put("TaxaEntrega", String.valueOf(deliveryFee));

            trackEvent("ViuCheckout", params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens a session, tags the screen and uploads right away, but only when initialize succeeded;
     * otherwise nothing is sent.
     */
    public static void trackPage(String screenName) {
        Log.d(TAG, "trackLocalyticsPage");
        try {
            if (initialized) {
                Localytics.openSession();
                Localytics.tagScreen(screenName);
                Localytics.upload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds context keys directly into the caller's map, then tags and uploads the event. For
     * example, at hour 13 "Periodo" is "Almoço", at 14 it is "Tarde", at 23 it is "Jantar", and
     * from 0 to 10 it is "Outro".
     */
    public static void trackEvent(String eventName, Map<String, String> params) {
        Log.d(TAG, "trackEvent");
        try {
            if(shouldAddContext(eventName)) {
                //Localização
                if(AddressStore.getInstance() != null && AddressStore.getInstance().getAddress() != null) {
                    Address address = AddressStore.getInstance().getAddress();
                    if (address != null) {
                        Location location = address.getLocation();
                        // The city and state are joined with a hyphen. A null location throws
                        // here, and the catch below drops the event.
                        if(location.getCity() != null && location.getState() != null) {
                            params.put("Cidade",  location.getCity() + "-" + location.getState());
                        }
                    }
                }

                // Calendar.getInstance() uses the device's default time zone, so the period
                // follows local time.
                int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                String periodOfDay;
                if (currentHour >= 11 && currentHour < 14) {
                    periodOfDay = "Almoço";
                } else if (currentHour >= 14 && currentHour < 18) {
                    periodOfDay = "Tarde";
                } else if (currentHour >= 18 && currentHour <= 23) {
                    periodOfDay = "Jantar";
                } else {
                    periodOfDay = "Outro";
                }

                params.put("Periodo", periodOfDay);
            }

            // Context is added to the map even when Localytics is not initialized; only the send
            // is skipped.
            if (initialized) {
                Localytics.tagEvent(eventName, params);
                Localytics.upload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     *  Verifica se um determinado evento deve adicionar variáveis de contextos.
     */
    private static boolean shouldAddContext(String eventName) {

        // Exact, case-sensitive name matches; these four names get no city or period context, and
        // every other name does.
        if(eventName.equals("SelecionouEndereço")){
            return false;
        }else if(eventName.equals("BuscouEndereço")){
            return false;
        }else if(eventName.equals("Login")){
            return false;
        }else if(eventName.equals("Cadastro")){
            return false;
        }

        return true;

    }

    /**
     * Sends the name alone, with no parameters and no context, and only after initialize
     * succeeded.
     */
    public static void trackSimpleEvent(String eventName) {
        Log.d(TAG, "trackEvent");
        try {
            if (initialized) {
                Localytics.tagEvent(eventName);
                Localytics.upload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
