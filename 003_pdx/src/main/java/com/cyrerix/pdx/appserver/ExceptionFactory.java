/*
 * Static helpers that build the server's exception objects and return them as Throwable without
 * throwing them, so the caller chooses where to throw. Most take a numeric error code, and some
 * also take an ErrorInfo array. The Unexpected variants can fill in the description text from
 * ExceptionsDetail.getErrDesc.
 */
package com.cyrerix.pdx.appserver;

import com.cyrerix.pdx.appserverbase.AuthorizationFailed;
import com.cyrerix.pdx.appserverbase.ErrorInfo;
import com.cyrerix.pdx.appserverbase.ProviderFailure;
import com.cyrerix.pdx.appserverbase.ResourceFailure;
import com.cyrerix.pdx.appserverbase.Unexpected;
import com.cyrerix.pdx.appserverbase.UserRepositoryRead;
import com.cyrerix.pdx.appserverbase.dataretriever.Timeout;
import com.cyrerix.pdx.appserverbase.dbconnection.IsolationLevelBad;
import com.cyrerix.pdx.appserverbase.dbconnection.NoActiveTransaction;
import com.cyrerix.pdx.appserverbase.dbconnection.TransactionExists;

public class ExceptionFactory {

	public static OutOfMemoryError No_Memory;

	/**
	 * Returns the exception instead of throwing it, so a caller writes "throw (X)
	 * ExceptionFactory.newX()" or passes the object on.
	 */
	public static Throwable newAuthorizationFailed() {
		Throwable e = new AuthorizationFailed();
		return e;
	}

	public static Throwable newIsolationLevelBad(long b) {
		Throwable e = new IsolationLevelBad(b);
		return e;
	}

	/**
	 * Same as the single-argument form, but the ErrorInfo records are handed to the exception
	 * together with the code.
	 */
	public static Throwable newIsolationLevelBad(long b, ErrorInfo[] array) {
		Throwable e = new IsolationLevelBad(b, array);
		return e;
	}

	public static Throwable newNoActiveTransaction() {
		Throwable e = new NoActiveTransaction();
		return e;
	}

	public static Throwable newProviderFailure(long b) {
		Throwable e = new ProviderFailure(b);
		return e;
	}

	public static Throwable newProviderFailure(long b, ErrorInfo[] array) {
		Throwable e = new ProviderFailure(b, array);
		return e;
	}

	public static Throwable newResourceFailure(long b) {
		Throwable e = new ResourceFailure(b);
		return e;
	}

	public static Throwable newTimeout() {
		Throwable e = new Timeout();
		return e;
	}

	public static Throwable newTransactionExists() {
		Throwable e = new TransactionExists();
		return e;
	}

	/**
	 * Looks up the description text for the code b and builds Unexpected with both the code and
	 * that text.
	 */
	public static Throwable newUnexpected(long b) {
		String desc = ExceptionsDetail.getErrDesc(b);
		Throwable e = new Unexpected(b, desc);
		return e;
	}

	/**
	 * Uses the caller's description as given, with no lookup, for messages that are not in
	 * ExceptionsDetail.
	 */
	public static Throwable newUnexpected(long b, String desc) {
		Throwable e = new Unexpected(b, desc);
		return e;
	}

	/**
	 * Builds Unexpected from the looked-up description alone, so the numeric code is not passed to
	 * the exception.
	 */
	public static Throwable newUnexpected2(long b) {
		String desc = ExceptionsDetail.getErrDesc(b);
		Throwable e = new Unexpected(desc);
		return e;
	}

	public static Throwable newUserRepositoryRead(long b) {
		Throwable e = new UserRepositoryRead(b);
		return e;
	}

	public static Throwable newUserRepositoryRead(long b, ErrorInfo[] array) {
		Throwable e = new UserRepositoryRead(b, array);
		return e;
	}

}
