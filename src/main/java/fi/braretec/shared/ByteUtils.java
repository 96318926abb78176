/*
 * Static helpers that turn hex text into bytes, convert strings to and from UTF-8 bytes, and write
 * objects to and read them back from Java serialization bytes. Reading can be limited to a list of
 * allowed classes.
 */
package fi.braretec.shared;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;

public class ByteUtils {

	/**
	 * Converts a hex string to an array of bytes.
	 */
	public static byte[] hexToBytes(String hExStr) {
		
		ByteArrayOutputStream out = new ByteArrayOutputStream(hExStr.length() / 2);
		int len = hExStr.length();
		char[] chars = hExStr.toCharArray();
		StringBuilder sb = new StringBuilder();

		// Takes two characters per step and parses them as one base-16 value, so "0aff" yields
		// 0x0a then 0xff. The length must be even: an odd length makes chars[i + 1] throw
		// ArrayIndexOutOfBoundsException, and a non-hex character throws NumberFormatException.
		for(int i = 0; i < len; i=i+2) {
			char ch1 = chars[i];
			char ch2 = chars[i +1];
			sb.append(ch1);
			sb.append(ch2);
			out.write(Integer.parseInt(sb.toString(), 16));
			sb.delete(0, 2);
		}

		return out.toByteArray();
	}
	
	/**
	 * With classes given, only those may be read from the data; any other class is refused
	 * before it is loaded.
	 */
	public static <T> T deserialize(byte[] data, final Class<?>... allowed) throws IOException, ClassNotFoundException {
		
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		ObjectInputStream is = new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				// resolveClass runs for every class descriptor in the stream, so the allowed list
				// has to name the classes of nested fields as well as the top object.
				for (Class<?> type : allowed) {
					if (type.getName().equals(desc.getName())) {
						return super.resolveClass(desc);
					}
				}
				if (allowed.length > 0) {
					throw new InvalidClassException(desc.getName(), "not allowed here");
				}
				return super.resolveClass(desc);
			}
		};
		
		// The cast is unchecked, so if the object is not a T, the ClassCastException appears where
		// the caller assigns the result.
		@SuppressWarnings("unchecked")
		T obj = (T) is.readObject();
		in.close();
		is.close();
		return obj;
	}
	
	public static byte[] serialize(Object obj) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
		ObjectOutputStream os = new ObjectOutputStream(out);
		os.writeObject(obj);
		// ObjectOutputStream buffers data internally, so flush is needed before toByteArray can
		// see the whole stream.
		os.flush();
		out.close();
		return out.toByteArray(); 
	}
	
	public static String bytesToString(byte[] bytes) {
		
		String result;
		try { 
			result = new String(bytes, "utf8");
		} 
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result = new String(bytes);
		}
		
		return result;
	}
	
	public static byte[] stringToBytes(String text) {
		
		byte[] bytes;
		try { 
			bytes = text.getBytes("utf8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			bytes = text.getBytes();
		}
		
		return bytes;
	}

}
