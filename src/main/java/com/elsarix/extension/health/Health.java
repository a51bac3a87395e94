/*
 * Fixed identity strings for the Health extension, plus the shared static context that
 * HealthUnityPlugin sets on its first instance() call.
 */
package com.elsarix.extension.health;

import com.elsarix.core.utils.IExtensionContext;

/**
 * <strong>Health</strong> extension main class 
 */
public class Health 
{
	public static final String ID			        = "com.elsarix.Health";
 	public static final String VERSION		        = "1.0";
	public static final String IMPLEMENTATION       = "Android";

	public static IExtensionContext context = null;

}
