/*
 * Checks AndroidContext's functions under Robolectric, where ads load on a later main-looper turn
 * only while a network is active, and each ad shows as a dialog titled with its network and
 * placement. Each test binds a context from the extension.xml initializer to a new activity.
 * tearDown disposes it and resets the static fields the tests touch, so state does not carry into
 * the next test. Tests move time by idling the main looper and read the ad on screen from the
 * latest dialog's title.
 */
package com.norrinex.android.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.adobe.fre.FREObject;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class AndroidContextTest {
	private static final String INMOBI = "InMobi YOUR_INMOBI_APP_ID";
	private static final String INTERSTITIAL = "Chartboost interstitial Default";
	private static final String MORE_APPS = "Chartboost more apps Default";
	private AndroidContext context;

	@Before
	public void setUp() throws Exception {
		context = (AndroidContext) AirHostExample.load().createContext("");
		context.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
	}

	@After
	public void tearDown() {
		context.dispose();
		AndroidContext.inmobi_interstitial = null;
		AndroidContext.inte = null;
		chartboostAds.b_exit = false;
	}

	private void call(String name, FREObject... args) {
		context.getFunctions().get(name).call(context, args);
	}

	private void init() {
		call("w_init");
		// idle(0) runs the loads w_init posted but not the delayed interstitial, which falls due
		// 4000 ms later.
		idle(0);
	}

	private void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void offline() {
		// Loads check the network when they run, so a load already posted but not yet run also
		// fails after this.
		shadowOf(context.getActivity().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
	}

	private String shown() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Null when no dialog was shown or the latest one was dismissed.
		return dialog != null && dialog.isShowing() ? String.valueOf(shadowOf(dialog).getTitle()) : null;
	}

	private void close() {
		ShadowDialog.getLatestDialog().dismiss();
		idle(0);
	}

	private void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle(0);
	}

	/**
	 * Calls the function 60 times, closing each ad, and counts how often first showed; every other
	 * outcome must be second. The callers' bound of 0 < count < 30 checks that both sources occur
	 * and that first takes under half of the calls.
	 */
	private int count(String function, String first, String second) {
		init();
		int firsts = 0;
		for (int i = 0; i < 60; i++) {
			call(function);
			idle(0);
			if (first.equals(shown()))
				firsts++;
			else
				assertEquals(second, shown());
			close();
		}
		return firsts;
	}

	private String logs() {
		String logged = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			logged += item.tag + " " + item.msg + "\n";
		return logged;
	}

	@Test
	public void theInitializerInExtensionXmlHandsSixFunctions() {
		// The TreeSet sorts the names, so the check does not depend on map order.
		assertEquals("[w_admo, w_adpo, w_cbha, w_cbit, w_init, w_over]", new TreeSet<String>(context.getFunctions().keySet()).toString());
	}

	@Test
	public void initStartsTheServicesAndShowsAnInterstitial4000msLater() {
		call("w_init");
		idle(3999);
		assertTrue(logs().contains("MobclickAgent resume key YOUR_UMENG_APP_KEY"));
		assertTrue(Chartboost.hasInterstitial("Default") && Chartboost.hasMoreApps("Default"));
		assertNull(shown());
		// The interstitial falls due exactly 4000 ms after w_init.
		idle(1);
		assertEquals(INMOBI, shown());
	}

	@Test
	public void interstitialOfflineStillInInitShowsChartboostInstead() {
		init();
		// Chartboost's interstitial was cached while still online, so it can show after the
		// network drops.
		offline();
		call("w_cbit");
		assertEquals(INTERSTITIAL, shown());
	}

	@Test
	public void failedInMobiLoadFallsBackToAdMobThenChartboost() {
		init();
		call("w_cbit");
		// The InMobi load that w_cbit starts runs only at idle(0), after going offline, so it
		// fails. The fallback must create the AdMob ad inte, and once its load fails too, the
		// cached Chartboost ad shows.
		offline();
		idle(0);
		assertTrue(AndroidContext.inte != null);
		assertEquals(INTERSTITIAL, shown());
	}

	@Test
	public void halfAdsAreInMobiOneCallInFiveElseChartboost() {
		int inmobi = count("w_cbha", INMOBI, INTERSTITIAL);
		assertTrue(inmobi > 0 && inmobi < 30);
	}

	@Test
	public void failedChartboostInterstitialFallsBackToMoreApps() {
		init();
		context.chart.DisplayInterstitial();
		// Once offline, the next Chartboost interstitial load fails, and more apps must show in
		// its place.
		offline();
		idle(0);
		assertEquals(MORE_APPS, shown());
	}

	@Test
	public void bannerTakesTheGravityOfItsPositionAndBottomRightOutsideThem() {
		// Position 1 gives top centre; 7 lies outside the mapped positions, so it takes the
		// bottom-right default.
		call("w_adpo", FREObject.newObject(1));
		AdView banner = context.banner;
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		call("w_adpo", FREObject.newObject(7));
		assertEquals(Gravity.BOTTOM | Gravity.RIGHT, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		// The banner stays hidden until its load completes on the looper.
		idle(0);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void moreAppsAreAdMobOneCallInFourElseChartboost() {
		int admob = count("w_admo", "AdMob YOUR_ADMOB_AD_UNIT_ID", MORE_APPS);
		assertTrue(admob > 0 && admob < 30);
	}

	@Test
	public void backKeyClosesAChartboostAdElseShowsOneThenTheExitDialogWhoseMoreShowsMoreApps() {
		init();
		context.chart.DisplayInterstitial();
		// The first back press only closes the interstitial already up, so nothing is left
		// showing. idle(0) runs the pending loads. The second press then shows an interstitial,
		// and closing it leaves the exit dialog, whose neutral button opens more apps.
		call("w_over");
		assertNull(shown());
		idle(0);
		call("w_over");
		assertEquals(INTERSTITIAL, shown());
		close();
		click(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(MORE_APPS, shown());
	}

	@Test
	public void backKeyWithNoAdOpensTheExitDialogWhoseYesTellsTheGame() {
		// Going offline before init means no ad is ever cached, so back goes straight to the exit
		// dialog. Its positive button reports ondestroy to the game as a status event.
		offline();
		call("w_init");
		call("w_over");
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(logs().contains("FREContext GameStatus ondestroy"));
		// With nothing cached, this show must not stop the next back press from opening a new exit
		// dialog.
		context.Ads_ShowInterstitial();
		call("w_over");
		idle(0);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void disposePausesAnalyticsAndTakesChartboostDown() {
		call("w_init");
		ShadowLog.clear();
		context.dispose();
		// Expected order: the analytics pause, then Chartboost's pause, stop and destroy, then the
		// analytics process kill.
		assertEquals("MobclickAgent pause key YOUR_UMENG_APP_KEY\nChartboost onPause\nChartboost onStop\nChartboost onDestroy\n"
				+ "MobclickAgent kill process key YOUR_UMENG_APP_KEY\n", logs());
	}
}
