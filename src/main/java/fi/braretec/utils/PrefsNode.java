package fi.braretec.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A named tree node with text, string values and ordered children, as read from XML.
 */
public class PrefsNode {
	private final String name;
	private String text;
	private final Map<String, String> values = new LinkedHashMap<String, String>();
	private final List<PrefsNode> children = new ArrayList<PrefsNode>();

	public PrefsNode(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean hasChildren() {
		return !children.isEmpty();
	}

	public int getChildCount() {
		return children.size();
	}

	/**
	 * null when the index is out of range.
	 */
	public PrefsNode getChildAt(int index) {
		if (index < 0 || index >= children.size())
			return null;
		return children.get(index);
	}

	/**
	 * The first child so named, or null.
	 */
	public PrefsNode getChild(String name) {
		for (PrefsNode child : children) {
			if (child.name.equals(name))
				return child;
		}
		return null;
	}

	public Iterable<PrefsNode> getChildren() {
		return children;
	}

	public PrefsNode addChild(String name) {
		PrefsNode child = new PrefsNode(name);
		children.add(child);
		return child;
	}

	/**
	 * This node or the first descendant so named, depth first; null if none.
	 */
	public PrefsNode findNode(String name) {
		if (this.name.equals(name))
			return this;
		for (PrefsNode child : children) {
			PrefsNode found = child.findNode(name);
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * A node is usable when it has children to read.
	 */
	public boolean isValid() {
		return hasChildren();
	}

	/**
	 * True when both background values, "all" and "lm", are given.
	 */
	public boolean hasBackground() {
		return values.containsKey("all") && values.containsKey("lm");
	}

	public boolean hasValues() {
		return !values.isEmpty();
	}

	public Map<String, String> getValues() {
		return values;
	}

	/**
	 * null when absent.
	 */
	public String getString(String name) {
		return values.get(name);
	}

	public int getInt(String name, int defaultValue) {
		String value = values.get(name);
		if (value == null)
			return defaultValue;
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public float getFloat(String name, float defaultValue) {
		String value = values.get(name);
		if (value == null)
			return defaultValue;
		try {
			return Float.parseFloat(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public boolean getBoolean(String name, boolean defaultValue) {
		String value = values.get(name);
		if (value == null)
			return defaultValue;
		return Boolean.parseBoolean(value.trim());
	}

	public void put(String name, String value) {
		values.put(name, value);
	}

	public void put(String name, int value) {
		values.put(name, Integer.toString(value));
	}
}
