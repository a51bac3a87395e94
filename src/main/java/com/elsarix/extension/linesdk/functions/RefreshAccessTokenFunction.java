/*
 * Requests a new access token through the controller and returns null; REFRESH_TOKEN_COMPLETE or
 * REFRESH_TOKEN_ERROR reports the outcome, after which the access token getter returns the new
 * token.
 */
package com.elsarix.extension.linesdk.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.linesdk.LineSDKContext;
import com.elsarix.extension.linesdk.utils.Errors;

public class RefreshAccessTokenFunction
    implements
        FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        try
        {
            ((LineSDKContext) context).controller().refreshAccessToken();
        }
        catch ( Exception e )
        {
            Errors.handleException( e );
        }

        return null;
    }

}
