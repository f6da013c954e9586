// Stand-in for AdMob's banner: a solid block of its size once loaded while online.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import stubs.Ads;

public class AdView extends View implements Ads.Result {
	private AdSize adSize;

	public AdView(Context context) {
		super(context);
		// Hidden until a load succeeds, unlike AdMob's AdView.
		setVisibility(GONE);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	/**
	 * The unit id is ignored; AdMob requires one before loadAd.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		Ads.load(getContext(), this);
	}

	@Override
	public void done(boolean loaded) {
		if (loaded) {
			setBackgroundColor(Color.DKGRAY);
			setVisibility(VISIBLE);
		}
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
	}
}
