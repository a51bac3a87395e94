/*
 * Reports exceptions: prints the stack trace, then forwards the exception message as an
 * "extension:error" event through the given context, or through Healthconnect.context in the
 * one-argument overload.
 */
package com.elsarix.extension.androidx.healthconnect.utils;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.androidx.healthconnect.Healthconnect;

public class Errors
{
	private static final boolean	DEBUG_ENABLED	= true;
	
	public static void handleException( IExtensionContext context, Throwable e )
	{
		try
		{
			e.printStackTrace();
			if (context != null)
			{
				String msg = "unknown";
				try
				{
					if (e != null)
					{
						msg = e.getMessage();
					}
				}
				catch (Throwable f) {}
        		// The message can be null when the throwable carries none.
        		context.dispatchEvent( "extension:error", msg);
			}
		}
		catch ( Exception f )
		{
			e.printStackTrace();
		}
	}
	
	
	public static void handleException( Throwable e )
	{
		handleException( Healthconnect.context, e );
	}
	

}
