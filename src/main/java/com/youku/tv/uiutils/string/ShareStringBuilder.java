package com.youku.tv.uiutils.string;

import java.lang.ref.WeakReference;

/**
 * StringBuilder wrapper reused per thread; toString() both returns the text and releases the
 * builder.
 */
public class ShareStringBuilder {

	/**
	 * Marks the builder as handed out so a nested getStringBuilder() call gets a fresh one instead
	 * of clobbering it.
	 */
	public boolean inUse = false;
	public StringBuilder builder = null;
	
	/**
	 * Held by WeakReference so the garbage collector can reclaim an idle builder; a new one is
	 * made on demand.
	 */
	public static ThreadLocal<WeakReference<ShareStringBuilder>> threadLocalBuilder = new ThreadLocal<WeakReference<ShareStringBuilder>>() {
		@Override
		public WeakReference<ShareStringBuilder> initialValue() {
			// Starts with capacity 96 to cover typical short strings without growing.
			ShareStringBuilder stringBuilder = new ShareStringBuilder(96);
			return new WeakReference<ShareStringBuilder>(stringBuilder);
		}
	};
	
	/**
	 * get a ShareStringBuilder object. The ShareStringBuilder must be finished with
	 * calling the toString() method. if not, it will affect reuse.
	 */
	public static ShareStringBuilder getStringBuilder() {
		WeakReference<ShareStringBuilder> builderRef = threadLocalBuilder.get();
		if (builderRef != null && builderRef.get() != null) {
			ShareStringBuilder stringBuilder = builderRef.get();
			if (!stringBuilder.isInUse()) {
				stringBuilder.setInUse(true);
				return stringBuilder;
			}
		}
		// Reached when the cached one was collected or is busy; the busy one stays in use until
		// its holder calls toString().
		ShareStringBuilder stringBuilder = new ShareStringBuilder(96);
		stringBuilder.setInUse(true);
		builderRef = new WeakReference<ShareStringBuilder>(stringBuilder);
		// Replaces the stored reference, so only the newest builder is reused after release.
		threadLocalBuilder.set(builderRef);
		return stringBuilder;
	}

	/**
	 * Constructs a string builder with no characters in it and an initial capacity of 16
	 * characters.
	 */
	public ShareStringBuilder() {
		builder = new StringBuilder();
	}

	/**
	 * Constructs a string builder with no characters in it and an initial capacity specified
	 * by the capacity parameter.
	 * 
	 * @param capacity the initial capacity.
	 * @throws NegativeArraySizeException if capacity is less than 0
	 */
	public ShareStringBuilder(int capacity) {
		builder = new StringBuilder(capacity);
	}

	/**
	 * Constructs a string builder that contains the same characters as the specified
	 * CharSequence. The initial capacity of the string builder is 16 plus the length of the
	 * CharSequence argument.
	 * 
	 * @param seq The CharSequence to append.
	 */
	public ShareStringBuilder(CharSequence seq) {
		builder = new StringBuilder(seq);
	}

	/**
	 * Constructs a string builder initialized to the contents of the specified string. The
	 * initial capacity of the string builder is 16 plus the length of the string argument.
	 * 
	 * @param str the initial contents of the buffer.
	 */
	public ShareStringBuilder(String str) {
		builder = new StringBuilder(str);
	}

	
	
	public void setInUse(boolean inUse) {
		this.inUse = inUse;
	}

	/**
	 * char
	 * @param c
	 * @return this
	 */
	public ShareStringBuilder append(char c) {
		builder.append(c);
		return this;
	}

	/**
	 * int
	 * @param i
	 * @return this
	 */
	public ShareStringBuilder append(int i) {
		builder.append(i);
		return this;
	}

	/**
	 * long
	 * @param lng
	 * @return this
	 */
	public ShareStringBuilder append(long lng) {
		builder.append(lng);
		return this;
	}

	/**
	 * float
	 * @param f
	 * @return this
	 */
	public ShareStringBuilder append(float f) {
		builder.append(f);
		return this;
	}

	/**
	 * double
	 * @param d
	 * @return this
	 */
	public ShareStringBuilder append(double d) {
		builder.append(d);
		return this;
	}

	/**
	 * Object
	 * @param obj
	 * @return this
	 */
	public ShareStringBuilder append(Object obj) {
		builder.append(obj);
		return this;
	}

	/**
	 * String
	 * @param str
	 * @return this
	 */
	public ShareStringBuilder append(String str) {
		builder.append(str);
		return this;
	}

	/**
	 * StringBuffer
	 * @param sb
	 * @return this
	 */
	public ShareStringBuilder append(StringBuffer sb) {
		builder.append(sb);
		return this;
	}

	/**
	 * char[]
	 * @param str
	 * @return this
	 */
	public ShareStringBuilder append(char[] str) {
		builder.append(str);
		return this;
	}

	/**
	 * char[], int offset, int len
	 * @param str
	 * @param offset
	 * @param len
	 * @return this
	 */
	public ShareStringBuilder append(char[] str, int offset, int len) {
		builder.append(str, offset, len);
		return this;
	}

	/**
	 * boolean
	 * @param b
	 * @return this
	 */
	public ShareStringBuilder append(boolean b) {
		builder.append(b);
		return this;
	}

	/**
	 * int codePoint
	 * @param codePoint
	 * @return this
	 */
	public ShareStringBuilder appendCodePoint(int codePoint) {
		builder.appendCodePoint(codePoint);
		return this;
	}

	/**
	 * Returns the character at the specified index.
	 * 
	 * @param index A valid index into the character sequence
	 * @return the character at the specified index of this builder.
	 * @throws IndexOutOfBoundsException if index is negative or greater than or equal to
	 *         {@code length()}.
	 */
	public char charAt(int index) {
		return builder.charAt(index);
	}

	/**
	 * Removes a sequence of characters.
	 * 
	 * @param start the beginning index, inclusive.
	 * @param end the ending index, exclusive.
	 * @return this string builder.
	 * @throws StringIndexOutOfBoundsException if start or end are negative or greater than
	 *         length(), or start is greater than end.
	 */
	public ShareStringBuilder delete(int start, int end) {
		builder.delete(start, end);
		return this;
	}

	/**
	 * Removes a character.
	 * 
	 * @param index The index of a character to remove.
	 * @return this string builder.
	 * @throws StringIndexOutOfBoundsException if index is negative or greater than length().
	 */
	public ShareStringBuilder deleteCharAt(int index) {
		builder.deleteCharAt(index);
		return this;
	}

	/**
	 * Inserts the string representation of a boolean into this builder at {@code offset}.
	 * 
	 * @param offset the index at which to insert.
	 * @param b the value to convert and insert.
	 * @return this string builder.
	 * @throws StringIndexOutOfBoundsException if index is negative or greater than length().
	 */
	public ShareStringBuilder insert(int offset, boolean b) {
		builder.insert(offset, b);
		return this;
	}

	/**
	 * Inserts the string representation of an int into this builder at {@code offset}.
	 * 
	 * @param offset the index at which to insert.
	 * @param i the value to convert and insert.
	 * @return this string builder.
	 */
	public ShareStringBuilder insert(int offset, int i) {
		builder.insert(offset, i);
		return this;
	}

	/**
	 * Inserts the string representation of a long into this builder at {@code offset}.
	 * 
	 * @param offset the index at which to insert.
	 * @param l the value to convert and insert.
	 * @return this string builder.
	 */
	public ShareStringBuilder insert(int offset, long l) {
		builder.insert(offset, l);
		return this;
	}

	/**
	 * Inserts the string representation of a float into this builder at {@code offset}.
	 * 
	 * @param offset the index at which to insert.
	 * @param f the value to convert and insert.
	 * @return this string builder.
	 */
	public ShareStringBuilder insert(int offset, float f) {
		builder.insert(offset, f);
		return this;
	}

	/**
	 * Inserts the string representation of a double into this builder at {@code offset}.
	 * 
	 * @param offset the index at which to insert.
	 * @param d the value to convert and insert.
	 * @return this string builder.
	 */
	public ShareStringBuilder insert(int offset, double d) {
		builder.insert(offset, d);
		return this;
	}


	/**
	 * Returns the length of the data currently in the builder. A string builder is an array
	 * of characters with a capacity greater than or equal to the length of the array. The
	 * capacity is not necessarily the same as the length.
	 * 
	 * @return the current length.
	 */
	public int length() {
		return builder.length();
	}

	/**
	 * replace method
	 * 
	 * @param start the starting offset.
	 * @param end the ending offset (exclusive).
	 * @param str the string to replace with.
	 * @return this string buffer.
	 * @throws StringIndexOutOfBoundsException if start or end are negative or greater than
	 *         length(), or start is greater than end.
	 * 
	 */
	public ShareStringBuilder replace(int start, int end, String str) {
		builder.replace(start, end, str);
		return this;
	}

	/**
	 * Reverses this string builder.
	 * 
	 * @return this string buffer.
	 */
	public ShareStringBuilder reverse() {
		builder.reverse();
		return this;
	}

	/**
	 * Set the length of the StringBuilder
	 * 
	 * @param newLength the length to set.
	 * @throws IndexOutOfBoundsException if index is negative.
	 */
	public void setLength(int newLength) {
		builder.setLength(newLength);
	}

	/**
	 * substring method
	 */
	public String substring(int start) {
		return builder.substring(start);
	}

	@Override
	public String toString() {
		// Copies the text out before clearing, since setLength(0) empties the backing buffer.
		CharSequence cs = builder.subSequence(0, builder.length());
		// Clearing and releasing here means a second toString() returns an empty string.
		builder.setLength(0);
		// Only this method releases the builder; a caller that never calls it leaves it marked
		// busy, and later requests allocate new ones.
		setInUse(false);
		return cs.toString();
	}

	public boolean isInUse() {
		return inUse;
	}


	/**
	 * Inserts the string representation of the char array argument into this builder at the
	 * position indicated by {@code offset}.
	 * 
	 * @param offset the index at which to insert.
	 * @param value the value to convert and insert.
	 * @return this string builder.
	 * @throws StringIndexOutOfBoundsException if index is negative or greater than length().
	 */
	public ShareStringBuilder insert(int offset, char[] value) {
		builder.insert(offset, value);
		return this;
	}

	/**
	 * Inserts the string representation of the char array argument into this builder at the
	 * position indicated by {@code offset}. The {@code charCount} argument specifies how
	 * many characters to insert.
	 * 
	 * @param offset the index at which to insert.
	 * @param str the value to convert and insert.
	 * @param strOffset the index of the first character to insert.
	 * @param charCount the number of characters to insert.
	 * @return this string builder.
	 * @throws StringIndexOutOfBoundsException if offset, strOffset or charCount are negative,
	 *         or if the sum of both offsets and charCount are greater than the length of str.
	 *         Greater than length().
	 */
	public ShareStringBuilder insert(int offset, char[] str, int strOffset, int charCount) {
		builder.insert(offset, str, strOffset, charCount);
		return this;
	}

	/**
	 * Inserts the string representation of a character into this builder at {@code offset}.
	 * 
	 * @param offset the index at which to insert.
	 * @param b the value to convert and insert.
	 * @return this string builder.
	 * @throws StringIndexOutOfBoundsException if index is negative or greater than length().
	 */
	public ShareStringBuilder insert(int offset, char b) {
		builder.insert(offset, b);
		return this;

	}

	/**
	 * Inserts the string representation of the Object argument into this string builder. The
	 * location is indicated by {@code offset}. The Object is converted into a string, before
	 * insertion takes place.
	 * 
	 * @param offset the index at which to insert.
	 * @param obj the value to convert and insert.
	 * @return this string builder.
	 * @throws StringIndexOutOfBoundsException if index is negative or greater than length().
	 */
	public ShareStringBuilder insert(int offset, Object obj) {
		builder.insert(offset, obj);
		return this;
	}

	/**
	 * Inserts the string at {@code offset}.
	 * 
	 * @param offset the index at which to insert.
	 * @param str the value to insert.
	 * @return this string builder.
	 * @throws StringIndexOutOfBoundsException if index is negative or greater than length().
	 */
	public ShareStringBuilder insert(int offset, String str) {
		builder.insert(offset, str);
		return this;
	}

	/**
	 * Inserts the character sequence argument into this builder at {@code offset}.
	 * 
	 * @param offset the index at which to insert.
	 * @param str the value to convert and insert.
	 * @return this string builder.
	 * @throws StringIndexOutOfBoundsException if index is negative or greater than length().
	 */
	public ShareStringBuilder insert(int offset, CharSequence str) {
		builder.insert(offset, str);
		return this;
	}

	/**
	 * Inserts the string representation of a subsequence of the character sequence argument
	 * into this string builder at {@code dstOffset}. The argument start specifies the first
	 * character to insert, the argument end specifies the character after the last one to
	 * insert.
	 * 
	 * @param dstOffset the index at which to insert.
	 * @param s the character sequence to insert a subsequence.
	 * @param start the index of the first character to insert.
	 * @param end the index after the last character to insert.
	 * @return this string builder.
	 * @throws IndexOutOfBoundsException if dstOffset is negative or greater than length(), if
	 *         start or end are negative, or start is greater than end.
	 */
	public ShareStringBuilder insert(int dstOffset, CharSequence s, int start, int end) {
		builder.insert(dstOffset, s, start, end);
		return this;
	}

	/**
	 * Returns a string which contains a subsequence of the characters in this builder.
	 * 
	 * @param start the inclusive begin index.
	 * @param end the exclusive end index.
	 * @return a string containing the substring.
	 * @throws StringIndexOutOfBoundsException if start or end are negative or greater than
	 *         length(), or start is greater than end.
	 */
	public String substring(int start, int end) {
		return builder.substring(start, end);
	}

	/**
	 * Appends a subsequence of the character sequence argument to this builder. The argument
	 * start specifies the first character to append, the end value specifies the character
	 * after last one to append.
	 * 
	 * @param str the value to append.
	 * @param start the index of the first character to append.
	 * @param end the index after the last character to append.
	 * @return this string builder.
	 * @throws IndexOutOfBoundsException if start is negative or greater than end, or if
	 *         end is greater than the length of str.
	 */
	public ShareStringBuilder append(CharSequence str, int start, int end) {
		builder.append(str, start, end);
		return this;
	}

	/**
	 * Appends the string representation of the char sequence argument to this builder.
	 * 
	 * @param s the value to append.
	 * @return this string builder.
	 */
	public ShareStringBuilder append(CharSequence s) {
		builder.append(s);
		return this;
	}
}
