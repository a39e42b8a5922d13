package com.afollestad.materialdialogs;

/** Stand-in for the obfuscated material-dialogs button callback (the real SingleButtonCallback's shape). */
public interface v {
    void a(h dialog, c_2 which);
}
