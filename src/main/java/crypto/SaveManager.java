/*
 * Persists an object's plain public fields as AES-encrypted XML and restores them by reflection.
 * Saving goes from a file name through a temporary file and an EncryptingOutputStream into
 * save(Object, OutputStream). That method emits a savegame element with ordinary fields as
 * attributes and Storable fields as child elements. Loading reverses this through
 * DecryptingInputStream, Config.parse, loadObject and setField. Overloads without a key use the
 * shared defaultKey, while Encrypt, Decrypt and saveOldWay work on whole buffers in memory.
 */
package crypto;

import android.support.v4.app.Concat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.utils.Array;

import app.annotations.DefaultValue;
import app.core2.GameApplication;
import app.core.XmlWriter;

import fi.braretec.utils.Attribute;
import fi.braretec.utils.Config;
import fi.braretec.utils.XmlElement;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public abstract class SaveManager {
	// Placeholder key; the real 32-byte key is not included
	private static byte[] defaultKey = new byte[32];

	public static String Decrypt(byte[] data, byte[] key) {
		return (new AesCipher(key)).decryptToString(data);
	}

	public static String Decrypt(byte[] data) {
		return Decrypt(data, defaultKey);
	}

	/**
	 * Text becomes bytes in the platform default charset, which matches the decoding in
	 * AesCipher.decryptToString.
	 */
	public static byte[] Encrypt(String text, byte[] key) {
		AesCipher aesCipher = new AesCipher(key);
		RandomXS128 random = GameApplication.random;
		return aesCipher.encrypt(text.getBytes());
	}

	public static byte[] Encrypt(byte[] data, byte[] key) {
		return (new AesCipher(key)).encrypt(data);
	}

	public static byte[] Encrypt(String text) {
		return Encrypt(text, defaultKey);
	}

	public static void delete(String fileName) {
		File file = new File(Concat.join(GameApplication.getWorkingDirectory(), "/", fileName));
		if(file.exists()) {
			file.delete();
		}

	}

	public static boolean exists(String fileName) {
		return (new File(Concat.join(GameApplication.getWorkingDirectory(), "/", fileName))).exists();
	}

	/**
	 * Converts one token to an instance of type, or returns null for unsupported types and
	 * unmatched enum names. Strings pass through unchanged. Enums match on toString, then on the
	 * DefaultValue name: token GOLD with no such constant and default NONE yields NONE. Color and
	 * the boxed numeric types use valueOf, which throws NumberFormatException on malformed
	 * numbers.
	 */
	private static Object getObjectType(Class<?> type, String value) {
		if(type.equals(String.class)) {
			return value;
		} else {
			Object[] constants;
			if(type.isEnum()) {
				constants = type.getEnumConstants();

				for(int i = 0; i < constants.length; i++) {
					Object constant = constants[i];
					if(constant.toString().equals(value)) {
						return constant;
					}
				}

				// Unknown enum value: fall back to the annotated default
				DefaultValue annotation = type.getAnnotation(DefaultValue.class);
				if(annotation != null) {
					String defaultName = annotation.defaultvalue();
					if(defaultName != null) {
						int length = constants.length;

						for(int i = 0; i < length; i++) {
							Object constant = constants[i];
							if(constant.toString().equals(defaultName)) {
								return constant;
							}
						}
					}
				}
			} else {
				if(type.equals(Color.class)) {
					return Color.valueOf(value);
				}

				if(type.equals(Integer.class)) {
					return Integer.valueOf(value);
				}

				if(type.equals(Float.class)) {
					return Float.valueOf(value);
				}

				if(type.equals(Long.class)) {
					return Long.valueOf(value);
				}

				if(type.equals(Double.class)) {
					return Double.valueOf(value);
				}

				if(type.equals(Short.class)) {
					return Short.valueOf(value);
				}
			}

			return null;
		}
	}

	/**
	 * Returns the value of the declared field named name only if the value's own class lists
	 * Storable directly, because getInterfaces leaves out interfaces inherited from superclasses.
	 * Access failures are printed and the search goes on.
	 */
	private static Storable getSaveable(String name, Object object) {
		Field[] fields;
		int fieldCount = (fields = object.getClass().getDeclaredFields()).length;

		for(int i = 0; i < fieldCount; i++) {
			Field field = fields[i];
			if(field.getName().equals(name)) {
				try {
					Object value = field.get(object);
					Class[] interfaces;
					int interfaceCount = (interfaces = value.getClass().getInterfaces()).length;

					for(int j = 0; j < interfaceCount; j++) {
						Class<?> implemented = interfaces[j];
						if(implemented.equals(Storable.class)) {
							return (Storable)value;
						}
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}

	/**
	 * Cipher setup failures are printed and leave object untouched.
	 */
	public static void load(Object object, InputStream stream, byte[] key) {
		AesCipher aesCipher = new AesCipher(key);

		try {
			Cipher cipher = aesCipher.createDecryptCipher();
			loadObject(object, Config.parse(new DecryptingInputStream(cipher, stream)));
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Catches every exception, so a missing or unreadable file leaves object's fields as they
	 * were.
	 */
	public static void loadFile(String fileName, Object object, byte[] key) {
		File file = new File(Concat.join(GameApplication.getWorkingDirectory(), "/", fileName));

		try {
			load(object, new FileInputStream(file), key);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void loadFile(String fileName, Object object) {
		loadFile(fileName, object, defaultKey);
	}

	/**
	 * Each attribute goes to the first declared field of the same name through setField, so
	 * unknown attributes are ignored. Child elements go to the Storable field whose name matches
	 * the child's name, and a null element changes nothing.
	 */
	public static void loadObject(Object object, XmlElement element) {
		Field[] fields = object.getClass().getDeclaredFields();
		if(element != null) {
			if(element.hasAttributes()) {
				for(Attribute attribute : element.getAttributes()) {
					for(Field field : fields) {
						if(field.getName().equals(attribute.getName())) {
							setField(field, object, attribute.getValue());
							break;
						}
					}
				}
			}

			if(element.hasChildren()) {
				for(XmlElement child : element.getFirstChild()) {
					Storable saveable = getSaveable(child.getName(), object);
					if(saveable != null) {
						saveable.load(child);
					}
				}
			}
		}

	}

	/**
	 * Closing the encrypting stream emits the final padded block and closes stream as well. The
	 * result is that of the XML pass, while setup failures or an IOException on close return
	 * false.
	 */
	public static boolean save(Object object, OutputStream stream, byte[] key) {
		AesCipher aesCipher = new AesCipher(key);

		try {
			Cipher cipher = AesCipher.createEncryptCipher(aesCipher);
			EncryptingOutputStream encryptingStream = new EncryptingOutputStream(cipher, stream);
			boolean saved = save(object, encryptingStream);
			encryptingStream.close();
			return saved;
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Flushes the writer without closing it and leaves stream open for the caller. Any reflection
	 * or I/O error returns false at once, so stream may then hold a partial document.
	 */
	public static boolean save(Object object, OutputStream stream) {
		Field[] fields = object.getClass().getDeclaredFields();

		OutputStreamWriter streamWriter;
		try {
			streamWriter = new OutputStreamWriter(stream, "UTF8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return false;
		}

		XmlWriter writer = new XmlWriter(streamWriter);

		try {
			// The two passes below keep every attribute ahead of the first child element, while
			// the savegame start tag is still open.
			writer.element("savegame");
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		// Pass 0 writes plain fields as attributes, pass 1 writes Storable fields as child elements
		for(int pass = 0; pass < 2; ++pass) {
			int fieldCount = fields.length;

			for(int i = 0; i < fieldCount; ++i) {
				Field field = fields[i];

				// Modifiers must match exactly, so public fields that are also static, final or
				// transient are skipped.
				try {
					// public (1) or public volatile (65)
					if(field.getModifiers() == 1 || field.getModifiers() == 65) {
						Object value = field.get(object);
						// Null fields are left out, so a later load keeps whatever value the field
						// already holds.
						if(value == null) {
							RandomXS128 random = GameApplication.random;
						} else {
							boolean storable = false;
							// A Storable fills a fresh element named after the field, written as a
							// child; in pass 0 it is only flagged so it never becomes an
							// attribute.
							if(value instanceof Storable) {
								if(pass == 1) {
									Storable storableValue = (Storable)value;
									String name = field.getName();
									boolean enabled = Config.trimWhitespace;
									XmlElement element = new XmlElement(name);
									storableValue.save(element);
									element.write(writer);
								}
								storable = true;
							}

							if(!storable && pass == 0) {
								// The toString text must be something setField can parse back,
								// such as the bracketed form a List prints.
								writer.attribute(field.getName(), field.get(object).toString());
							}
						}
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					return false;
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					return false;
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}
		}

		try {
			writer.endElement();
			streamWriter.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Writes to fileName.tmp first and replaces the target only when the save reports success, so
	 * a failed save leaves the previous file in place.
	 */
	public static void save(Object object, String fileName, byte[] key) {
		String directory = GameApplication.getWorkingDirectory();
		File tempFile = new File(directory + "/" + fileName + ".tmp");
		if(tempFile.exists()) {
			tempFile.delete();
		}

		try {
			if(save(object, new FileOutputStream(tempFile), key)) {
				File targetFile = new File(directory + "/" + fileName);
				if(targetFile.exists()) {
					targetFile.delete();
				}

				tempFile.renameTo(targetFile);
			} else {
				System.err.println("save failed");
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

	}

	public static void save(Object object, String fileName) {
		save(object, fileName, defaultKey);
	}

	/**
	 * Builds the plain XML in memory, encrypts it in one piece and writes it to a temporary file.
	 * The target is replaced only if the file on disk has exactly as many bytes as the ciphertext,
	 * and nothing is written when encryption returns null.
	 */
	public static void saveOldWay(Object object, String fileName, byte[] key) {
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		save(object, byteStream);

		try {
			byteStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		String directory = GameApplication.getWorkingDirectory();

		try {
			File tempFile = new File(directory + "/" + fileName + ".tmp");
			if(tempFile.exists()) {
				tempFile.delete();
			}

			byteStream.flush();
			byte[] encrypted = Encrypt(byteStream.toByteArray(), key);
			if(encrypted != null) {
				FileOutputStream fileStream = new FileOutputStream(tempFile);
				fileStream.write(encrypted);
				fileStream.flush();
				fileStream.close();
				if(encrypted.length == tempFile.length()) {
					File targetFile = new File(directory + "/" + fileName);
					if(targetFile.exists()) {
						targetFile.delete();
					}

					tempFile.renameTo(targetFile);
				} else {
					System.err.println("file size not correct");
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses value according to the field's declared type. Primitive int, float, long, boolean and
	 * double are parsed directly, and other primitives are skipped. Other types go through
	 * getObjectType, and the field stays unchanged when that yields null. A malformed number
	 * throws NumberFormatException, which is an IllegalArgumentException, so it is caught and
	 * printed.
	 */
	public static void setField(Field field, Object object, String value) {
		try {
			Class type = field.getType();
			if(type.isPrimitive()) {
				if(type.equals(Integer.TYPE)) {
					field.setInt(object, Integer.parseInt(value));
				} else if(type.equals(Float.TYPE)) {
					field.setFloat(object, Float.parseFloat(value));
				} else if(type.equals(Long.TYPE)) {
					field.setLong(object, Long.parseLong(value));
				} else if(type.equals(Boolean.TYPE)) {
					field.setBoolean(object, Boolean.parseBoolean(value));
				} else if(type.equals(Double.TYPE)) {
					field.setDouble(object, Double.parseDouble(value));
				} else {
					RandomXS128 random = GameApplication.random;
				}
			} else if(type.equals(List.class)) {
				Type genericType = field.getGenericType();
				Class elementType = (Class)((ParameterizedType)genericType).getActualTypeArguments()[0];
				// Items are appended to the list already in the field, not replacing its contents:
				// "[3, 5]" for a List<Integer> adds 3 and 5, and "[]" adds nothing.
				List list = (List)field.get(object);
				// Strip the surrounding brackets
				value = value.substring(1, value.length() - 1);
				if(value.length() > 0) {
					String[] parts;
					int partCount = (parts = value.split(",")).length;

					for(int i = 0; i < partCount; i++) {
						String part = parts[i];
						Object element = getObjectType(elementType, part.trim());
						if(element != null) {
							list.add(element);
						}
					}
				}
			} else if(type.equals(Array.class)) {
				Type genericType = field.getGenericType();
				Class elementType = (Class)((ParameterizedType)genericType).getActualTypeArguments()[0];
				Array array = (Array)field.get(object);
				// Unlike a List, a null Array field is created through its no-argument
				// constructor, but only once some item converts.
				value = value.substring(1, value.length() - 1);
				if(value.length() > 0) {
					String[] parts;
					int partCount = (parts = value.split(",")).length;

					for(int i = 0; i < partCount; i++) {
						String part = parts[i];
						Object element = getObjectType(elementType, part.trim());
						if(element != null) {
							if(array == null) {
								array = (Array)field.getType().newInstance();
								field.set(object, array);
							}

							array.add(element);
						}
					}
				}
			} else if(type.equals(Color.class)) {
				// Only an existing Color instance is updated in place, so a null field stays null.
				Object current = field.get(object);
				if(current instanceof Color) {
					Color color = (Color)current;
					if(value.charAt(0) == '#') {
						value = value.substring(1);
					}

					// RRGGBB or RRGGBBAA in hex
					int red = Integer.valueOf(value.substring(0, 2), 16).intValue();
					int green = Integer.valueOf(value.substring(2, 4), 16).intValue();
					int blue = Integer.valueOf(value.substring(4, 6), 16).intValue();
					int alpha;
					if(value.length() == 8) {
						alpha = Integer.valueOf(value.substring(6, 8), 16).intValue();
					} else {
						alpha = 255;
					}

					// For example, "#FF8000" gives red 255, green 128, blue 0 and alpha 255, so
					// the color becomes about (1.0, 0.502, 0.0, 1.0).
					color.set((float)red / 255.0F, (float)green / 255.0F, (float)blue / 255.0F, (float)alpha / 255.0F);
				}
			} else {
				Object converted = getObjectType(type, value);
				if(converted == null) {
					RandomXS128 random = GameApplication.random;
				} else {
					field.set(object, converted);
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the shared array itself, so changing its bytes changes the key that every default
	 * overload uses.
	 */
	public static byte[] getDefaultKey() {
		return defaultKey;
	}
}
