/*
 * Prints the Healthconnect extension's answers for support, version and implementation to AIR, and
 * then the same answers through the Unity plugin. The AIR context and the extension are disposed
 * first, so the final error is handled with no AIR context and appears as a Unity event.
 * UnityPlayer.currentActivity is set before any plugin call so the plugin has the test activity.
 */
package com.elsarix.examples;

import com.adobe.fre.FREContext;
import com.elsarix.extension.androidx.healthconnect.HealthconnectExtension;
import com.elsarix.extension.androidx.healthconnect.HealthconnectUnityPlugin;
import com.elsarix.extension.androidx.healthconnect.utils.Errors;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays AIR, then Unity, with the Healthconnect extension.
 */
@RunWith( RobolectricTestRunner.class )
public class HealthconnectExample
{
	@Test
	public void run()
	{
		AirHost host = new AirHost();

		System.out.println( "AIR:" );
		HealthconnectExtension extension = new HealthconnectExtension();
		extension.initialize();
		FREContext context = extension.createContext( "" );
		System.out.println( "isSupported: " + AirHost.call( context, "isSupported" ).getAsBool() );
		System.out.println( "version: " + AirHost.call( context, "version" ).getAsString() );
		System.out.println( "implementation: " + AirHost.call( context, "implementation" ).getAsString() );
		context.dispose();
		extension.dispose();

		System.out.println( "Unity:" );
		UnityPlayer.currentActivity = host.activity;
		System.out.println( "isSupported(): " + HealthconnectUnityPlugin.isSupported() );
		System.out.println( "instance().version(): " + HealthconnectUnityPlugin.instance().version() );
		System.out.println( "instance().implementation(): " + HealthconnectUnityPlugin.instance().implementation() );
		System.out.println( "Errors.handleException( new Exception( \"Health Connect is busy\" ) ):" );
		// The printed events show where this error is dispatched once no AIR context remains.
		Errors.handleException( new Exception( "Health Connect is busy" ) );
		host.printEvents();
	}
}
