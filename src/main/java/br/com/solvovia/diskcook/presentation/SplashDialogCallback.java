/*
 * On a press of any button on the dialog it is attached to, asks the splash screen to fetch the
 * app configuration again. The pressed action is not checked.
 */
package br.com.solvovia.diskcook.presentation;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class SplashDialogCallback implements MaterialDialog.SingleButtonCallback {

    final SplashScreen screen;

    SplashDialogCallback(SplashScreen splashscreen) {
        screen = splashscreen;
    }

    public void onClick(MaterialDialog dialog, DialogAction action) {
        screen.fetchAppConfig();
    }
}
