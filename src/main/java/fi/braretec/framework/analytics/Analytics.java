package fi.braretec.framework.analytics;

/**
 * The platform's analytics service. Values are grouped by category and name.
 */
public interface Analytics {
	void logEvent(String category, String name);

	void logEvent(String category, String name, int value);

	void increment(String category, String name);

	void put(String category, String name, String value);

	/**
	 * 0 when nothing is stored.
	 */
	int getInt(String category, String name);

	void flush();
}
