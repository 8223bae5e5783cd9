package fi.braretec.framework.storage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Properties;

/**
 * Base of the save files. A save stores the int and String fields of its class, private ones too,
 * in a local file under the given name.
 */
public abstract class SaveStorage {

	public static boolean exists(String name) {
		return Gdx.files.local(name).exists();
	}

	/**
	 * Fields the file lacks keep their values in target.
	 */
	public static void loadFile(String name, SaveStorage target) {
		Properties values = new Properties();
		InputStream in = Gdx.files.local(name).read();
		try {
			values.load(in);
			for (Field field : fieldsOf(target)) {
				String value = values.getProperty(field.getName());
				if (value == null)
					continue;
				if (field.getType() == int.class)
					field.setInt(target, Integer.parseInt(value));
				else
					field.set(target, value);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	public static void save(SaveStorage source, String name) {
		Properties values = new Properties();
		try {
			for (Field field : fieldsOf(source)) {
				Object value = field.get(source);
				// A null String is left out, so loading keeps the default.
				if (value != null)
					values.setProperty(field.getName(), value.toString());
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return;
		}
		FileHandle file = Gdx.files.local(name);
		OutputStream out = file.write(false);
		try {
			values.store(out, null);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				out.close();
			} catch (IOException e) {
			}
		}
	}

	public static void delete(String name) {
		Gdx.files.local(name).delete();
	}

	private static java.util.List<Field> fieldsOf(SaveStorage save) {
		java.util.List<Field> fields = new java.util.ArrayList<Field>();
		for (Class<?> c = save.getClass(); c != SaveStorage.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || Modifier.isTransient(mod))
					continue;
				if (field.getType() != int.class && field.getType() != String.class)
					continue;
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}
}
