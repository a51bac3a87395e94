/*
 * Checks that the Healthconnect extension gives AIR and Unity the same support, version and
 * implementation answers. It also checks that an error handled with no AIR context reaches Unity
 * as a dispatched event.
 */
package com.elsarix.extension.androidx.healthconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adobe.fre.FREContext;
import com.elsarix.examples.AirHost;
import com.elsarix.extension.androidx.healthconnect.utils.Errors;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith( RobolectricTestRunner.class )
public class HealthconnectTest
{
	@Test
	public void answersSupportVersionAndImplementationToAirAndUnity()
	{
		AirHost host = new AirHost();
		HealthconnectExtension extension = new HealthconnectExtension();
		extension.initialize();
		FREContext context = extension.createContext( "" );
		assertTrue( AirHost.call( context, "isSupported" ).getAsBool() );
		assertEquals( "1.0", AirHost.call( context, "version" ).getAsString() );
		assertEquals( "Android", AirHost.call( context, "implementation" ).getAsString() );
		context.dispose();

		// The Unity plugin reaches the activity through this field, so it is set before the plugin
		// is used.
		UnityPlayer.currentActivity = host.activity;
		assertTrue( HealthconnectUnityPlugin.isSupported() );
		assertEquals( "1.0", HealthconnectUnityPlugin.instance().version() );
		assertEquals( "Android", HealthconnectUnityPlugin.instance().implementation() );
	}

	@Test
	public void errorReachesUnity() throws Exception
	{
		AirHost host = new AirHost();
		// Creates the plugin instance before the error is handled.
		HealthconnectUnityPlugin.instance();
		Errors.handleException( new Exception( "busy" ) );
		// The awaited code is the Unity object name. What remains is the method and its data, here
		// "Dispatch" followed by JSON holding the code and the message.
		assertEquals( "Dispatch {\"code\":\"extension:error\",\"data\":\"busy\"}", host.await( "com.elsarix.Healthconnect" ) );
	}
}
