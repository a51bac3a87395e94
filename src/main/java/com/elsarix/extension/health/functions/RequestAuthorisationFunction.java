/*
 * Starts an authorisation request: two ActionScript arrays are turned into string arrays, the
 * first for types to write and the second for types to read, and the controller's reply is
 * returned.
 */
package com.elsarix.extension.health.functions;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.health.HealthContext;
import com.elsarix.extension.health.utils.Errors;

public class RequestAuthorisationFunction implements FREFunction 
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
			String[] typesToWrite 		= FREUtils.GetObjectAsArrayOfStrings( (FREArray)args[0] );
			String[] typesToRead 		= FREUtils.GetObjectAsArrayOfStrings( (FREArray)args[1] );
			
			
			result = FREObject.newObject( hContext.controller().requestAuthorisation( typesToWrite, typesToRead ) );

		}
		catch (Exception e)
		{
			// Errors are reported through the default Health context, not through the context
			// passed in.
			Errors.handleException( e );
		}
		return result;
	}
	

}
