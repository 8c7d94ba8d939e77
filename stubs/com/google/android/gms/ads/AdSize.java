// Stand-in for the ad service's banner sizes: the smart banner is 50 dp high.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

	/**
	 * Always 50 dp, unlike the real screen-dependent height.
	 */
	public static final AdSize SMART_BANNER = new AdSize(50);

	private final int alturaDp;

	private AdSize(int alturaDp) {
		this.alturaDp = alturaDp;
	}

	public int getHeightInPixels(Context context) {
		return Math.round(alturaDp * context.getResources().getDisplayMetrics().density);
	}
}
