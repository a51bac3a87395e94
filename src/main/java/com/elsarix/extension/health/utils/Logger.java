/*
 * Forwards debug and info messages to the matching LogUtil methods, passing the tag, format string
 * and parameters through unchanged.
 */
package com.elsarix.extension.health.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.health.Health;

public class Logger
{

	/**
	 * Both methods log under the fixed Health.ID category.
	 */
	public static void d( String tag, String format, Object... params )
	{
		LogUtil.d( Health.ID, tag, format, params );
	}
	 
	public static void i( String tag, String format, Object... params )
	{
		LogUtil.i( Health.ID, tag, format, params );
	}
	
	
}
