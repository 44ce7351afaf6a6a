/*
 * Static assertion and console-logging helpers. Failed assertions throw GXGridException, print and
 * println write only when the message level is at or below the current level, and msg writes only
 * while debugging is enabled.
 */
package com.ralsanex.grid.jfc.v2_0;

public class GXDebug
{

	public static void assert_(boolean b)
	{
		if (!b)
			throw new GXGridException("Assertation in GXGrid");
	}

	public static void assertNonZero(long l)
	{
		if (l == 0)
			assert_(false);
	}

	public static void assertNotNull(Object obj)
	{
		if (obj == null)
			assert_(false);
	}

	/**
	 * Messages at levels up to this value are printed.
	 */
	static int m_bLevel = 0x7f;
	/**
	 * A negative newLevel only queries the level; otherwise the previous level is returned.
	 */
	public static int setLevel(int newLevel)
	{
		if (newLevel < 0)
			return m_bLevel;
		int l = m_bLevel;
		m_bLevel = newLevel;
		return l;
	}
	public static boolean print(String s, int level)
	{
		if (level <= m_bLevel)
		{
			System.out.print(s);
			return true;
		}
		return false;
	}
	public static boolean println(String s, int level)
	{
		if (level <= m_bLevel)
		{
			System.out.println(s);
			return true;
		}
		return false;
	}

	static boolean m_bDebugEnabled = true;

	public static void setDebugEnabled(boolean bEnabled)
	{
		m_bDebugEnabled = bEnabled;
	}

	public static void msg(String s)
	{
		if (m_bDebugEnabled)
			System.out.println(s);
	}
}
