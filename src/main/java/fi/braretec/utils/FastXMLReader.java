/*
 * Parsing turns the stream into UTF-8 text, lets the libGDX XmlReader build its element tree, then
 * copy mirrors that tree into PrefsNodes, starting from a node named after the root element. The
 * string overload parses nothing and only makes an empty node.
 */
package fi.braretec.utils;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.StreamUtils;
import com.badlogic.gdx.utils.XmlReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads XML into a PrefsNode tree.
 */
public class FastXMLReader {

	public static PrefsNode read(InputStream xml) {
		return new FastXMLReader().parse(xml);
	}

	/**
	 * A new empty node with the given name.
	 */
	public static PrefsNode read(String name) {
		return new PrefsNode(name);
	}

	/**
	 * The root element, or null when the stream can't be read.
	 */
	public PrefsNode parse(InputStream xml) {
		Reader reader = null;
		try {
			reader = new InputStreamReader(xml, "UTF-8");
			XmlReader.Element root = new XmlReader().parse(reader);
			PrefsNode node = new PrefsNode(root.getName());
			copy(root, node);
			return node;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Closing the reader also closes the caller's stream.
			StreamUtils.closeQuietly(reader);
		}
	}

	private void copy(XmlReader.Element element, PrefsNode node) {
		node.setText(element.getText());
		ObjectMap<String, String> attributes = element.getAttributes();
		// An element without attributes can give null here.
		if (attributes != null) {
			for (ObjectMap.Entry<String, String> attribute : attributes.entries())
				node.put(attribute.key, attribute.value);
		}
		// Children are added in document order, so getChildAt and getChild see the file's order.
		for (int i = 0; i < element.getChildCount(); i++) {
			XmlReader.Element child = element.getChild(i);
			copy(child, node.addChild(child.getName()));
		}
	}
}
