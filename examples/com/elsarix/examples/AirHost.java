package com.elsarix.examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the host for the examples and tests: the AIR runtime's activity (also Unity's), calls of
 * extension functions by name, and the events the extensions dispatch (AIR: "FREContext" log lines,
 * Unity: "UnityPlayer" log lines).
 */
public class AirHost
{
	public final Activity activity = Robolectric.buildActivity( Activity.class ).setup().get();
	private int _printed = 0;
	private int _awaited = 0;

	public AirHost()
	{
		AndroidActivityWrapper.GetAndroidActivityWrapper().setActivity( activity );
	}

	public static FREObject call( FREContext context, String function, FREObject... args )
	{
		return context.getFunctions().get( function ).call( context, args );
	}

	public static FREObject object( String property, FREObject value )
	{
		FREObject object = FREObject.newObject( "Object", null );
		object.setProperty( property, value );
		return object;
	}

	/**
	 * Plays Android's permission dialog: the user allows or denies every permission of the latest
	 * request, and Android answers the requester.
	 */
	public void answerPermissionRequest( boolean allow )
	{
		ShadowActivity.IntentForResult request = shadowOf( activity ).getNextStartedActivityForResult();
		String[] permissions = request.intent.getStringArrayExtra( PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES );
		int[] results = new int[ permissions.length ];
		for (int i = 0; i < permissions.length; i++)
		{
			results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
		}
		if (allow) shadowOf( activity.getApplication() ).grantPermissions( permissions );
		else shadowOf( activity.getApplication() ).denyPermissions( permissions );
		shadowOf( activity ).receiveResult( request.intent, Activity.RESULT_OK, new Intent()
				.putExtra( PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions )
				.putExtra( PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results ) );
	}

	/**
	 * Every event so far, as "<code> <data>" (Unity: "<object> <method> <data>"), after the main
	 * thread has run what was posted to it.
	 */
	public List<String> events()
	{
		shadowOf( Looper.getMainLooper() ).idle();
		List<String> events = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
		{
			if (item.tag.equals( "FREContext" ) || item.tag.equals( "UnityPlayer" )) events.add( item.msg );
		}
		return events;
	}

	/**
	 * Waits up to five seconds for the next event with this code, from any thread, and returns its
	 * data; null if none came.
	 */
	public String await( String code ) throws InterruptedException
	{
		for (int wait = 0; wait < 500; wait++)
		{
			List<String> events = events();
			for (int i = _awaited; i < events.size(); i++)
			{
				if (events.get( i ).startsWith( code + " " ))
				{
					_awaited = i + 1;
					return events.get( i ).substring( code.length() + 1 );
				}
			}
			Thread.sleep( 10 );
		}
		return null;
	}

	public void printEvents()
	{
		List<String> events = events();
		for (; _printed < events.size(); _printed++)
		{
			System.out.println( "  event: " + events.get( _printed ) );
		}
	}
}
