/*
 * Collects characters in a reusable array and returns the used part as a String; clear keeps the
 * array.
 */
package fi.braretec.utils;

import java.util.Arrays;

final class TextBuffer {
	private char[] chars;
	private int length;
	
	public TextBuffer()
	{
		chars = new char[100];
	}
	
	public final void append(char chr)
	{
		if(chars.length < length + 1)
		{
			// Capacity grows from 100 to 202, then to 406.
			chars = Arrays.copyOf(chars, 2 + chars.length * 2);
		}
		chars[length++] = chr;
	}
	
	public final int length()
	{
		return length;
	}
	
	public final void clear()
	{
		length = 0;
	}
	
	@Override
	public final String toString()
	{
		return new String(chars, 0, length);
	}
	
}
