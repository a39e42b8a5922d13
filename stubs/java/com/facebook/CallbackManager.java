package com.facebook;

import android.content.Intent;

/** Stand-in for the Facebook callback manager: the login stand-in answers without an activity result, so this does nothing. */
public final class CallbackManager {
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
