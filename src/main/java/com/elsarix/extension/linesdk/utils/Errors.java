package com.elsarix.extension.linesdk.utils;

import com.adobe.fre.FREContext;
import com.elsarix.extension.linesdk.LineSDKExtension;

public class Errors
{

	/**
	 * Prints the trace, then dispatches extension:error with getMessage() on the given context.
	 */
	public static void handleException( FREContext context, Throwable e )
	{
		try
		{
			e.printStackTrace();
			if (context != null)
			{
				context.dispatchStatusEventAsync( "extension:error", e.getMessage() );
			}
		}
		catch (Exception f)
		{
			f.printStackTrace();
		}
	}


	/**
	 * Uses the latest context LineSDKExtension created; while there is none the error is only
	 * printed.
	 */
	public static void handleException( Throwable e )
	{
		handleException( LineSDKExtension.context, e );
	}

}
