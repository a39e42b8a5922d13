package br.com.solvovia.diskcook;

import android.content.Intent;

/**
 * Receptor de mensagens push; não faz nada com a mensagem.
 *
 */
class PushMessageReceiver extends com.arellomobile.android.push.b_2 {

    final DiskCookApplication app;

    PushMessageReceiver(DiskCookApplication app) {
        this.app = app;
    }

    /**
     * Left empty, so a received push message triggers no action here.
     */
    @Override
    protected void a(Intent intent) {
    }

}
