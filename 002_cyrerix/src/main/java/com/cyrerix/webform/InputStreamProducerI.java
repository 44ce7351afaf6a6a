/*
 * Single-method contract for any source that can supply an input stream.
 */
package com.cyrerix.webform;

import java.io.InputStream;

public interface InputStreamProducerI {
	InputStream getInputStream();
}
