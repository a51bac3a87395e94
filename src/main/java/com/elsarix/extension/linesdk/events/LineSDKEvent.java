/*
 * Defines the event names that the controller dispatches and builds the JSON string sent with each
 * event.
 */
package com.elsarix.extension.linesdk.events;

import org.json.JSONObject;

public class LineSDKEvent
{

    /**
     * Each operation has a complete event, and every one except INITIALISED also has an error
     * event.
     */
    public static final String INITIALISED              = "initialised";
    public static final String LOGIN_COMPLETE           = "login_complete";
    public static final String LOGIN_ERROR              = "login_error";
    public static final String LOGOUT_COMPLETE          = "logout_complete";
    public static final String LOGOUT_ERROR             = "logout_error";
    public static final String GETPROFILE_COMPLETE      = "getprofile_complete";
    public static final String GETPROFILE_ERROR         = "getprofile_error";
    public static final String REFRESH_TOKEN_COMPLETE   = "refresh_token_complete";
    public static final String REFRESH_TOKEN_ERROR      = "refresh_token_error";
    public static final String VERIFY_TOKEN_COMPLETE    = "verify_token_complete";
    public static final String VERIFY_TOKEN_ERROR       = "verify_token_error";


    public static String formatForEvent()
    {
        // Success events carry no data, only an empty JSON object; results are read through the
        // controller's getters.
        return "{}";
    }


    /**
     * For example, errorCode 2 with error "timeout" gives an object holding those two values; if
     * building the JSON throws, the empty object "{}" is returned instead.
     */
    public static String formatErrorForEvent( int errorCode, String error )
    {
        String result = "{}";
        try
        {
            JSONObject data = new JSONObject();
            data.put( "errorCode", errorCode );
            data.put( "error", error );
            result = data.toString();
        }
        catch ( Exception e ) {}
        return result;
    }


}
