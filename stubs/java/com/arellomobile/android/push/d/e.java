package com.arellomobile.android.push.d;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Stand-in for the push service's registration receiver base: hands each received intent to a(Context, Intent). */
public abstract class e extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        a(context, intent);
    }

    protected abstract void a(Context context, Intent intent);
}
