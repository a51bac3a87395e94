/*
 * Handles the execute call from ActionScript: it parses the first argument as a JSON request,
 * hands it to the Health controller and returns the controller's answer as a native object.
 */
package com.elsarix.extension.health.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.health.HealthContext;
import com.elsarix.extension.health.utils.Errors;

import org.json.JSONObject;

public class ExecuteFunction implements FREFunction 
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
			String data = args[0].getAsString();
			
				
			JSONObject request = new JSONObject( data );
			
			result = FREObject.newObject( hContext.controller().execute( request ) );
			
		}
		catch (Exception e)
		{
			// Malformed JSON ends up here; the error goes to the default Health context and null
			// is returned.
			Errors.handleException( e );
		}
		return result;
	}
}
