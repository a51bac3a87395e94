/*
 * Converts LINE SDK profile and access token objects into JSONObject instances that the controller
 * turns into strings for the AIR side.
 */
package com.elsarix.extension.linesdk.controller;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineProfile;

import org.json.JSONObject;

public class LineSDKHelper
{


    /**
     * Each field is added only when it is non-null, so a profile with no status message gives an
     * object with no statusMessage key; the picture URL is stored in its string form.
     */
    public static JSONObject profileToJSONObject( LineProfile profile ) throws Exception
    {
        JSONObject p = new JSONObject();
        if ( profile.getDisplayName() != null )
                p.put( "displayName", profile.getDisplayName() );
        if ( profile.getUserId() != null )
                p.put( "userId", profile.getUserId() );
        if ( profile.getStatusMessage() != null )
                p.put( "statusMessage", profile.getStatusMessage() );
        if ( profile.getPictureUrl() != null )
                p.put( "pictureUrl", profile.getPictureUrl().toString() );
        return p;
    }


    public static JSONObject accessTokenToJSONObject( LineAccessToken accessToken ) throws Exception
    {
        JSONObject token = new JSONObject();
        token.put( "accessToken", accessToken.getAccessToken() );
        // Stores the SDK's estimated expiry time in milliseconds under the key expiryTimestamp.
        token.put( "expiryTimestamp", accessToken.getEstimatedExpirationTimeMillis() );
        return token;
    }


}
