package com.cyrerix.webform;

import java.awt.Dimension;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.JComponent;

/**
 * Common utility methods.
 */
public class Utils
{

	/*
	 * Constructor
	 * Make this class uninstantiatable.
	 * Its methods are static
	 */
	private Utils()
	{
		throw new Error("Utils is not an instantiable class");
	}

	/**
	 * A simplified version of <code>Array.toString()</code>.
	 * It can handle deep arrays.
	 *
	 * @param objects The objects to stringify.
	 * @return A string representation of the input array.
	 * A space follows each comma.
	 * Null input array is handled and returns "null".
	 */
	static String arrayToString(Object[] objects)
		{
		if (objects == null)
			return "null";
		StringBuffer s = new StringBuffer();
		s.append('[');
		for (int i = 0; i < objects.length; i++)
			{
			if (i > 0)
				s.append(", ");
			Object o = objects[i];
			// Nested object arrays are expanded recursively. Primitive arrays fall through to
			// append and print in their default form.
			if (o instanceof Object[])
				s.append(arrayToString((Object[]) o));
			else
				s.append(o);
			}
		s.append(']');
		return s.toString();
		}

	/*
	 * Perform variable replacement on the input string using the values
	 * stored in a <code>Map</code>.
	 * Each variable in the input string is identified with opening
	 * braces preceded by a dollar sign.
	 * The name of the variable is inside the braces.
	 * For example "hello ${name}".
	 * Using this form will let you have blank characters in the
	 * variable name.
	 * The <code>Map</code> must have as key the name of the variable.
	 * This method will throw an <code>IllegalArgumentException</code>
	 * for an opening sequence without matching closing sequence.
	 */
	static public String format(String text, Map values)
		{
		if (text == null || values == null)
			throw new NullPointerException();

		StringBuffer result = new StringBuffer();
		StringBuffer key = new StringBuffer();
		int length = text.length();
		char token;
		for (int i = 0; i < length; i++)
			{
			token = text.charAt(i);
			// A '$' as the last character fails this test and is copied as plain text below.
			if (token == '$' && i + 1 < length)
				{
				// Do we have an opening sequence?
				token = text.charAt(++i);
				if (token == '{')
					{
					// Retrieve the key
					key.delete(0, Integer.MAX_VALUE);
					// Consumes the '{'. Everything up to the first '}' is the key, so nested
					// braces are not supported: "${a{b}c}" looks up "a{b" and copies "c}"
					// literally.
					for (++i; i < length; i++)
						{
						token = text.charAt(i);
						if (token == '}')
							{
							// done
							Object value = values.get(key.toString());
							// A key missing from the map, or mapped to null, expands to nothing
							// rather than being left as "${key}".
							if (value != null)
								result.append(value.toString());
							break;
							}
						key.append(token);
						}
					// Exiting the first loop above
					// is only possible with a break
					if (i == length)
						{
						// Exited without break, i.e. loop finished
						// without encountering the closing sequence.
						throw new IllegalArgumentException("'${' without matching '}'");
						}
					}
				else
					result.append('$').append(token);
				}
			else
				result.append(token);
			}
		return result.toString();
		}

	/**
	 * Get a displayable name for the class.
	 * <code>Class.getName()</code> returns a weird 
	 * format for arrays.
	 * This method will return a more displayable format otherwise.
	 * @return Never <code>null</code>.
	 */
	static String getDisplayName(Class cl)
		{
		if (cl.isArray())
			return getDisplayName(cl.getComponentType()).concat("[]");
		else	
			return cl.getName();
		}

	/**
	 * Return a displayable name for a method.
	 * @return The name, e.g. "foo(int, Draw3dWindow, int[])".
	 * Never <code>null</code>.
	 * Rather use this method instead of <code>Method.toString()</code>
	 * which generates a long name such as
	 * <pre>public class com.cyrerix.webform.model.TestUtils$SampleClass.foo(short,java.lang.String)</pre>
	 */
	static String getDisplayName(Method method)
		{
		StringBuffer name = new StringBuffer();
		name.append(method.getName());

		name.append('(');
		Class[] parameters = method.getParameterTypes();
		for (int i = 0; i < parameters.length; i++)
			{
			if (i > 0)
				name.append(", ");
			name.append(getDisplayName(parameters[i]));
			}
		name.append(')');
		
		return name.toString();
		}

	/**
	 * Provide an ID derived from the current time.
	 * It is not guaranteed to be unique.
	 */
	static String getID()
		{
		// Consecutive calls within the same millisecond return the same ID.
		return Long.toHexString(System.currentTimeMillis());
		}

	/**
	 * Return the simple name for the class.
	 */
	static String getSimpleName(Class classBean)
		{
		String name = classBean.getName();
		int period = name.lastIndexOf('.');
		if (period < 0)
			return name;
		else
			return name.substring(period + 1);
		}

	/**
	 * An interface for the <code>getUniqueName()</code> method of this class.
	 */
	public	interface StringExtractorI
		{
		/**
		 * Extract a name from the input object.
		 * @return The name, cannot be <code>null</code>.
		 */
		String getName(Object element);
		}

	/**
	 * Create a unique name for a component element.
	 *
	 * @param elements All the existing elements to consider.
	 *	Elements and their names cannot be <code>null</code>.
	 * @param namePrefix The name prefix to make unique.
	 * 	The suffix is made of a integer value.
	 * @param extractor Returns the name of the elements.
	 * @return The input name if this name is not already used.
	 *	Otherwise returns a unique name with a different sequence number.
	 *	Never <code>null</code>.
	 *	For example "MY_NAME3".
	 */
	static String getUniqueName(Object[] elements, String namePrefix, StringExtractorI extractor)
		{
		if (isNameUnique(elements, namePrefix, extractor))
			return namePrefix;

		// Calculate the next available integer and the root name.
		// For example "MY_NAME3", get 3 as integer and "MY_NAME" as root
		int index = 0, factor = 1;
		String root = "";
		// Scans trailing digits right to left, building their value. For "MY_NAME3" this gives
		// index 3 and root "MY_NAME"; for "A12" it gives 12 and "A". If the prefix is all digits,
		// root stays "" and the whole prefix is the number. Many digits can overflow int.
		for (int i = namePrefix.length() - 1; i >= 0; i--)
			{
			char digit = namePrefix.charAt(i);
			if (digit < '0' || digit > '9')
				{
				root = namePrefix.substring(0, i + 1);
				break;
				}
			index += (factor * (digit - '0'));
			factor *= 10;
			}
		// Counting starts at index + 1, so the first candidate for "MY_NAME3" is "MY_NAME4". A
		// name with no digits starts at 1, for example "NAME1".
		do
			{
			++index;
			}
		while (!isNameUnique(elements, new StringBuffer(root).append(index).toString(), extractor));
		// The new name is available, return it
		return new StringBuffer(root).append(index).toString();
		}


	/**
	 * Return <code>true</code> if the name is not used by any of the input elements.
	 * Note that the current version is case-sensitive in this method call.
	 *
	 * @param elements The input elements to consider.
	 * @param name The name to search.
	 * @param extractor Extractor of the element names.
	 *
	 * @return <code>true</code> if no element has this name.
	 */
	static boolean isNameUnique(Object[] elements, String name, StringExtractorI extractor)
		{
		// An empty array makes every name unique. A null element or name throws.
		for (int i = elements.length - 1; i >= 0; --i)
			{
			if (extractor.getName(elements[i]).equals(name))
				return false;
			}
		return true;
		}

	/**
	 * Set an equal preferred width to the input components.
	 */
	public static void setEqualPreferredWidth(JComponent[] components)
		{
		// Step 1: find the maximum preferred width.
		int maxWidth = 0;
		int i = components.length - 1;
		Dimension dim = null;
		while (i >= 0)
			{
			// The first pass must finish before any width is set, so that every component receives
			// the overall maximum.
			dim = components[i].getPreferredSize();
			if (dim != null)
				maxWidth = Math.max(dim.width, maxWidth);
			--i;
			}
		
		// Step 2: apply the max width to all components.
		i = components.length - 1;
		while (i >= 0)
			{
			dim = components[i].getPreferredSize();
			if (dim != null)
				{
				// Heights keep each component's own preferred value; only the width is made equal.
				dim.width = maxWidth;
				components[i].setPreferredSize(dim);
				}
			--i;
			}
		}

	/*
	 * Split the string such that long lines are broken into short lines.
	 * This is nice for tool tips which can become very wide
	 * and therefore not readable.
	 */
	public static String wrapString(String input, int maxLength)
		{
		return wrapString(input, maxLength, "\n\r\t .?!;\" ,");
		}

	/**
	 * Split the string such that long lines are broken into short lines.
	 * This version allows you to explicitly list all the delimiters.
	 */
	public static String wrapString(String input, int maxLength, String delimiters)
		{
		final String	newLine = "\n";

		// Input that already fits is returned as is, with no line breaks inserted.
		if (input.length() <= maxLength)
			return input;
	
		StringBuffer output = new StringBuffer();
		// Delimiters are returned as tokens too, so the separators are kept in the output and
		// count toward the line length.
		StringTokenizer tokenizer = new StringTokenizer(input, delimiters, true);
		int lineSize = 0;
		while (tokenizer.hasMoreElements())
			{
			String token = tokenizer.nextToken();
			int tokenSize = token.length();
			// A line break is inserted before the token that would overflow the line. A single
			// token longer than maxLength is never split, and a leading empty line appears if the
			// first token alone is too long.
			if (lineSize + tokenSize > maxLength)
				{
				output.append(newLine);
				// The length counter is reset on every inserted break. Newlines already present in
				// the input are counted as ordinary characters and do not reset it.
				lineSize = 0;
				}
			lineSize += tokenSize;
			output.append(token);
			}

		return output.toString();
		}	// wrapString()

}	// end class Utils
