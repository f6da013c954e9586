// Stand-in for AdMob's InterstitialAd: loads while online, shows as a dialog.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.DialogInterface;

import stubs.Ads;

public class InterstitialAd implements Ads.Result, DialogInterface.OnDismissListener {
	private final Context context;
	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		Ads.load(context, this);
	}

	@Override
	public void done(boolean ok) {
		loaded = ok;
		if (ok)
			listener.onAdLoaded();
		else
			listener.onAdFailedToLoad(2);
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Shows even when nothing is loaded, unlike AdMob, which then shows nothing.
	 */
	public void show() {
		loaded = false;
		Ads.show(context, "AdMob " + adUnitId, this);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		listener.onAdClosed();
	}
}
