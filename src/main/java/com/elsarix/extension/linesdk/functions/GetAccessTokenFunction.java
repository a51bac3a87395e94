/*
 * Returns the controller's cached access token to the caller as a JSON string, or null when no
 * token is cached or an exception is caught.
 */
package com.elsarix.extension.linesdk.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.linesdk.LineSDKContext;
import com.elsarix.extension.linesdk.utils.Errors;

public class GetAccessTokenFunction
    implements
        FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;

        try
        {
            String   accessToken = ((LineSDKContext) context).controller().getAccessTokenAsJSON();
            // A null token string is passed on as a null FREObject rather than as an empty string.
            if ( accessToken != null )
                result = FREObject.newObject( accessToken );
        }
        catch ( Exception e )
        {
            Errors.handleException( e );
        }

        return result;
    }

}
