// Stand-in for com.tapfortap.AppWall (the TapForTap app wall, an outside service): no wall is ever
// prepared, so show is never reached through isPrepared.
package com.tapfortap;

import android.app.Activity;

public class AppWall {
	public static void prepare(Activity activity) {
	}

	public static boolean isPrepared() {
		return false;
	}

	public static void show(Activity activity) {
	}
}
