/*
 * Native function that answers ActionScript's support query with a constant true, without
 * consulting the controller.
 */
package com.elsarix.extension.androidx.healthconnect.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.androidx.healthconnect.utils.Errors;

public class IsSupportedFunction implements FREFunction
{
	public FREObject call( FREContext freContext, FREObject[] freObjects )
	{
		FREObject result = null;
		try
		{
			result = FREObject.newObject( true );
		}
		catch (Exception e)
		{
			Errors.handleException( (IExtensionContext)freContext, e );
		}

		// Stays null if creating the Boolean object failed, after the error was dispatched as an
		// event.
		return result;
	}
}
