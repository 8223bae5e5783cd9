// Stand-in for com.google.ads.AdRequest of the legacy AdMob SDK 6.x (an outside service): it only
// holds the targeting the app sets.
package com.google.ads;

import java.util.Date;
import java.util.Set;

public class AdRequest {
	public enum ErrorCode {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}

	private Date birthday;
	private Set<String> keywords;

	public AdRequest setBirthday(Date birthday) {
		this.birthday = birthday;
		return this;
	}

	public AdRequest setKeywords(Set<String> keywords) {
		this.keywords = keywords;
		return this;
	}
}
