package fi.braretec.backup;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlWriter;

import fi.braretec.daredogs.EncryptedAutoSavedFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Backup of the save objects for Android's backup service. Each object is a section element whose
 * attributes are its public int fields, as EncryptedAutoSavedFile saves them, and the file is
 * encrypted the same way as the saves.
 */
public class gameDataBackup {
	private StringWriter swriter;
	private XmlWriter xml;
	private boolean rootWritten;
	private XmlReader.Element root;
	public boolean loadSuccess;

	/** Starts an empty backup; add the sections, then write it with backupTofile. */
	public gameDataBackup() {
		swriter = new StringWriter();
		xml = new XmlWriter(swriter);
	}

	/** Loads a backup written by backupTofile; loadSuccess tells whether it could be read. */
	public gameDataBackup(String dir, String file) {
		loadSuccess = false;
		File f = new File(path(dir) + "/" + file);
		if (!f.exists())
			return;
		try {
			FileInputStream stream = new FileInputStream(f);
			byte[] data = new byte[(int) f.length()];
			int read = 0;
			while (read < data.length) {
				int n = stream.read(data, read, data.length - read);
				if (n == -1)
					break;
				read += n;
			}
			stream.close();
			String decoded = EncryptedAutoSavedFile.Decrypt(data);
			if (decoded != null) {
				root = new XmlReader().parse(decoded);
				loadSuccess = root != null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void add(String section, Object o) throws IOException {
		writeRoot();
		xml.element(section);
		for (Field f : o.getClass().getDeclaredFields()) {
			try {
				if (f.getModifiers() == Modifier.PUBLIC) {
					xml.attribute(f.getName(), f.get(o));
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		xml.pop();
	}

	public void backupTofile(String dir, String file) {
		try {
			writeRoot();
			xml.close();
			FileOutputStream fileStream = new FileOutputStream(new File(path(dir) + "/" + file));
			try {
				fileStream.write(EncryptedAutoSavedFile.Encrypt(swriter.toString()));
			} finally {
				fileStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void writeRoot() throws IOException {
		if (!rootWritten) {
			xml.element("backup");
			rootWritten = true;
		}
	}

	/** Sets target's fields from the section's attributes; a missing section or target changes nothing. */
	public void restore(String section, Object target) {
		if (root == null || target == null)
			return;
		XmlReader.Element e = root.getChildByName(section);
		if (e == null || e.getAttributes() == null)
			return;
		Field[] fields = target.getClass().getDeclaredFields();
		for (ObjectMap.Entry<String, String> entry : e.getAttributes().entries()) {
			for (Field field : fields) {
				if (field.getName().equals(entry.key)) {
					try {
						field.set(target, Integer.parseInt(entry.value));
					} catch (IllegalArgumentException e1) {
						e1.printStackTrace();
					} catch (IllegalAccessException e1) {
						e1.printStackTrace();
					}
					break;
				}
			}
		}
	}

	// the same local storage fallback as EncryptedAutoSavedFile
	private static String path(String dir) {
		if (dir == null || dir.equals(""))
			return System.getProperty("user.dir");
		return dir;
	}
}
