// Stand-in for the Chartboost SDK: ads cached while online, shown as dialogs; lifecycle calls logged.
package com.chartboost.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

import stubs.Ads;

public class Chartboost {
	private static Activity activity;
	private static ChartboostDelegate delegate;
	private static final Set<String> interstitials = new HashSet<String>();
	private static final Set<String> moreApps = new HashSet<String>();
	private static Dialog showing;

	/**
	 * Only keeps the activity; the id and signature are ignored, unlike the SDK, which needs them
	 * to start a session.
	 */
	public static void startWithAppId(Activity host, String id, String signature) {
		activity = host;
	}

	/**
	 * Empty body: this setting is ignored here.
	 */
	public static void setImpressionsUseActivities(boolean use) {
	}

	/**
	 * Empty body: the level is ignored, so the SDK logs nothing.
	 */
	public static void setLoggingLevel(CBLogging.Level level) {
	}

	public static void setDelegate(ChartboostDelegate d) {
		delegate = d;
	}

	public static void onCreate(Activity host) {
		Log.i("Chartboost", "onCreate");
	}

	public static void onStart(Activity host) {
		Log.i("Chartboost", "onStart");
	}

	public static void onResume(Activity host) {
		Log.i("Chartboost", "onResume");
	}

	public static void onPause(Activity host) {
		Log.i("Chartboost", "onPause");
	}

	public static void onStop(Activity host) {
		Log.i("Chartboost", "onStop");
	}

	public static void onDestroy(Activity host) {
		Log.i("Chartboost", "onDestroy");
		interstitials.clear();
		moreApps.clear();
		showing = null;
	}

	public static void cacheInterstitial(String location) {
		cache(interstitials, location);
	}

	public static void cacheMoreApps(String location) {
		cache(moreApps, location);
	}

	public static boolean hasInterstitial(String location) {
		return interstitials.contains(location);
	}

	public static boolean hasMoreApps(String location) {
		return moreApps.contains(location);
	}

	public static void showInterstitial(String location) {
		show(interstitials, location);
	}

	public static void showMoreApps(String location) {
		show(moreApps, location);
	}

	public static boolean onBackPressed() {
		if (showing == null || !showing.isShowing())
			return false;
		showing.dismiss();
		return true;
	}

	private static void cache(final Set<String> ads, final String location) {
		Ads.load(activity, new Ads.Result() {
			@Override
			public void done(boolean loaded) {
				if (loaded)
					ads.add(location);
				else if (ads == interstitials)
					delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.INTERNET_UNAVAILABLE);
				else
					delegate.didFailToLoadMoreApps(location, CBError.CBImpressionError.INTERNET_UNAVAILABLE);
			}
		});
	}

	private static void show(final Set<String> ads, final String location) {
		if (!ads.remove(location))
			return;
		String kind = ads == interstitials ? "interstitial" : "more apps";
		showing = Ads.show(activity, "Chartboost " + kind + " " + location, new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (ads == interstitials)
					delegate.didDismissInterstitial(location);
				else
					delegate.didDismissMoreApps(location);
			}
		});
	}
}
