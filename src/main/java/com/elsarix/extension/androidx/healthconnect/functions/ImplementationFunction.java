/*
 * Native function that returns the Healthconnect.IMPLEMENTATION string to ActionScript, reporting
 * any failure through Errors.
 */
package com.elsarix.extension.androidx.healthconnect.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.androidx.healthconnect.Healthconnect;
import com.elsarix.extension.androidx.healthconnect.utils.Errors;

public class ImplementationFunction implements FREFunction
{
	public FREObject call( FREContext freContext, FREObject[] freObjects )
	{
		FREObject result = null;
		try
		{
			result = FREObject.newObject( Healthconnect.IMPLEMENTATION );
		}
		catch (Exception e)
		{
			// The cast relies on the calling context implementing IExtensionContext, as
			// HealthconnectContext does; on failure the function returns null.
			Errors.handleException( (IExtensionContext)freContext, e );
		}
		return result;
	}
}
