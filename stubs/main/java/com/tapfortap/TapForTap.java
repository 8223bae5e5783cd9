// Stand-in for com.tapfortap.TapForTap (the TapForTap ad SDK, an outside service): initialising
// does nothing.
package com.tapfortap;

import android.content.Context;

public class TapForTap {
	public static void initialize(Context context, String apiKey) {
	}
}
