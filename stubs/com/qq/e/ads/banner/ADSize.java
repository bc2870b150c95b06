/*
 * Stand-in for the GDT ad SDK's banner size (the SDK is served by no registry).
 * Only the size that the app asks for is here.
 */
package com.qq.e.ads.banner;

public enum ADSize {
	BANNER
}
