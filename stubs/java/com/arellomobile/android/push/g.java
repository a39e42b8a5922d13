package com.arellomobile.android.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the push service's manager (no push server here): registering gives the device a token and
 * sends the register broadcast; the device's tags are kept in SharedPreferences and answered through j.
 */
public class g {
    private static g instance;
    private final Context context;

    private g(Context context) {
        this.context = context;
    }

    public static g a(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new g(app);
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("push_stand_in", Context.MODE_PRIVATE);
    }

    /** Start-up. */
    public void b(Context context) {
    }

    /** Registers the device: keeps (or makes) its token and broadcasts REGISTER_EVENT. */
    public void a() {
        SharedPreferences prefs = prefs(context);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        Intent intent = new Intent(context.getPackageName() + ".com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION");
        intent.putExtra("REGISTER_EVENT", token);
        context.sendBroadcast(intent);
    }

    /** Sends tags: Integer values and text are kept; a null value removes the tag. */
    public static void a(Context context, Map<String, Object> tags, Object callback) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (Map.Entry<String, Object> tag : tags.entrySet()) {
            String key = "tag." + tag.getKey();
            if (tag.getValue() == null) {
                editor.remove(key);
            } else if (tag.getValue() instanceof Integer) {
                editor.putInt(key, (Integer) tag.getValue());
            } else {
                editor.putString(key, String.valueOf(tag.getValue()));
            }
        }
        editor.apply();
    }

    /** Answers the device's tags, later on the main thread. */
    public static void a(Context context, final j callback) {
        final Map<String, Object> tags = new HashMap<String, Object>();
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            if (entry.getKey().startsWith("tag.")) {
                tags.put(entry.getKey().substring(4), entry.getValue());
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.a(tags);
            }
        });
    }
}
