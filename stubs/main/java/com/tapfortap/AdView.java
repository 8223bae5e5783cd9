// Stand-in for com.tapfortap.AdView (the TapForTap banner, an outside service): the app only
// declares a field of this type.
package com.tapfortap;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}
}
