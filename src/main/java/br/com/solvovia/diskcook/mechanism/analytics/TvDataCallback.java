/*
 * Holds the site string and timeframe given in TvDataTracker.initialize, and when a() is invoked,
 * passes both to TvDataTracker.tracker.l().a().
 */
package br.com.solvovia.diskcook.mechanism.analytics;

import com.b.a.bt;

final class TvDataCallback implements bt {
	final String site;
	final int timeframe;

	TvDataCallback(String site, int timeframe) {
		this.site = site;
		this.timeframe = timeframe;
	}

	@Override
	public void a() {
		TvDataTracker.tracker.l().a(site, timeframe);
	}
}
