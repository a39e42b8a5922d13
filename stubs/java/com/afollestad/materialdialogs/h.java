package com.afollestad.materialdialogs;

/** Stand-in for the obfuscated material-dialogs dialog class: the real MaterialDialog (0.9.6.0), so callbacks get a usable dialog. */
public class h extends MaterialDialog {

    public h(MaterialDialog.Builder builder) {
        super(builder);
    }

    /** Sets the text of an action button (real setActionButton). */
    public void a(c_2 which, CharSequence text) {
        setActionButton(DialogAction.valueOf(which.name()), text);
    }
}
