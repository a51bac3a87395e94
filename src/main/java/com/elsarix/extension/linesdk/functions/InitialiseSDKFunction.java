/*
 * Reads the channel id from the first argument and hands it to the controller's initialiseSDK,
 * returning null; completion is reported later by the INITIALISED event.
 */
package com.elsarix.extension.linesdk.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.linesdk.LineSDKContext;
import com.elsarix.extension.linesdk.utils.Errors;

public class InitialiseSDKFunction
    implements
        FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        try
        {
            LineSDKContext lineContext = (LineSDKContext) context;
            // With no arguments args[0] throws, and the exception is caught below, so the
            // controller is not initialised.
            String channelId = args[0].getAsString();

            lineContext.controller().initialiseSDK( channelId );
        }
        catch ( Exception e )
        {
            Errors.handleException( e );
        }

        return null;
    }

}
