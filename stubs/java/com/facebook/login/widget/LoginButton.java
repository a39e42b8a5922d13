package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Facebook login button: a click logs in through the LoginManager stand-in with the set read permissions. */
public class LoginButton extends Button {
    public List<String> readPermissions = new ArrayList<String>();

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every click logs in here, even when logged in; the SDK's button then offers log-out
        // instead.
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Context c = getContext();
                while (!(c instanceof Activity) && c instanceof ContextWrapper) {
                    c = ((ContextWrapper) c).getBaseContext();
                }
                LoginManager.getInstance().logInWithReadPermissions((Activity) c, readPermissions);
            }
        });
    }

    /**
     * Ignored here, unlike the SDK.
     */
    public void setLoginBehavior(LoginBehavior loginBehavior) {
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback callback) {
        LoginManager.getInstance().registerCallback(callbackManager, callback);
    }
}
