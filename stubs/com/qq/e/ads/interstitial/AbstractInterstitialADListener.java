/*
 * Stand-in for the GDT ad SDK's interstitial listener (the SDK is served by no registry).
 */
package com.qq.e.ads.interstitial;

public abstract class AbstractInterstitialADListener {
	/** No ad could be filled; the argument is the error code. */
	public abstract void onNoAD(int errorCode);

	/** An ad was filled and may be shown. */
	public abstract void onADReceive();
}
