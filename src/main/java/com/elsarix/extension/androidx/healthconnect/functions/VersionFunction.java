/*
 * Native function returning the Healthconnect.VERSION string, "1.0", to ActionScript; a failure is
 * dispatched as an error event and null is returned.
 */
package com.elsarix.extension.androidx.healthconnect.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.androidx.healthconnect.Healthconnect;
import com.elsarix.extension.androidx.healthconnect.utils.Errors;

public class VersionFunction implements FREFunction
{
	public FREObject call( FREContext freContext, FREObject[] freObjects )
	{
		FREObject result = null;
		try
		{
			// FREObject.newObject builds an ActionScript String from the Java string.
			result = FREObject.newObject( Healthconnect.VERSION );
		}
		catch (Exception e)
		{
			Errors.handleException( (IExtensionContext)freContext, e );
		}
		return result;
	}
}
