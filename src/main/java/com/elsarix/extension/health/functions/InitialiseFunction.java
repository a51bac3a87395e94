/*
 * Reads the type property from the first argument object and passes it to the Health controller's
 * initialise method; the call always returns null to ActionScript.
 */
package com.elsarix.extension.health.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.health.HealthContext;
import com.elsarix.extension.health.utils.Errors;

public class InitialiseFunction implements FREFunction 
{	
	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{
		try
		{
			HealthContext hContext = (HealthContext)context; 
			
			//////////////////
			//
			//	Retrieve the arguments
			//
			FREObject		o 					= null;
			String			type 				= null;
			
			// A missing first argument throws here and is reported to the calling context, so
			// initialise is skipped.
			o 		= args[0].getProperty( "type" );
			type 	= o.getAsString();
		
			hContext.controller().initialise( type );
		}
		catch (Exception e)
		{
			Errors.handleException( (IExtensionContext)context, e );
		}
		return null;
	}
}
