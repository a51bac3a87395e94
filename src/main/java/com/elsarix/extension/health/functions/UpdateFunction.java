/*
 * Triggers the Health controller's update with no arguments and always returns null to
 * ActionScript; any exception is reported as an extension:error event on the calling context.
 */
package com.elsarix.extension.health.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.health.HealthContext;
import com.elsarix.extension.health.utils.Errors;

public class UpdateFunction implements FREFunction 
{	
	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{
		try
		{
			HealthContext eContext = (HealthContext)context;
			
			eContext.controller().update();
		}
		catch (Exception e)
		{
			Errors.handleException( (IExtensionContext)context, e );
		}
		return null;
	}
}
