/*
 * Triggers the controller's logout and returns null; the cached session is cleared at once, and
 * LOGOUT_COMPLETE or LOGOUT_ERROR follows from the worker thread.
 */
package com.elsarix.extension.linesdk.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.linesdk.LineSDKContext;
import com.elsarix.extension.linesdk.utils.Errors;

public class LogoutFunction
    implements
        FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        try
        {
            ((LineSDKContext) context).controller().logout();
        }
        catch ( Exception e )
        {
            Errors.handleException( e );
        }

        return null;
    }

}
