/*
 * Builds the parameter map that TvDataTracker.initialize passes: the site id plus fixed "secure",
 * "identifier" and "plugins" entries.
 */
package br.com.solvovia.diskcook.mechanism.analytics;

import java.util.HashMap;

final class TvDataParams extends HashMap<String, Object> {
	final String site;

	TvDataParams(String site) {
		this.site = site;

		this.put("site", this.site);

		this.put("secure", false);

		this.put("identifier", "androidId");

		this.put("plugins", "tvtracking");
	}
}
