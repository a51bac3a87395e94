/*
 * Returns the static Health.IMPLEMENTATION string to ActionScript and ignores all arguments; if
 * wrapping it fails, the error is sent to the calling context and null is returned.
 */
package com.elsarix.extension.health.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.health.Health;
import com.elsarix.extension.health.utils.Errors;

public class ImplementationFunction implements FREFunction 
{	
	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{
		FREObject result = null;
		
		try
		{
			result = FREObject.newObject( Health.IMPLEMENTATION );
		}
		catch (Exception e)
		{
			Errors.handleException( (IExtensionContext)context, e );
		}
		return result;
	}
}
