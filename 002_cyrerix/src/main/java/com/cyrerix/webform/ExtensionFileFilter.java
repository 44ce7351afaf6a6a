package com.cyrerix.webform;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts directories and the files whose name ends in one of the given
 * extensions (given without the dot, compared case-insensitively).
 */
public class ExtensionFileFilter implements FilenameFilter {
	private String[] extensions;
	private String description;

	public ExtensionFileFilter(String[] extensions, String description) {
		this.extensions = extensions;
		this.description = description;
	}

	/**
	 * Directories pass whatever their name, so they can still be browsed into.
	 */
	public boolean accept(File dir, String name) {
		if (new File(dir, name).isDirectory()) {
			return true;
		}
		String lower = name.toLowerCase();
		for (int i = 0; i < extensions.length; i++) {
			// The dot is part of the match. With "htm", "page.htm" passes, but "xhtm" and
			// "page.html" do not.
			if (lower.endsWith("." + extensions[i].toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	public String getDescription() {
		return description;
	}
}
