/*
 * Thin logging wrappers that tag every debug or info message with the extension ID before handing
 * it and its arguments to LogUtil.
 */
package com.elsarix.extension.androidx.healthconnect.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.androidx.healthconnect.Healthconnect;

public class Logger
{

	public static void d( String group, String message, Object...args )
	{
		LogUtil.d( Healthconnect.ID, group, message, args );
	}


	public static void i( String group, String message, Object...args )
	{
		LogUtil.i( Healthconnect.ID, group, message, args );
	}

}
