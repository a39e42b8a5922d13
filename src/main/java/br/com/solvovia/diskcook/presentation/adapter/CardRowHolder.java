/*
 * Holds a card row's looked-up views so recycled rows skip repeated lookups.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

class CardRowHolder {
    TextView text;
    ImageView thumbnail;
    ImageView deleteButton;
    RadioButton radio;
}
