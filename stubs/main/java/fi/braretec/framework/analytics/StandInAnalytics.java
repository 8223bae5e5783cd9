// Stand-in for the platform's analytics service (an outside service): values are kept in memory
// and nothing is sent.
package fi.braretec.framework.analytics;

import java.util.HashMap;
import java.util.Map;

public class StandInAnalytics implements Analytics {
	private final Map<String, String> values = new HashMap<String, String>();

	@Override
	public void logEvent(String category, String name) {
	}

	@Override
	public void logEvent(String category, String name, int value) {
	}

	@Override
	public void increment(String category, String name) {
		put(category, name, Integer.toString(getInt(category, name) + 1));
	}

	@Override
	public void put(String category, String name, String value) {
		values.put(category + "/" + name, value);
	}

	@Override
	public int getInt(String category, String name) {
		String value = values.get(category + "/" + name);
		try {
			return value == null ? 0 : Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public void flush() {
	}
}
