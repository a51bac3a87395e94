/*
 * Bridges the AIR runtime to the Health controller. getFunctions exposes the native functions
 * ActionScript can call, grouped as identity queries, service setup and update, and authorisation
 * and execution. The constructor subscribes to the AIR activity wrapper so activity results,
 * lifecycle states and configuration changes flow to the controller, which controller() creates
 * lazily; before that first call every callback is dropped. dispose unregisters from the wrapper
 * before disposing the controller, and dispatchEvent sends status events back to ActionScript.
 */
package com.elsarix.extension.health;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.health.controller.HealthController;
import com.elsarix.extension.health.functions.AuthorisationStatusFunction;
import com.elsarix.extension.health.functions.ExecuteFunction;
import com.elsarix.extension.health.functions.ImplementationFunction;
import com.elsarix.extension.health.functions.InitialiseFunction;
import com.elsarix.extension.health.functions.IsServiceSupportedFunction;
import com.elsarix.extension.health.functions.IsSupportedFunction;
import com.elsarix.extension.health.functions.IsUpdateRequiredFunction;
import com.elsarix.extension.health.functions.RequestAuthorisationFunction;
import com.elsarix.extension.health.functions.UpdateFunction;
import com.elsarix.extension.health.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * @private
 */
public class HealthContext extends FREContext
						   implements IExtensionContext, ActivityResultCallback, StateChangeCallback 
{
	
	public HealthContext()
	{
        // Registering at construction means callbacks can precede the controller, hence the null
        // check in each handler.
        _aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        _aaw.addActivityResultListener( this );
        _aaw.addActivityStateChangeListner( this );
	}
	
	
	/**
	 * Listeners are removed first so no callback reaches the controller while it is disposed;
	 * clearing both fields makes a second dispose do nothing.
	 */
	public void dispose() 
	{
		if (_aaw != null)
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


	public Map<String, FREFunction> getFunctions() 
	{
        // Each call builds a new map with new function instances; the keys are the names invoked
        // from ActionScript.
        Map<String, FREFunction> functions = new HashMap<String, FREFunction>();

		functions.put( "isSupported",          new IsSupportedFunction() );
		functions.put( "version",              new VersionFunction() );
		functions.put( "implementation",       new ImplementationFunction() );

		functions.put( "isServiceSupported",   new IsServiceSupportedFunction() );
		functions.put( "initialise",           new InitialiseFunction() );
		functions.put( "isUpdateRequired",     new IsUpdateRequiredFunction() );
		functions.put( "update",               new UpdateFunction() );

		functions.put( "authorisationStatus",   new AuthorisationStatusFunction() );
		functions.put( "requestAuthorisation",  new RequestAuthorisationFunction());
		functions.put( "execute",               new ExecuteFunction() );

		return functions;
	}
	

	

	/**
	 * Sole creator of the controller, so activity results and lifecycle forwarding only begin
	 * after the first call here.
	 */
	public HealthController controller()
	{
		if (_controller == null)
		{
			_controller = new HealthController( this );
		}
		return _controller;
	}
	

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (_controller != null)
		{
			// Request code, result code and intent pass through unchanged.
			_controller.onActivityResult( requestCode, resultCode, data );
		}
    }


    @Override
    public void onActivityStateChanged(AndroidActivityWrapper.ActivityState state)
	{
		if (_controller != null)
		{
			// Each AIR state triggers the controller hook for the same phase; any other state is
			// ignored.
			switch (state)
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
    public void onConfigurationChanged(Configuration newConfig)
    {
		if (_controller != null)
		{
			_controller.onConfigurationChanged( newConfig );
		}
    }
	  
	  
    public void dispatchEvent(String name, String data) 
    {
        try
        {
			// Exceptions from the asynchronous status dispatch are discarded so the caller never
			// sees a delivery failure.
			dispatchStatusEventAsync( name, data );
        }
        catch (Exception e)
        {
        }
    }
	
	
	////////////////////////////////////////////////////////////////
	//                                                            //
	//                       VARIABLES                            //
	//                                                            //
	////////////////////////////////////////////////////////////////
	
    private AndroidActivityWrapper	_aaw;

	public final static String		TAG						= "HealthContext";

    
    private HealthController		_controller				= null;

}
