/*
 * Wraps the Chartboost SDK for AndroidContext. The constructor starts the SDK, registers a
 * delegate, runs the lifecycle calls and caches ads at the "Default" location when the network is
 * up. Each display method asks for a new cache and then shows whatever is cached. The static
 * b_exit flag is shared with AndroidContext: the delegate's dismiss callbacks clear it and open
 * the exit dialog.
 */
package com.norrinex.android.extension;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

public class chartboostAds {
	protected AndroidContext context;
	/**
	 * Set only in onBackPressed. Whichever callback opens the exit dialog clears it first, so the
	 * dialog opens once per back press.
	 */
	public static boolean b_exit = false;
	private ChartboostDelegate Delegate = new ChartboostDelegate() {
		@Override
		public void didDismissMoreApps(String location) {
			if(b_exit)
			{
				b_exit = false;
				context.DestoryDialog();
			}
		}

		@Override
		public void didDismissInterstitial(String location) {
			if(b_exit)
			{
				b_exit = false;
				context.DestoryDialog();
			}
		}

		// A failed interstitial load falls back to more-apps.
		@Override
		public void didFailToLoadInterstitial(String location,
				CBError.CBImpressionError error) {
			DisplayMore();
			super.didFailToLoadInterstitial(location, error);
		}

		@Override
		public void didFailToLoadMoreApps(String location,
				CBError.CBImpressionError error) {
			super.didFailToLoadMoreApps(location, error);
		}
	};

	/**
	 * Needs ctx to have an activity, because initialization passes ctx.getActivity() to every SDK
	 * call.
	 */
	public chartboostAds(AndroidContext ctx) {
		context = ctx;
		Chartboostinit();
	}

	public void Chartboostinit() {
		Chartboost.startWithAppId(context.getActivity(), "YOUR_CHARTBOOST_APP_ID",
				"YOUR_CHARTBOOST_APP_SIGNATURE");
		Chartboost.setImpressionsUseActivities(true);
		Chartboost.setLoggingLevel(CBLogging.Level.ALL);
		Chartboost.setDelegate(Delegate);
		Chartboost.onCreate(context.getActivity());
		Chartboost.onStart(context.getActivity());
		Chartboost.onResume(context.getActivity());
		if (isNetworkConnected()) {
			Chartboost.cacheInterstitial("Default");
			Chartboost.cacheMoreApps("Default");
		}
	}

	public void DisplayInterstitial() {
		if (isNetworkConnected())
			Chartboost.cacheInterstitial("Default");
		// Shows the ad only if Chartboost reports a cached interstitial at the moment of this
		// check.
		if (Chartboost.hasInterstitial("Default"))
			Chartboost.showInterstitial("Default");
	}
	
	public void DisplayMore() {
		if (isNetworkConnected())
			Chartboost.cacheMoreApps("Default");
		// If no more-apps page is cached, a cached interstitial is shown instead, if there is one.
		if (Chartboost.hasMoreApps("Default")) {
			Chartboost.showMoreApps("Default");
		} else {
			if (Chartboost.hasInterstitial("Default")) {
				Chartboost.showInterstitial("Default");
			}
		}
	}
	
	// Shows an ad before the exit dialog when one is available
	public Boolean onBackPressed(){
		// Returns true when Chartboost handles the back press itself.
		if(Chartboost.onBackPressed())
		{
			return true;
		}
		else
		{
			// AdMob is picked whenever it was ever created, even if no ad is loaded. Its listener
			// opens the dialog on close or failure.
			if(AndroidContext.inte != null)
			{
				b_exit = true;
				context.Ads_ShowInterstitial();
			}
			else if(Chartboost.hasInterstitial("Default"))
			{
				b_exit = true;
				Chartboost.showInterstitial("Default");
			}
			else if(Chartboost.hasMoreApps("Default"))
			{
				b_exit = true;
				Chartboost.showMoreApps("Default");
			}
			else
			{
				// No ad is available, so the exit dialog opens at once and b_exit stays false.
				context.DestoryDialog();
			}
			
			return false;
		}
	}
	
	/**
	 * Returns false when there is no active network, that is, when getActiveNetworkInfo returns
	 * null.
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) context.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo net = cm.getActiveNetworkInfo(); 
		if (net != null && net.isConnectedOrConnecting()) { 
		return true; 
		} 
	    return false;
	}
}
