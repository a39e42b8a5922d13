package com.arellomobile.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Stand-in for the push service's message receiver base: hands each received intent to a(Intent). */
public abstract class b_2 extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        a(intent);
    }

    protected abstract void a(Intent intent);
}
