package com.elsarix.extension.health.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.health.HealthContext;
import com.elsarix.extension.health.utils.Errors;

public class AuthorisationStatusFunction implements FREFunction 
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
			String healthType		= args[0].getAsString();
		
			// Returns the controller's status for healthType. Any failure, such as a missing
			// argument, goes to the default Health context and null is returned.
			result = FREObject.newObject( hContext.controller().authorisationStatus( healthType ) );


		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
		return result;
	}
}
