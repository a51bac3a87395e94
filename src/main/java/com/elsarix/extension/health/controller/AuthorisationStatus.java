/*
 * Holds the string values used to report an authorisation state, plus a TAG name; the class has no
 * methods and no instance state.
 */
package com.elsarix.extension.health.controller;

public class AuthorisationStatus
{
	
	public static final String			TAG						= "AuthorisationStatus"; 
	
	public static final String			NOT_DETERMINED			= "not_determined";
	public static final String			SHOULD_EXPLAIN			= "should_explain";
	public static final String			AUTHORISED				= "authorised";
	public static final String			DENIED					= "denied";
	public static final String			UNKNOWN					= "unknown";
	
	
}
