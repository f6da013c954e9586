// Stand-in for the InMobi SDK's set-up call.
package com.inmobi.commons;

import android.app.Activity;

public class InMobi {
	/**
	 * Empty body here; the SDK itself is set up by this call.
	 */
	public static void initialize(Activity activity, String appId) {
	}
}
