/*
 * Answers whether a named service is supported: the first argument is read as a string and passed
 * to the Health controller, and the controller's reply is wrapped for ActionScript.
 */
package com.elsarix.extension.health.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.health.HealthContext;
import com.elsarix.extension.health.utils.Errors;

public class IsServiceSupportedFunction implements FREFunction 
{	
	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{
		FREObject result = null;
		
		try
		{
			HealthContext hContext = (HealthContext)context;
			
			//////////////////
			//
			//	Retrieve the arguments
			//
			
			String service = args[0].getAsString();
			
			// On any failure the calling context receives an extension:error event and the caller
			// gets null.
			result = FREObject.newObject( hContext.controller().isServiceSupported( service ) );
		}
		catch (Exception e)
		{
			Errors.handleException( (IExtensionContext)context, e );
		}
		return result;
	}
}
