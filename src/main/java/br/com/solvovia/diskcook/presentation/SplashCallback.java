/*
 * When login completes, tells the splash screen to route to the next screen and does nothing else.
 */
package br.com.solvovia.diskcook.presentation;

import br.com.solvovia.diskcook.utils.LoginListener;

class SplashCallback implements LoginListener {

    final SplashScreen screen;

    SplashCallback(SplashScreen splashscreen) {
        screen = splashscreen;
    }

    public void onLoginComplete() {
        screen.routeToNextScreen();
    }
}
