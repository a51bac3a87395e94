/*
 * Returns the Health controller's isUpdateRequired reply to ActionScript and takes no arguments;
 * errors are dispatched as extension:error on the calling context and null is returned instead.
 */
package com.elsarix.extension.health.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.health.HealthContext;
import com.elsarix.extension.health.utils.Errors;

public class IsUpdateRequiredFunction implements FREFunction 
{	
	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{
		FREObject result = null;
		
		try
		{
			HealthContext eContext = (HealthContext)context;
			
			result = FREObject.newObject( eContext.controller().isUpdateRequired() );
		}
		catch (Exception e)
		{
			Errors.handleException( (IExtensionContext)context, e );
		}
		return result;
	}
}
