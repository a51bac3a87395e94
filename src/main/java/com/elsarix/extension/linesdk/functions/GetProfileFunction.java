/*
 * Asks the controller to fetch the profile on its worker thread and returns null at once; the
 * outcome arrives later as GETPROFILE_COMPLETE or GETPROFILE_ERROR, and nothing happens before
 * initialiseSDK has built the client.
 */
package com.elsarix.extension.linesdk.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.linesdk.LineSDKContext;
import com.elsarix.extension.linesdk.utils.Errors;

public class GetProfileFunction
    implements
        FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        try
        {
            ((LineSDKContext) context).controller().getProfile();
        }
        catch ( Exception e )
        {
            Errors.handleException( e );
        }

        return null;
    }

}
