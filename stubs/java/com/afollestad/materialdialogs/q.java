package com.afollestad.materialdialogs;

import android.view.View;

/** Stand-in for the obfuscated material-dialogs list-item callback (the real ListCallback's shape). */
public interface q {
    void a(h dialog, View itemView, int position, CharSequence text);
}
