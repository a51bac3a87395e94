/*
 * Always reports support as true, with no check of the device or the SDK.
 */
package com.elsarix.extension.linesdk.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.linesdk.utils.Errors;

public class IsSupportedFunction
    implements
        FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;

        try
        {
             result = FREObject.newObject( true );
        }
        catch ( Exception e )
        {
            // Reached only if creating the boolean FREObject throws, in which case null is
            // returned.
            Errors.handleException( context, e );
        }

        return result;
    }

}
