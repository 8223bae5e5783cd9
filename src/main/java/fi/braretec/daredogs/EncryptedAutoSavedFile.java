/*
 * Turns the public instance fields of any object into a one-element XML document, encrypts it with
 * AES in CBC mode and writes it to a file, and reverses the process to fill an object's fields
 * from such a file. save builds the XML and calls Encrypt; loadFile reads the bytes, calls
 * Decrypt, parses the XML and writes each attribute back into the matching field. All file methods
 * resolve names against the libGDX local storage path, or the working directory when that path is
 * empty. The static key is shared by Encrypt and Decrypt, so a file only loads under the key it
 * was saved with.
 */
package fi.braretec.daredogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.StreamUtils;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class EncryptedAutoSavedFile {

    // 32-byte AES key placeholder
    private static byte[] key = {0, 0, 0, 0,
        0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0};

    /**
     * Fields come only from toSave's own class, since getDeclaredFields does not include inherited
     * fields. Failures are printed and skipped rather than thrown, so a field that cannot be read
     * is left out of the file.
     */
    public static void save(Object toSave, String filename) {
        StringWriter swriter = new StringWriter();
        XmlWriter xml = new XmlWriter(swriter);
        Field[] fields = toSave.getClass().getDeclaredFields();
        try {
            xml.element("savedFile");
        } catch (IOException e1) {

            e1.printStackTrace();
        }
        for (Field f : fields) {
            try {
                // The modifier set must be exactly PUBLIC, so fields that are also static, final,
                // volatile or transient are not written.
                if (f.getModifiers() == Modifier.PUBLIC) {
                    // Each field becomes one attribute of the savedFile element, named after the
                    // field and holding its current value.
                    xml.attribute(f.getName(), f.get(toSave));
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        try {
            xml.pop();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // save to file

        String path = com.badlogic.gdx.Gdx.files.getLocalStoragePath();
        // An empty local storage path falls back to the working directory. loadFile and exists use
        // the same rule, so all three methods agree on where a file lives.
        if (path.equals(""))
            path = System.getProperty("user.dir");
        File file = new File(path + "/" + filename);

        FileOutputStream fileStream = null;
        try {
            fileStream = new FileOutputStream(file);
            // The whole XML text is encrypted in one call, so the file holds only ciphertext and
            // no plain XML.
            byte[] encrypted = Encrypt(swriter.toString());
            fileStream.write(encrypted);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(fileStream);
        }
    }

    /**
     * Returns null when the cipher cannot be set up or the data fails to decrypt, for example on
     * bad padding or a length that is not a multiple of the 16-byte block. Callers treat null as
     * "nothing loaded".
     */
    public static String Decrypt(byte[] data) {
        String s = null;

        SecretKeySpec keyspec = new SecretKeySpec(key, "AES");
        byte[] decrypted = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV bytes must stay identical to the ones in Encrypt. Under CBC a different IV
            // garbles the first block of plaintext.
            IvParameterSpec iv = new IvParameterSpec("jerajasprjas5678"
                    .getBytes());
            cipher.init(Cipher.DECRYPT_MODE, keyspec, iv);
            decrypted = cipher.doFinal(data);
        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();
        } catch (NoSuchPaddingException e) {

            e.printStackTrace();
        } catch (InvalidKeyException e) {

            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {

            e.printStackTrace();
        } catch (BadPaddingException e) {

            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        StringBuilder builder = new StringBuilder();
        if (decrypted != null) {
            // Each decrypted byte is cast straight to one char, with no charset decoding.
            for (byte b : decrypted)
                builder.append((char) b);
            return builder.toString();
        }
        return s;

    }

    /**
     * The text is encoded with the platform default charset, and the padded result is passed back
     * whole. On any cipher setup or encryption failure the method returns null.
     */
    public static byte[] Encrypt(String data) {
        SecretKeySpec keyspec = new SecretKeySpec(key, "AES");
        byte[] encrypted = null;
        try {
            IvParameterSpec iv = new IvParameterSpec("jerajasprjas5678"
                    .getBytes());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyspec, iv);
            encrypted = cipher.doFinal(data.getBytes());
        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();
        } catch (NoSuchPaddingException e) {

            e.printStackTrace();
        } catch (InvalidKeyException e) {

            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {

            e.printStackTrace();
        } catch (BadPaddingException e) {

            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {

            e.printStackTrace();
        }
        return encrypted;
    }

    /**
     * Leaves every field of loaded unchanged when the file is missing or cannot be decrypted.
     */
    public static void loadFile(String name, Object loaded) {
        String path = com.badlogic.gdx.Gdx.files.getLocalStoragePath();
        if (path.equals(""))
            path = System.getProperty("user.dir");
        String decoded = null;

        File f = new File(path + "/" + name);
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(f);
            byte[] data = new byte[5000];
            int i = 0;
            while (true) {
                int value;

                value = stream.read();

                // The -1 end-of-stream marker is also stored and counted, which is why only i - 1
                // bytes are copied below.
                data[i] = (byte) value;
                i++;
                if (value == -1) {
                    // For a 3-byte file the fourth read returns -1, i becomes 4, and bytes 0 to 2
                    // go to Decrypt.
                    byte[] fixedData = new byte[i - 1];
                    System.arraycopy(data, 0, fixedData, 0, i - 1);
                    decoded = Decrypt(fixedData);
                    break;
                }

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(stream);
        }

        if (decoded != null) {

            Field[] fields = loaded.getClass().getDeclaredFields();

            XmlReader xml = new XmlReader();
            XmlReader.Element e = xml.parse(decoded);
            // Attributes with no field of the same name in loaded's own class are ignored.
            for (ObjectMap.Entry<String, String> entry : e.getAttributes().entries()) {
                for (Field field : fields) {
                    if (field.getName().equals(entry.key)) {
                        try {
                            // Every value is parsed as an int. Only int fields can take it, and a
                            // non-numeric value throws NumberFormatException, which is not caught
                            // here.
                            field.set(loaded, Integer.parseInt(entry.value));
                        } catch (IllegalArgumentException e1) {
                            e1.printStackTrace();
                        } catch (IllegalAccessException e1) {
                            e1.printStackTrace();
                        }
                        // Field names within one class are unique, so the search stops at the
                        // first match.
                        break;
                    }

                }
            }

        }
    }

    /**
     * Checks for the file in the same directory that save writes to and loadFile reads from.
     */
    public static boolean exists(String name) {
        String path = com.badlogic.gdx.Gdx.files.getLocalStoragePath();
        if (path.equals(""))
            path = System.getProperty("user.dir");
        File f = new File(path + "/" + name);
        return f.exists();
    }
}
