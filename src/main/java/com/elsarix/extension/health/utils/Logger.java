package com.elsarix.extension.health.utils;

import com.elsarix.core.utils.LogUtil;

public class Logger
{

	/**
	 * Both methods log under the fixed com.elsarix.Health category.
	 */
	public static void d( String tag, String format, Object... params )
	{
		LogUtil.d( "com.elsarix.Health", tag, format, params );
	}
	 
	public static void i( String tag, String format, Object... params )
	{
		LogUtil.i( "com.elsarix.Health", tag, format, params );
	}
	
	
}
