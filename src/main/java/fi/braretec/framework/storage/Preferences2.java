/*
 * Saving walks the PrefsNode tree depth first into one XML string and writes it in UTF-8 to name +
 * ".xml", replacing the old file; loading hands that file to FastXMLReader, so a save read back
 * has the same names, values, text and child order.
 */
package fi.braretec.framework.storage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.PrefsNode;

import java.util.Map;

/**
 * Stores a PrefsNode tree as an XML file in local storage, one file per name.
 */
public class Preferences2 {

	/**
	 * An empty node named so when nothing is stored.
	 */
	public static PrefsNode load(String name) {
		FileHandle file = Gdx.files.local(name + ".xml");
		// With no file, a fresh empty node comes back instead of null; a stored file that can't be
		// read still yields null from the parser.
		if (!file.exists())
			return FastXMLReader.read(name);
		return FastXMLReader.read(file.read());
	}

	public static void save(String name, PrefsNode node) {
		StringBuilder xml = new StringBuilder();
		write(node, xml);
		Gdx.files.local(name + ".xml").writeString(xml.toString(), false, "UTF-8");
	}

	/**
	 * Each value becomes an attribute and the text goes before the children, e.g. node s with a =
	 * "1<2" gives <s a="1&lt;2">…</s>.
	 */
	private static void write(PrefsNode node, StringBuilder xml) {
		xml.append('<').append(node.getName());
		for (Map.Entry<String, String> value : node.getValues().entrySet()) {
			xml.append(' ').append(value.getKey()).append("=\"");
			escape(value.getValue(), xml);
			xml.append('"');
		}
		xml.append('>');
		if (node.getText() != null)
			escape(node.getText(), xml);
		for (PrefsNode child : node.getChildren())
			write(child, xml);
		xml.append("</").append(node.getName()).append(">\n");
	}

	private static void escape(String text, StringBuilder xml) {
		// Only these four characters are replaced; every other character is copied as is.
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<':
				xml.append("&lt;");
				break;
			case '>':
				xml.append("&gt;");
				break;
			case '&':
				xml.append("&amp;");
				break;
			case '"':
				xml.append("&quot;");
				break;
			default:
				xml.append(c);
			}
		}
	}
}
