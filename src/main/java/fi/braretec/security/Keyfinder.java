/*
 * Reads an encrypted resource, decrypts it into an XML string and rebuilds stored key strings from
 * it. decode reads the stream as ISO-8859-1 chars, turns each back into a byte and hands the bytes
 * to EncryptedAutoSavedFile.Decrypt. Each getter picks one child of the XML root by index (0 to
 * 3). It builds a KeyHider sized by that child's "s" attribute and passes every grandchild's "v"
 * integer through toString and addPart. It then returns getKey, cut short for some keys. Each
 * getter reads and closes its stream, so each call needs a fresh stream.
 */
package fi.braretec.security;

import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import fi.braretec.daredogs.EncryptedAutoSavedFile;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class Keyfinder {

	/**
	 * Returns the decrypted text, or null if reading fails with an encoding or I/O error; callers
	 * pass that null straight to the XML parser.
	 */
	private String decode(InputStream input) {
		String decoded = null;
		InputStreamReader reader;
		try {
			reader = new InputStreamReader(input, "ISO-8859-1");
			char[] data = new char[1024];
			int offset = 0;
			int totalData = 0;
			int length;
			while ((length = reader.read(data, offset, data.length - offset)) != -1) {
				// A read only returns 0 here when offset has reached data.length and zero chars
				// were asked for, so the buffer grows; for example, after 1024 chars it becomes
				// 2048 and reading resumes at offset 1024.
				if (length == 0) {
					// buffer is full, double its size
					char[] newData = new char[data.length * 2];
					System.arraycopy(data, 0, newData, 0, data.length);
					data = newData;
				} else {
					offset += length;
					totalData += length;
				}
			}
			reader.close();
			try {
				input.close();
			} catch (IOException e) {
				System.out.println("KeyFinder:input.close() failed");
				e.printStackTrace();
			}

			byte[] d = new byte[totalData];
			// ISO-8859-1 decodes every byte to a char from 0 to 255, so this cast gives back the
			// original byte.
			for (int k = 0; k < totalData;k++) d[k] = (byte) data[k];
			decoded =  EncryptedAutoSavedFile.Decrypt(d);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return decoded;
	}
	
    public String toString(byte[] d) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < d.length; i++) builder.append((char)d[i]);
        return builder.toString();
    }

	public String getPublicKey(InputStream input) {
		String decoded = decode(input);
		XmlReader xml = new XmlReader();
		Element p = xml.parse(decoded).getChild(0);
		int size = p.getInt("s");
		// Parts are added in the order the children appear, so reordering them in the XML changes
		// the key.
		KeyHider hider = new KeyHider(size);
		for (int i = 0; i < p.getChildCount(); i++) {
			int v = p.getChild(i).getInt("v");
			String s = hider.toString(v);
			hider.addPart(s);
		}
		return hider.getKey();

	}
	
	public String getAdmobMediationKey(InputStream input) {
		String decoded = decode(input);
		XmlReader xml = new XmlReader();
		Element p = xml.parse(decoded).getChild(1);
		int size = p.getInt("s");
		KeyHider hider = new KeyHider(size);
		for (int i = 0; i < p.getChildCount(); i++) {
			int v = p.getChild(i).getInt("v");
			String s = hider.toString(v);
			hider.addPart(s);
		}
		// getKey must yield at least 16 chars, or substring throws
		// StringIndexOutOfBoundsException.
		return hider.getKey().substring(0,16);

	}
	
	/**
	 * Same as getPublicKey, but it takes XML text that is already decrypted instead of an
	 * encrypted stream.
	 */
	public String decodeString(String decodeThis) {
		XmlReader xml = new XmlReader();
		Element p = xml.parse(decodeThis).getChild(0);
		int size = p.getInt("s");
		KeyHider hider = new KeyHider(size);
		for (int i = 0; i < p.getChildCount(); i++) {
			int v = p.getChild(i).getInt("v");
			String s = hider.toString(v);
			hider.addPart(s);
		}
		return hider.getKey();

	}
	
	public String getTapforTapKey(InputStream input) {
		String decoded = decode(input);
		XmlReader xml = new XmlReader();
		Element p = xml.parse(decoded).getChild(2);
		int size = p.getInt("s");
		KeyHider hider = new KeyHider(size);
		for (int i = 0; i < p.getChildCount(); i++) {
			int v = p.getChild(i).getInt("v");
			String s = hider.toString(v);
			hider.addPart(s);
		}
		return hider.getKey();
	}
	
	public String getAdmobKey(InputStream input) 
	{
		String decoded = decode(input);
		XmlReader xml = new XmlReader();
		Element p = xml.parse(decoded).getChild(3);
		int size = p.getInt("s");
		KeyHider hider = new KeyHider(size);
		for (int i = 0; i < p.getChildCount(); i++) {
			int v = p.getChild(i).getInt("v");
			String s = hider.toString(v);
			hider.addPart(s);
		}
		// Only the first 15 chars are kept, so a shorter key makes substring throw.
		return hider.getKey().substring(0,15);
		
	}

}
