/*
 * Writes LineSDK debug lines under the extension's ID through LogUtil, with the tag before the
 * message.
 */
package com.elsarix.extension.linesdk.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.linesdk.LineSDKExtension;

public class Logger
{

	public static void d( String tag, String format, Object... args )
	{
		LogUtil.d( LineSDKExtension.ID, tag, format, args );
	}

}
