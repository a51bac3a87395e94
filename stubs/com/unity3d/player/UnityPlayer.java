// Stand-in for the Unity engine (host program): the player's current activity, and the message
// channel to Unity objects. Each message is logged with android.util.Log under the tag
// "UnityPlayer" as "<object> <method> <message>", which is where the playing host reads it.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer
{
	public static Activity currentActivity;

	public static void UnitySendMessage( String gameObject, String method, String message )
	{
		Log.i( "UnityPlayer", gameObject + " " + method + " " + message );
	}
}
