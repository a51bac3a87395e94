/*
 * Returns the last cached profile as a JSON string without contacting the server, or null when no
 * profile is cached or the conversion fails.
 */
package com.elsarix.extension.linesdk.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.linesdk.LineSDKContext;
import com.elsarix.extension.linesdk.utils.Errors;

public class GetLastProfileFunction
    implements
        FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;

        try
        {
            String   profile = ((LineSDKContext) context).controller().getLastProfileAsJSON();
            // A fresh profile must first be requested with getProfile, and its GETPROFILE_COMPLETE
            // event awaited, before this returns it.
            if ( profile != null )
                result = FREObject.newObject( profile );
        }
        catch ( Exception e )
        {
            Errors.handleException( e );
        }

        return result;
    }

}
