package com.afollestad.materialdialogs;

/** Stand-in for the obfuscated material-dialogs action enum: the same constants as the real DialogAction. */
public enum c_2 {
    POSITIVE, NEUTRAL, NEGATIVE
}
