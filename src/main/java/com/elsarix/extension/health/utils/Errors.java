/*
 * Central exception reporting: prints the stack trace while DEBUG_ENABLED is set, then, if a
 * context is given, dispatches an extension:error event carrying the exception message.
 */
package com.elsarix.extension.health.utils;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.health.Health;

public class Errors
{
	
	private static final boolean DEBUG_ENABLED 	= true;

	
	/**
	 * Global handler for the Extension Context.....
	 */
	static public void handleException( IExtensionContext context, Throwable e )
	{
		try
		{
			if ( DEBUG_ENABLED )
			{	
				e.printStackTrace();
			}
			if ( context != null )
			{
				String message = "unknown";
				try
				{
					if ( e != null ) message = e.getMessage();
				}
				catch ( Throwable f ) {}

				context.dispatchEvent( "extension:error", message );
			}
		}
		catch (Exception f)
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Persistent handler for the default Extension Context
	 */
	static public void handleException( Throwable e )
	{
		// Uses the static Health.context, so nothing is dispatched while that field is null.
		handleException( Health.context, e ); 
	}
}
