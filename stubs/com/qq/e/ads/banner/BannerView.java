/*
 * Stand-in for the GDT ad SDK's banner view (the SDK is served by no registry).
 * Ad services are not rebuilt here: the view takes its place in the layout, and no ad
 * is ever filled, so it stays empty.
 */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
	public BannerView(Activity activity, ADSize size, String appId, String posId) {
		super(activity);
	}

	/** Asks for a banner; none is filled, so the view shows nothing. */
	public void loadAD() {
	}
}
