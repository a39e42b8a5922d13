/*
 * Supplies the whole info window for Google Maps markers by inflating the tracking balloon layout
 * and setting its text to the marker's title. Because getInfoWindow returns a view, the map uses
 * it for the complete window.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class MapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private Context context;

    private TextView infoText;

    public MapInfoWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // A fresh view is inflated for each call; the map draws it as a static image.
        final View v = layoutInflater.inflate(R.layout.view_tracking_info_window, null);

        if (marker != null) {
            infoText = (TextView) v.findViewById(R.id.map_balloon_info_text);
            infoText.setText(marker.getTitle());
        }

        return v;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Null here only matters when getInfoWindow returns null, which it does not.
        return null;
    }
}
