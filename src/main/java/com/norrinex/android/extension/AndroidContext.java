/*
 * An AIR native extension context that exposes six functions to ActionScript through getFunctions
 * and shows ads from InMobi, AdMob and Chartboost, with Umeng analytics. The w_init function
 * starts the SDKs, creates the chartboostAds helper and schedules an InMobi interstitial after
 * four seconds. Every other function that uses chart needs w_init to have run first, or chart is
 * still null. When an ad fails, the code tries another network: InMobi failure goes to an AdMob
 * interstitial, and AdMob failure goes to Chartboost. The static chartboostAds.b_exit flag marks
 * an ad shown during the back-press exit flow, so closing or failing that ad opens the exit
 * dialog.
 */
package com.norrinex.android.extension;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AndroidContext extends FREContext {
	/**
	 * Static, so it is shared across context instances. ShowInterstitial creates it on first use
	 * and reuses it after that.
	 */
	public static IMInterstitial inmobi_interstitial = null;
	/**
	 * Static so chartboostAds.onBackPressed can test whether an AdMob interstitial was ever
	 * created. It is created on the first Ads_ShowInterstitial call.
	 */
	public static InterstitialAd inte = null;
	public chartboostAds chart = null;
	public AdView banner = null;
	/**
	 * The same id goes to InMobi.initialize and to each new IMInterstitial.
	 */
	private String ads_id = "YOUR_INMOBI_APP_ID";

	public IMInterstitialListener inmobi_listener = new IMInterstitialListener() {
		@Override
		public void onShowInterstitialScreen(IMInterstitial ad) {

		}

		@Override
		public void onLeaveApplication(IMInterstitial ad) {

		}

		// Shows the ad as soon as it loads, so each loadInterstitial call in ShowInterstitial
		// leads straight to a display.
		@Override
		public void onInterstitialLoaded(IMInterstitial ad) {
			if (inmobi_interstitial != null)
				inmobi_interstitial.show();
		}

		@Override
		public void onInterstitialInteraction(IMInterstitial ad, Map<String, String> params) {

		}

		// An InMobi failure falls back to an AdMob interstitial.
		@Override
		public void onInterstitialFailed(IMInterstitial ad, IMErrorCode error) {
			Ads_ShowInterstitial();
		}

		@Override
		public void onDismissInterstitialScreen(IMInterstitial ad) {

		}
	};

	/**
	 * The keys are the names ActionScript uses to call these functions. Each call builds a new map
	 * with new function instances.
	 */
	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> table = new HashMap<String, FREFunction>();
		table.put("w_cbit", new FullAdListener());
		table.put("w_cbha", new ShowHalfAds());
		table.put("w_adpo", new ShowBannerAds());
		table.put("w_admo", new ShowMoreAppAd());
		table.put("w_init", new GetInitInfo());
		table.put("w_over", new SetOverApps());
		return table;
	}

	/**
	 * Pauses Umeng, then pauses, stops and destroys Chartboost, and finally tells Umeng the
	 * process is ending.
	 */
	@Override
	public void dispose() {
		MobclickAgent.onPause(this.getActivity());
		Chartboost.onPause(this.getActivity());
		Chartboost.onStop(this.getActivity());
		Chartboost.onDestroy(this.getActivity());
		MobclickAgent.onKillProcess(this.getActivity());
	}

	public class FullAdListener implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			ShowInterstitial();
			return null;
		}
	}

	public class GetInitInfo implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			AnalyticsConfig.setAppkey("YOUR_UMENG_APP_KEY");
			InMobi.initialize(getActivity(), ads_id);
			chart = new chartboostAds(AndroidContext.this);
			// A Handler created without arguments posts to the looper of the calling thread. After
			// 4000 ms it runs ShowInterstitial.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					ShowInterstitial();
				}
			}, 4000);
			MobclickAgent.onResume(getActivity());
			return null;
		}
	}

	public class ShowHalfAds implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			// nextInt(5) returns 0 to 4, so about one call in five takes the InMobi path and the
			// rest show a Chartboost interstitial.
			if (new Random().nextInt(5) == 0)
				ShowInterstitial();
			else
				chart.DisplayInterstitial();
			return null;
		}
	}

	public class ShowBannerAds implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			// If args is empty or args[0] cannot be read as an int, the exception is caught and
			// the call returns without placing a banner.
			try {
				setPositon(args[0].getAsInt());
			} catch (Exception e) {
				return null;
			}
			// adsp has just been set by setPositon from the argument.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, adsp);
			// The first call creates the banner, adds it to the activity's content and loads it.
			// Later calls only move it with new layout params and do not reload it.
			if (banner == null) {
				banner = new AdView(getActivity());
				banner.setAdSize(AdSize.BANNER);
				banner.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
				getActivity().addContentView(banner, params);
				banner.loadAd(new AdRequest.Builder().build());
			} else
				banner.setLayoutParams(params);
			return null;
		}
	}

	public class ShowMoreAppAd implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			// About one call in four shows an AdMob interstitial. The others show Chartboost
			// more-apps.
			if (new Random().nextInt(4) == 0)
				Ads_ShowInterstitial();
			else
				chart.DisplayMore();
			return null;
		}
	}
	public class SetOverApps implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			chart.onBackPressed();
			return null;
		}
	}
	/**
	 * If the InMobi interstitial still reports State.INIT right after a load request, a Chartboost
	 * interstitial is shown as well.
	 */
	public void GetLoadState() {
		if (inmobi_interstitial != null) {
			if (inmobi_interstitial.getState() == IMInterstitial.State.INIT) {
				chart.DisplayInterstitial();
			}
		}
	}

	public void ShowInterstitial() {
		if (inmobi_interstitial == null)
			inmobi_interstitial = new IMInterstitial(getActivity(), ads_id);

		// The same listener instance is set again on every call.
		inmobi_interstitial.setIMInterstitialListener(inmobi_listener);
		inmobi_interstitial.loadInterstitial();
		GetLoadState();
	}

	/**
	 * The InterstitialAd is reused, but each call starts a new load and then attaches a new
	 * listener.
	 */
	public void Ads_ShowInterstitial() {
		if (inte == null) {
			inte = new InterstitialAd(getActivity());
			inte.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
		}
		if (inte != null) {
			AdRequest adRequest = new AdRequest.Builder().build();
			inte.loadAd(adRequest);
			AdListener admob_Listener = new AdListener() {
				@Override
				public void onAdLoaded() {
					if (inte.isLoaded()) {
						inte.show();
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					// During the exit flow, when Chartboost has no cached interstitial either, the
					// flag is cleared and the exit dialog opens. A Chartboost interstitial is
					// still tried in every case.
					if (chartboostAds.b_exit && !Chartboost.hasInterstitial("Default")) {
						chartboostAds.b_exit = false;
						DestoryDialog();
					}
					chart.DisplayInterstitial();
				}

				@Override
				public void onAdClosed() {
					// Closing an ad shown for a back press opens the exit dialog. Resetting the
					// flag keeps later closes from opening it again.
					if(chartboostAds.b_exit)
					{
						chartboostAds.b_exit = false;
						DestoryDialog();
					}
				}
			};
			inte.setAdListener(admob_Listener);
		}
	}
	/**
	 * Builds a three-button dialog. YES sends the status event "GameStatus"/"ondestroy" to
	 * ActionScript, MORE shows Chartboost more-apps, and NO has a null listener, so it only
	 * dismisses the dialog.
	 */
	public void DestoryDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("Are you sure to exit this game?");
		builder.setPositiveButton("YES",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) 
			{
				dispatchStatusEventAsync("GameStatus", "ondestroy");
			}});
		builder.setNeutralButton("MORE",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) 
			{
				chart.DisplayMore();
			}});
		builder.setNegativeButton("NO",null);
		builder.show();
	}

	/**
	 * The default, bottom centre, is the same as index 4. The next banner layout in ShowBannerAds
	 * reads it.
	 */
	public int adsp = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

	// Maps a position index to a Gravity value for ad placement
	private void setPositon(int adPos) {
		switch (adPos) {
		case 0:
			adsp = Gravity.LEFT | Gravity.TOP;
			break;
		case 1:
			adsp = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			break;
		case 2:
			adsp = Gravity.RIGHT | Gravity.TOP;
			break;
		case 3:
			adsp = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case 4:
			adsp = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			break;
		// Any index outside 0 to 4, including negative values, places the banner at the bottom
		// right.
		default:
			adsp = Gravity.BOTTOM | Gravity.RIGHT;
			break;
		}
	}

}
