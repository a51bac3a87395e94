/*
 * Serves as the native context for the LineSDK extension: getFunctions maps the names ActionScript
 * calls to FREFunction handlers, and controller() supplies one LineSDKController, created on
 * demand and kept until dispose. Android activity results, activity state changes and
 * configuration changes are forwarded to that controller once it exists. The constructor registers
 * the listeners and dispose removes them, and dispose also disposes the controller. Events go back
 * to ActionScript through dispatchEvent as asynchronous status events.
 */
package com.elsarix.extension.linesdk;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.linesdk.controller.LineSDKController;
import com.elsarix.extension.linesdk.functions.GetAccessTokenFunction;
import com.elsarix.extension.linesdk.functions.GetLastProfileFunction;
import com.elsarix.extension.linesdk.functions.GetProfileFunction;
import com.elsarix.extension.linesdk.functions.ImplementationFunction;
import com.elsarix.extension.linesdk.functions.InitialiseSDKFunction;
import com.elsarix.extension.linesdk.functions.IsAuthorizedFunction;
import com.elsarix.extension.linesdk.functions.IsSupportedFunction;
import com.elsarix.extension.linesdk.functions.LogoutFunction;
import com.elsarix.extension.linesdk.functions.RefreshAccessTokenFunction;
import com.elsarix.extension.linesdk.functions.StartLoginFunction;
import com.elsarix.extension.linesdk.functions.VerifyAccessTokenFunction;
import com.elsarix.extension.linesdk.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

public class LineSDKContext
		extends FREContext
		implements
			IExtensionContext,
			ActivityResultCallback,
			StateChangeCallback
{

	public static final String TAG = "LineSDKContext";
    
	public boolean enabled = false;


	/////////////////////////////////////////////////////////////
	//
	// 	INIT / DISPOSE
	//
	//
	
	public LineSDKContext()
	{	
		super();

        // Registers with the wrapper from AndroidActivityWrapper.GetAndroidActivityWrapper as soon
        // as the context is built, so callbacks can arrive before controller() has ever been
        // called; each handler below checks for that.
        _aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
		_aaw.addActivityResultListener( this );
		_aaw.addActivityStateChangeListner( this );
	}
	
	
	/**
	 * Unregisters both listeners, then disposes the controller; both steps check for null, so a
	 * second call to dispose does nothing.
	 */
	public void dispose()
	{
		if ( _aaw != null )
		{
			_aaw.removeActivityResultListener( this );
			_aaw.removeActivityStateChangeListner( this );
			_aaw = null;
		}
		
		if (_controller != null)
		{
			_controller.dispose();
			_controller = null;
		}
	}
	
		
	
	/////////////////////////////////////////////////////////////
	//
	// 	FUNCTIONS
	//
	//
	
	public Map<String, FREFunction> getFunctions() 
	{	
		// Builds a fresh map on each call, keyed by the names ActionScript uses to call the native
		// functions; a name missing here cannot be called.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		
		//////////////////////////////////////	
		//
		//	Version / Support Functions
		//
		functions.put( "isSupported",				new IsSupportedFunction() );
		functions.put( "version",					new VersionFunction() );
		functions.put( "implementation",			new ImplementationFunction() );


		/// Authorization
		functions.put( "initialiseSDK",	            new InitialiseSDKFunction() );
		functions.put( "startLogin", 	            new StartLoginFunction() );
		functions.put( "isAuthorized", 	            new IsAuthorizedFunction() );
		functions.put( "logout", 	                new LogoutFunction() );

		/// Profile
		functions.put( "getLastProfile",            new GetLastProfileFunction() );
		functions.put( "getProfile", 	            new GetProfileFunction() );

		/// Access token
		functions.put( "getAccessToken",	        new GetAccessTokenFunction() );
		functions.put( "refreshAccessToken", 	    new RefreshAccessTokenFunction() );
		functions.put( "verifyAccessToken", 	    new VerifyAccessTokenFunction() );


		return functions;
	}

	/////////////////////////////////////////////////////////////

	
	private LineSDKController _controller = null;


	/**
	 * Creates the controller lazily on first use and keeps it until dispose; after dispose the
	 * next call builds a new one, though the listeners stay unregistered.
	 */
	public LineSDKController controller()
	{
		if (_controller == null)
		{	
			_controller = new LineSDKController( this );
		}
		return _controller;
	}
	
	
	
	/////////////////////////////////////////////////////////////
	//
	// 	ANDROID LIFECYLE OVERRIDES
	//
	//
	
    private AndroidActivityWrapper      _aaw;
	

    @Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		// Results that arrive before controller() was first called are dropped.
		if ( _controller != null )
			_controller.onActivityResult( requestCode, resultCode, data );
	}

	
	@Override
	public void onActivityStateChanged( AndroidActivityWrapper.ActivityState activityState )
	{
		if ( _controller != null )
		{
			// Maps each wrapper state to the controller method of the same name; a state without a
			// case is ignored.
			switch (activityState)
			{
				case STARTED:
					_controller.onStart();
					break;
				case STOPPED:
					_controller.onStop();
					break;
				case PAUSED:
					_controller.onPause();
					break;
				case RESTARTED:
					_controller.onRestart();
					break;
				case DESTROYED:
					_controller.onDestroy();
					break;
				case RESUMED:
					_controller.onResume();
					break;
			}
		}
		
	}


	@Override
	public void onConfigurationChanged( Configuration newConfig )
	{
		if ( _controller != null )
			_controller.onConfigurationChanged( newConfig );
    }

	
	
	/////////////////////////////////////////////////////////////
	//
	// 	MISC
	//
	//

	@Override
	public void dispatchEvent( String code, String level )
	{
		try
		{
			// Sends the event asynchronously; any exception it throws is swallowed, so a failed
			// dispatch is silent to the caller.
			dispatchStatusEventAsync( code, level );
		}
		catch (Exception e)	{}
    }
    

    /**
     * Constant version and implementation labels for this native side.
     */
    public static final String VERSION =  "1.0";
    public static final String IMPLEMENTATION = "Android";

}
