// Stand-in for the InMobi SDK's interstitial: LOADING while online, READY, ACTIVE while shown; else INIT.
package com.inmobi.monetization;

import android.app.Activity;
import android.content.DialogInterface;

import stubs.Ads;

public class IMInterstitial implements Ads.Result, DialogInterface.OnDismissListener {
	public enum State {
		INIT, LOADING, READY, ACTIVE
	}

	private final Activity activity;
	private final String appId;
	private State state = State.INIT;
	private IMInterstitialListener listener;

	public IMInterstitial(Activity activity, String appId) {
		this.activity = activity;
		this.appId = appId;
	}

	public void setIMInterstitialListener(IMInterstitialListener listener) {
		this.listener = listener;
	}

	public State getState() {
		return state;
	}

	public void loadInterstitial() {
		if (Ads.online(activity))
			state = State.LOADING;
		Ads.load(activity, this);
	}

	@Override
	public void done(boolean loaded) {
		state = loaded && state == State.LOADING ? State.READY : State.INIT;
		if (state == State.READY)
			listener.onInterstitialLoaded(this);
		else
			listener.onInterstitialFailed(this, IMErrorCode.NETWORK_ERROR);
	}

	public void show() {
		if (state != State.READY)
			return;
		state = State.ACTIVE;
		// Never calls onShowInterstitialScreen, which the SDK calls when the ad opens.
		Ads.show(activity, "InMobi " + appId, this);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		state = State.INIT;
		listener.onDismissInterstitialScreen(this);
	}
}
