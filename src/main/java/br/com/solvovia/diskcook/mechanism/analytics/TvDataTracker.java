/*
 * Sets up the TV data tracker and forwards screen names to it. initialize runs only when the
 * application object is also an a_2. It then fills the shared static tracker and passes it the
 * parameters and a callback built from resources. trackPage uses that same field.
 */
package br.com.solvovia.diskcook.mechanism.analytics;

import android.content.Context;
import android.util.Log;

import br.com.solvovia.diskcook.DiskCookApplication;
import br.com.solvovia.diskcook.R;

import com.b.a.a_2;
import com.b.a.cr;

public class TvDataTracker {
	/**
	 * Package-visible so that TvDataCallback can reach it; stays null when the application is not
	 * an a_2 or initialize threw before assigning it.
	 */
	static cr tracker;

	private static final String TAG = TvDataTracker.class.getSimpleName();

	public static void initialize(Context context) {
		Log.d(TAG, "initialize");
		try {
			final DiskCookApplication application = DiskCookApplication.getInstance();
			if ((application != null) && (application instanceof a_2)) {
				tracker = ((a_2)application).p();

				final String tvdata_initializer = context.getString(R.string.tvdata_initializer);
				final int tvdata_time_frame = context.getResources().getInteger(R.integer.tvdata_timeframe);
				final String site_id = context.getResources().getString(R.string.at_site_id);
				final String at_subdomain_id = context.getResources().getString(R.string.at_subdomain_id);

				TvDataParams tvDataParams = new TvDataParams(site_id);
				tracker.a(tvDataParams, false, new TvDataCallback(tvdata_initializer, tvdata_time_frame));
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

	}

	public static void trackPage(String screenName) {
		try {
			Log.d(TAG, "trackPage");
			// When initialize never set the tracker, this call throws and the exception is only
			// printed.
			tracker.i().a(screenName).b();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
