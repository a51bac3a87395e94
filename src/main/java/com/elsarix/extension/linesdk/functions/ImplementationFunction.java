/*
 * Returns the LineSDKContext.IMPLEMENTATION constant to the caller as an FREObject, or null if
 * creating it fails.
 */
package com.elsarix.extension.linesdk.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.linesdk.LineSDKContext;
import com.elsarix.extension.linesdk.utils.Errors;

public class ImplementationFunction
    implements
        FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;

        try
        {
             result = FREObject.newObject( LineSDKContext.IMPLEMENTATION );
        }
        catch ( Exception e )
        {
            // This handler receives the context together with the exception, unlike the
            // controller-backed functions.
            Errors.handleException( context, e );
        }

        return result;
    }

}
