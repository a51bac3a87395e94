/*
 * Exposes the Health extension to Unity. instance() lazily creates one shared plugin and stores it
 * as Health.context, and its constructor builds the controller immediately with the plugin as
 * extension context. Events go back to Unity as JSON sent to the object named by Health.ID, and
 * getActivity supplies Unity's current activity.
 */
package com.elsarix.extension.health;

import android.app.Activity;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.health.controller.HealthController;
import com.elsarix.extension.health.utils.Logger;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

/**
 * <strong>Health</strong> Unity extension class 
 */
public class HealthUnityPlugin implements IExtensionContext
{	
	private static final String					TAG							    = "HealthUnityPlugin";
	
	
	
	/**
	 * @private
	 */
	public static HealthUnityPlugin  	instance()
	{ 
		// Health.context is set only here, so a plugin made with the public constructor alone is
		// not published.
		if (_instance == null)
		{
			_instance = new HealthUnityPlugin();
			Health.context = _instance;
		}
		return _instance;
	}
	private static HealthUnityPlugin 		_instance;

	
	
	public HealthUnityPlugin()
	{
		controller();
	}


	private HealthController _controller = null;	
	
	private HealthController controller()
	{
		if (_controller == null)
		{
			_controller = new HealthController( this );
		}
		return _controller;
	}
	
	
	
	public static boolean isSupported()
	{ 
		Logger.d( TAG, "isSupported()" );
		// Routing through instance() guarantees the shared plugin and controller exist first.
		return instance().controller().isSupported();
	}


	public String implementation()
	{
		Logger.d( TAG, "implementation()" );
		return Health.IMPLEMENTATION;
	}


	public String version()
	{
		Logger.d( TAG, "version()" );
		return Health.VERSION;
	}
	

	/*************************************************************************************************
	 * DEFAULT
	 *************************************************************************************************/
    
    
    
	/**
	 * @private
	 */
	@Override
	public void dispatchEvent(String type, String message) 
	{
		try
		{
			JSONObject eventData = new JSONObject();
			// Null inputs become empty strings, so dispatchEvent("ready", null) sends
			// {"code":"ready","data":""} to the Dispatch method.
			eventData.put( "code", (type == null) ? "" : type );
			eventData.put( "data", (message == null) ? "" : message );
			UnityPlayer.UnitySendMessage( Health.ID, "Dispatch", eventData.toString() );
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * @private
	 */
	@Override
	public Activity getActivity()
	{
		//	Force to use the UnityPlayer activity ref 
        return UnityPlayer.currentActivity;
    }

	
}
