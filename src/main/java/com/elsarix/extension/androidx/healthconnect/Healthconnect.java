/*
 * Holds the Health Connect extension's fixed identity strings and a shared static context through
 * which helpers such as Errors dispatch events.
 */
package com.elsarix.extension.androidx.healthconnect;

import com.elsarix.core.utils.IExtensionContext;

/**
 * <strong>Healthconnect</strong> extension main class 
 */
public class Healthconnect 
{
	public static final String ID			        = "com.elsarix.Healthconnect";
 	public static final String VERSION		        = "1.0";
	public static final String IMPLEMENTATION       = "Android";

	public static IExtensionContext context = null; 
}
