package com.cyrerix.pdx.driver;

import java.rmi.RMISecurityManager;

/**
 * Implementation of RMI Java Security Manager for Corel Java Database Connectivity solution.
 */
public class PdxJDBCDriverSecurityManager extends RMISecurityManager {

/**
 * Checks the linked list of current class loaders
 * and tests whether a class loader is present. 
 * Returns true if a class loader is present,
 * false if not present or if a SimpleClassLoader is first in line. 
 */
	protected boolean inClassLoader() {
		ClassLoader cl = currentClassLoader();
		if (cl == null)
			return false;
		String clStr = cl.toString();
		// Any loader whose description contains "SimpleClassLoader" is reported as no class
		// loader.
		if (clStr.indexOf("SimpleClassLoader") != -1)
			return false;
		else
			return (cl = currentClassLoader()) != null;
	}

/**
 * Returns the class loader of the nearest caller on the stack whose class is not the JDK's own
 * (bootstrap or platform loader), or null if there is none. Stands for
 * SecurityManager.currentClassLoader(), which JDK 10 removed.
 */
	protected ClassLoader currentClassLoader() {
		ClassLoader platform = ClassLoader.getPlatformClassLoader();
		return StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).walk(frames ->
			frames.dropWhile(f -> f.getDeclaringClass() == PdxJDBCDriverSecurityManager.class)
				.map(f -> f.getDeclaringClass().getClassLoader())
				.filter(cl -> cl != null && cl != platform)
				.findFirst().orElse(null));
	}

}
