/*
 * Stand-in for the GDT ad SDK's interstitial ad (the SDK is served by no registry).
 * Ad services are not rebuilt here: every request ends without an ad, so loadAD
 * reports onNoAD and show has nothing to show.
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;

public class InterstitialAD {
	/** The error code that loadAD reports: no ad to fill. */
	public static final int NO_AD = 5004;

	private AbstractInterstitialADListener listener;

	public InterstitialAD(Activity activity, String appId, String posId) {
	}

	public void setADListener(AbstractInterstitialADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		if (listener != null) {
			listener.onNoAD(NO_AD);
		}
	}

	/** Nothing was ever received, so nothing shows. */
	public void show() {
	}
}
