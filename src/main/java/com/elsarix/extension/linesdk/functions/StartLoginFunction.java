/*
 * Starts the controller's login flow and returns null; LOGIN_COMPLETE is sent at once if a token
 * is cached, and otherwise after the login activity returns.
 */
package com.elsarix.extension.linesdk.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.linesdk.LineSDKContext;
import com.elsarix.extension.linesdk.utils.Errors;

public class StartLoginFunction
    implements
        FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        try
        {
            ((LineSDKContext) context).controller().startLogin();
        }
        catch ( Exception e )
        {
            Errors.handleException( e );
        }

        return null;
    }

}
