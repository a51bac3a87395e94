/*
 * Returns the LineSDKContext.VERSION constant to the caller as an FREObject, or null if creating
 * it fails.
 */
package com.elsarix.extension.linesdk.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.linesdk.LineSDKContext;
import com.elsarix.extension.linesdk.utils.Errors;

public class VersionFunction
    implements
        FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;

        try
        {
             result = FREObject.newObject( LineSDKContext.VERSION );
        }
        catch ( Exception e )
        {
            // The context is passed to the handler together with the exception.
            Errors.handleException( context, e );
        }

        return result;
    }

}
