// Stand-in for com.google.ads.Ad of the legacy AdMob SDK 6.x (an outside service): only the type the
// app uses. No ad is ever served.
package com.google.ads;

public interface Ad {
}
