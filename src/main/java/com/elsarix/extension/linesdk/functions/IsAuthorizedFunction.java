/*
 * Returns the controller's isAuthorized flag as a boolean, true whenever an access token is cached
 * locally; no server check is made.
 */
package com.elsarix.extension.linesdk.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.linesdk.LineSDKContext;
import com.elsarix.extension.linesdk.utils.Errors;

public class IsAuthorizedFunction
    implements
        FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;

        try
        {
            result = FREObject.newObject( ((LineSDKContext) context).controller().isAuthorized() );
        }
        catch ( Exception e )
        {
            Errors.handleException( e );
        }

        return result;
    }

}
