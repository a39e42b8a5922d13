/*
 * Plain holder for a row's root view and its title and subtitle.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.view.View;
import android.widget.TextView;

class RowHolder {
    View itemView;
    TextView titleView;
    TextView subtitleView;
}
