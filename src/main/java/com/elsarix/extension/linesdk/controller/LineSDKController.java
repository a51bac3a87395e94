/*
 * Wraps the LINE SDK client for an AIR native extension: it holds the API client, the cached
 * access token and profile, and a private background thread. Callers must run initialiseSDK first,
 * since it sets the channel id and builds the client that the other API calls check for. Network
 * calls are posted to the background handler and report back only by dispatching named events
 * through the extension context with a JSON string, mostly "{}", so results are read afterwards
 * through getAccessTokenAsJSON, getLastProfileAsJSON and isAuthorized. Login goes through an
 * activity launched for a result and finishes in onActivityResult.
 */
package com.elsarix.extension.linesdk.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.DebugUtil;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.linesdk.events.LineSDKEvent;
import com.elsarix.extension.linesdk.utils.Errors;
import com.elsarix.extension.linesdk.utils.Logger;
import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponse;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.api.LineApiClient;
import com.linecorp.linesdk.api.LineApiClientBuilder;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import org.json.JSONObject;

/**
 * Extends ActivityStateListener so that onActivityResult can receive the result of the login
 * activity started in startLogin.
 */
public class 
        LineSDKController
        extends ActivityStateListener
{

    ///////////////////////////////////////////////////////////
    //
    //
    //
    ///////////////////////////////////////////////////////////

    private IExtensionContext   _extContext;
    /**
     * Application context rather than the activity, used to build the login intent.
     */
    private Context             _context;

    /**
     * A single background thread; every SDK network call is posted to its handler, so the calls
     * run one at a time in the order posted and do not block the caller's thread.
     */
    private HandlerThread       _handlerThread;
    private Handler             _handler;

    /**
     * Null until initialiseSDK builds it; logout, getProfile, refreshAccessToken and
     * verifyAccessToken do nothing while it is null.
     */
    private LineApiClient       _apiClient;
    /**
     * Cached results, written on the worker thread and in onActivityResult; a non-null token is
     * what isAuthorized reports as logged in, and logout clears both.
     */
    private LineProfile         _profile;
    private LineAccessToken     _accessToken;

    /**
     * Set by initialiseSDK and reused by startLogin to build the login intent.
     */
    private String              _channelId = "";


    ///////////////////////////////////////////////////////////
    //
    // LineSDK Activity for result config
    //
    ///////////////////////////////////////////////////////////


    public static final String TAG = "LineSDKController";
    /**
     * Request code passed to startActivityForResult and checked in onActivityResult; it must match
     * in both places, and results with any other code are ignored.
     */
    private static final int RC_LOGIN = 2322;


    ///////////////////////////////////////////////////////////
    //
    // INIT
    //
    ///////////////////////////////////////////////////////////


    public LineSDKController(IExtensionContext extContext )
    {
        _extContext = extContext;
        _context    = _extContext.getActivity().getApplicationContext();

        // The thread is started before its looper is taken; getLooper waits until the thread has
        // prepared one, so the handler is bound to the worker and not to the caller.
        _handlerThread = new HandlerThread("MyHandlerThread");
        _handlerThread.start();

        Looper looper = _handlerThread.getLooper();
        _handler = new Handler( looper );
    }


    /**
     * Drops any queued API calls that have not yet run, then stops the worker's looper; both
     * fields are nulled, so a second call does nothing.
     */
    public void dispose()
    {
        if ( _handler != null )
        {
            // Passing null removes every pending callback and message, not one specific message.
            _handler.removeCallbacksAndMessages(null);
            _handler = null;
        }
        if ( _handlerThread != null )
        {
            _handlerThread.quit();
            _handlerThread  = null;
        }
    }


    /**
     * Initialises the SDK with the channelId for the application
     * @param channelId
     */
    public void initialiseSDK( String channelId )
    {
        // Builds the client synchronously, then restores any stored session on the worker thread:
        // if a current access token exists it is cached and the profile is fetched too.
        // INITIALISED is dispatched either way, so a listener learns the outcome by calling
        // isAuthorized afterwards.
        Logger.d( TAG, "initialiseSDK( %s )", channelId );
        _channelId = channelId;

        try
        {
            LineApiClientBuilder apiClientBuilder = new LineApiClientBuilder( _extContext.getActivity().getApplicationContext(), _channelId );
            _apiClient = apiClientBuilder.build();

            _handler.post( new Runnable() {
                public void run()
                {
                    try {
                        LineApiResponse<LineAccessToken> apiResponse = _apiClient.getCurrentAccessToken();
                        if ( apiResponse.isSuccess() )
                        {
                            _accessToken = apiResponse.getResponseData();

                            LineApiResponse<LineProfile> response = _apiClient.getProfile();
                            _profile = response.getResponseData();
                        }

                        _extContext.dispatchEvent(LineSDKEvent.INITIALISED, LineSDKEvent.formatForEvent() );
                    }
                    catch (Exception e)
                    {
                        // Exceptions on the worker thread are caught here, so a failed restore
                        // sends no INITIALISED event.
                        Errors.handleException( e );
                    }
                }
            });
        }
        catch ( Exception e )
        {
            // Catches failures while building the client or posting; if the build throws,
            // _apiClient keeps its earlier value.
            Errors.handleException( e );
        }
    }


    ///////////////////////////////////////////////////////////
    //
    // AUTHORISATION
    //
    ///////////////////////////////////////////////////////////


    /**
     * Launches the LINE Authorisation flow (if the user has not logged in previously)
     */
    public void startLogin()
    {
        Logger.d( TAG, "startLogin()" );

        try
        {
            // Only the cached token is tested; the token is not checked with the server before
            // deciding to skip the login screen.
            if ( !isAuthorized() )
            {
                // Login for a result
                Intent loginIntent = LineLoginApi.getLoginIntent( _context, _channelId );
                // The result comes back asynchronously to onActivityResult under RC_LOGIN; no
                // event is dispatched from here on this path.
                _extContext.getActivity().startActivityForResult( loginIntent, RC_LOGIN );
            }
            else
            {
                // Already logged in: LOGIN_COMPLETE is sent at once on the calling thread, without
                // starting the activity.
                _extContext.dispatchEvent( LineSDKEvent.LOGIN_COMPLETE, LineSDKEvent.formatForEvent() );
            }
        }
        catch ( Exception e )
        {
            Errors.handleException(e);
        }
    }


    /**
     * Returns true if LINE has been authorised
     * @return
     */
    public boolean isAuthorized()
    {
        // Reflects only local state set by initialiseSDK, onActivityResult, refreshAccessToken and
        // logout; no network call is made.
        return (_accessToken != null);
    }


    /**
     * Logs the user out of LINE
     */
    public void logout()
    {
        Logger.d( TAG, "logout()" );
        if ( _apiClient != null )
        {
            // The cache is cleared on the calling thread before the server call, so isAuthorized
            // returns false even if the server logout later fails and LOGOUT_ERROR is sent.
            _accessToken = null;
            _profile = null;

            _handler.post( new Runnable() {
                @Override
                public void run()
                {
                    LineApiResponse<?> responseLogout = _apiClient.logout();
                    if ( responseLogout.isSuccess() )
                    {
                        _extContext.dispatchEvent( LineSDKEvent.LOGOUT_COMPLETE, LineSDKEvent.formatForEvent() );
                    }
                    else
                    {
                        // The SDK response code is turned into a small integer by
                        // errorCodeForResponse and sent together with the error message.
                        _extContext.dispatchEvent(
                                LineSDKEvent.LOGOUT_ERROR,
                                LineSDKEvent.formatErrorForEvent(
                                        errorCodeForResponse( responseLogout.getResponseCode() ),
                                        responseLogout.getErrorData().getMessage() ) );
                    }
                }
            });
        }
    }


    ///////////////////////////////////////////////////////////
    //
    // PROFILE
    //
    ///////////////////////////////////////////////////////////


    /**
     * Gets the last fetched profile (if we have one) as a JSON string
     */
    public String getLastProfileAsJSON()
    {
        Logger.d( TAG, "getLastProfileAsJSON()" );
        String result = null;

        // Returns null when no profile has been fetched yet or the conversion throws; the JSON
        // leaves out any fields the profile lacks.
        if ( _profile != null )
        {
            try
            {
                JSONObject profile = LineSDKHelper.profileToJSONObject( _profile );
                result = profile.toString();
            }
            catch (Exception e)
            {
                Errors.handleException(e);
            }
        }

        return result;
    }


    /**
     * Gets the users profile for the currently logged in user
     */
    public void getProfile()
    {
        Logger.d( TAG, "getProfile()" );
        if ( _apiClient != null )
        {
            _handler.post(new Runnable() {
                @Override
                public void run()
                {
                    LineApiResponse<LineProfile> response = _apiClient.getProfile();
                    if ( response.isSuccess() )
                    {
                        // The cache is replaced only on success, so after an error
                        // getLastProfileAsJSON still returns the previous profile.
                        _profile = response.getResponseData();

                        // The event carries "{}"; the profile itself is read through
                        // getLastProfileAsJSON.
                        _extContext.dispatchEvent(LineSDKEvent.GETPROFILE_COMPLETE, LineSDKEvent.formatForEvent());
                    }
                    else
                    {
                        _extContext.dispatchEvent(
                                LineSDKEvent.GETPROFILE_ERROR,
                                LineSDKEvent.formatErrorForEvent(
                                        errorCodeForResponse( response.getResponseCode() ),
                                        response.getErrorData().getMessage() ) );
                    }
                }
            });
        }
    }


    ///////////////////////////////////////////////////////////
    //
    // ACCESS TOKENS
    //
    ///////////////////////////////////////////////////////////


    /**
     * Gets the last fetched access token (if we have one) as a JSON string
     */
    public String getAccessTokenAsJSON()
    {
        Logger.d( TAG, "getAccessTokenAsJSON()" );
        String result = null;

        // Null is returned when no token is cached, for example after logout.
        if ( _accessToken != null )
        {
            try
            {
                JSONObject token = LineSDKHelper.accessTokenToJSONObject( _accessToken );
                result = token.toString();
            }
            catch (Exception e)
            {
                Errors.handleException(e);
            }
        }

        return result;
    }


    /**
     * Refresh the access token
     */
    public void refreshAccessToken()
    {
        Logger.d( TAG, "refreshAccessToken()" );
        if ( _apiClient != null )
        {
            _handler.post(new Runnable() {
                @Override
                public void run() {
                    LineApiResponse<LineAccessToken> response = _apiClient.refreshAccessToken();
                    if (response.isSuccess()) {
                        // On success the refreshed token replaces the cached one; on failure the
                        // old token is kept.
                        _accessToken = response.getResponseData();

                        _extContext.dispatchEvent(LineSDKEvent.REFRESH_TOKEN_COMPLETE, LineSDKEvent.formatForEvent());
                    } else {
                        _extContext.dispatchEvent(
                                LineSDKEvent.REFRESH_TOKEN_ERROR,
                                LineSDKEvent.formatErrorForEvent(
                                        errorCodeForResponse(response.getResponseCode()),
                                        response.getErrorData().getMessage()));
                    }
                }
            });
        }
    }


    /**
     * Verifies the access token retrieves a LineCredential object
     */
    public void verifyAccessToken()
    {
        Logger.d( TAG, "verifyAccessToken()" );
        if ( _apiClient != null )
        {
            _handler.post(new Runnable() {
                @Override
                public void run()
                {
                    // The returned credential is not stored; only the success or error event is
                    // sent.
                    LineApiResponse<LineCredential> response = _apiClient.verifyToken();
                    if ( response.isSuccess() )
                    {
                        _extContext.dispatchEvent(LineSDKEvent.VERIFY_TOKEN_COMPLETE, LineSDKEvent.formatForEvent());
                    }
                    else
                    {
                        _extContext.dispatchEvent(
                                LineSDKEvent.VERIFY_TOKEN_ERROR,
                                LineSDKEvent.formatErrorForEvent(
                                        errorCodeForResponse( response.getResponseCode() ),
                                        response.getErrorData().getMessage() ) );
                    }
                }
            });
        }
    }


    /**
     * Maps each known SDK response code to a fixed integer, for example NETWORK_ERROR gives 2 and
     * INTERNAL_ERROR gives 5; any other constant falls through the switch to -1.
     */
    private int errorCodeForResponse( LineApiResponseCode code )
    {
        switch( code )
        {
            case SUCCESS:                       return 0;
            case CANCEL:                        return 1;
            case NETWORK_ERROR:                 return 2;
            case SERVER_ERROR:                  return 3;
            case AUTHENTICATION_AGENT_ERROR:    return 4;
            case INTERNAL_ERROR:                return 5;
        }
        return -1;
    }


    ///////////////////////////////////////////////////////////
    //
    // ACTIVITY STATE LISTENER
    //
    ///////////////////////////////////////////////////////////


    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // The result is logged first; data may be null, in which case the text "null" is logged
        // instead of its extras.
        Logger.d( TAG, "onActivityResult( %d, %d, %s )", requestCode, resultCode, (data == null) ? "null" : DebugUtil.bundleToString(data.getExtras()) );

        if (requestCode == RC_LOGIN)
        {
            // Only results for RC_LOGIN are handled; the login outcome is read from the returned
            // intent.
            LineLoginResult result = LineLoginApi.getLoginResultFromIntent( data );
            switch ( result.getResponseCode() )
            {
                case SUCCESS:
                    // Both the profile and the token come from the login result, so no further
                    // fetch is needed before LOGIN_COMPLETE.
                    _profile        = result.getLineProfile();
                    _accessToken    = result.getLineCredential().getAccessToken();

                    _extContext.dispatchEvent( LineSDKEvent.LOGIN_COMPLETE, LineSDKEvent.formatForEvent() );

                    break;

                case CANCEL:
                    Logger.d( TAG, "LINE Login Canceled by user!!" );
                    // Cancellation and other failures use fixed codes -1 and -2 rather than
                    // errorCodeForResponse, so a cancelled login reports -1 while a CANCEL
                    // response from the other calls reports 1.
                    _extContext.dispatchEvent(
                            LineSDKEvent.LOGIN_ERROR,
                            LineSDKEvent.formatErrorForEvent(-1, "LINE Login cancelled by user") );
                    break;

                default:
                    Logger.d( TAG, "ERROR: Login: %s",  result.getErrorData().toString() );
                    _extContext.dispatchEvent(
                            LineSDKEvent.LOGIN_ERROR,
                            LineSDKEvent.formatErrorForEvent( -2, result.getErrorData().toString() ) );
                    break;
            }
        }
    }


}
