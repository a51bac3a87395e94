/*
 * Exposes the Health Connect extension to Unity. instance() lazily creates one shared plugin and
 * publishes it as Healthconnect.context, so error handling that reads that field routes events to
 * Unity. The constructor creates the controller at once, passing this plugin as its extension
 * context. dispatchEvent wraps a code and message into JSON and sends it to the Unity object named
 * after the extension ID.
 */
package com.elsarix.extension.androidx.healthconnect;

import android.app.Activity;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.androidx.healthconnect.controller.HealthconnectController;
import com.elsarix.extension.androidx.healthconnect.utils.Logger;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

/**
 * <strong>Healthconnect</strong> Unity extension class 
 */
public class HealthconnectUnityPlugin implements IExtensionContext
{	
	private static final String					TAG							    = "HealthconnectUnityPlugin";
	
	
	public static HealthconnectUnityPlugin  	instance()
	{ 
		// Only this path assigns Healthconnect.context; a plugin built with the public constructor
		// alone is not published there.
		if (_instance == null)
		{
			_instance = new HealthconnectUnityPlugin();
			Healthconnect.context = _instance;
		}
		return _instance;
	}
	private static HealthconnectUnityPlugin 		_instance;

	
	
	public HealthconnectUnityPlugin()
	{
		controller();
	}


	private HealthconnectController _controller = null;	
	
	private HealthconnectController controller()
	{
		if (_controller == null)
		{
			_controller = new HealthconnectController( this );
		}
		return _controller;
	}
	
	
	
	public static boolean isSupported()
	{ 
		Logger.d( TAG, "isSupported()" );
		// Going through instance() ensures the shared plugin and its controller exist before the
		// query.
		return instance().controller().isSupported();
	}


	public String implementation()
	{
		Logger.d( TAG, "implementation()" );
		return Healthconnect.IMPLEMENTATION;
	}


	public String version()
	{
		Logger.d( TAG, "version()" );
		return Healthconnect.VERSION;
	}
	

	/*************************************************************************************************
	 * DEFAULT
	 *************************************************************************************************/
    
    
    
	@Override
	public void dispatchEvent(String type, String message) 
	{
		try
		{
			JSONObject eventData = new JSONObject();
			// Nulls become empty strings; for example dispatchEvent("extension:error", null) sends
			// {"code":"extension:error","data":""} to the Dispatch method.
			eventData.put( "code", (type == null) ? "" : type );
			eventData.put( "data", (message == null) ? "" : message );
			UnityPlayer.UnitySendMessage( Healthconnect.ID, "Dispatch", eventData.toString() );
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	@Override
	public Activity getActivity()
	{
		//	Force to use the UnityPlayer activity ref 
        return UnityPlayer.currentActivity;
    }

	
}
