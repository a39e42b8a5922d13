package br.com.solvovia.diskcook;

import android.util.Log;

import com.arellomobile.android.push.g;
import com.arellomobile.android.push.j;
import com.localytics.android.Localytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Callback das tags do PushWoosh: envia as tags padrão que ainda não existem.
 *
 */
class PushTagsCallback implements j {

    final DiskCookApplication app;

    /**
     * @param app Instância da classe DiskCookApplication
     */
    PushTagsCallback(DiskCookApplication app) {
        this.app = app;
    }

    /**
     * Para cada tag ausente, define o valor padrão 1 e, na maioria dos casos, marca o
     * atributo correspondente no perfil do Localytics.
     *
     * @param tags tags atuais do dispositivo
     */
    @Override
    public void a(Map<String, Object> tags) {
        // A null map sends nothing.
        if (tags != null) {
            Map<String, Object> newTags = new HashMap<>();

            // Only missing keys get the default value 1. Values already on the device, whatever
            // they are, are kept.
            if (!tags.containsKey("restaurant")) {
                newTags.put("restaurant", 1);
                Localytics.setProfileAttribute("pushrestaurant", "S");
            }
            if (!tags.containsKey("status")) {
                newTags.put("status", 1);
                Localytics.setProfileAttribute("pushstatus", "S");
            }
            if (!tags.containsKey("general")) {
                newTags.put("general", 1);
                Localytics.setProfileAttribute("pushgeneral", "S");
            }
            if (!tags.containsKey("offers")) {
                newTags.put("offers", 1);
                Localytics.setProfileAttribute("pushoffers", "S");
            }
            // Unlike the others, evaluate sets no Localytics profile attribute.
            if (!tags.containsKey("evaluate")) {
                newTags.put("evaluate", 1);
            }

            // The server is only called when at least one tag was missing. For example, if only
            // offers and evaluate are absent, exactly those two are sent.
            if (newTags.size() > 0) {
                Log.d(DiskCookApplication.LOG_TAG, "Sending default tags to server");
                // Uses getAppContext, so it depends on onCreate having run.
                g.a(DiskCookApplication.getAppContext(), newTags,null);
            }
        }
    }

    /**
     * Apenas registra o erro no log.
     *
     * @param e erro ao obter as tags
     */
    @Override
    public void a(Exception e) {
        // The exception itself is not passed to the log.
        Log.e(DiskCookApplication.LOG_TAG, "Error setting pushwoosh tags");
    }

}
