// Stand-in for the Adobe AIR runtime (host program): the wrapper around the AIR activity. The
// playing host sets the activity and hands activity results and state changes to the registered
// listeners, as the AIR activity does.
package com.adobe.air;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class AndroidActivityWrapper
{
	public enum ActivityState { STARTED, RESTARTED, RESUMED, PAUSED, STOPPED, DESTROYED }

	private static final AndroidActivityWrapper _instance = new AndroidActivityWrapper();

	private Activity _activity;
	private final List<ActivityResultCallback> _resultListeners = new ArrayList<ActivityResultCallback>();
	private final List<StateChangeCallback> _stateListeners = new ArrayList<StateChangeCallback>();

	public static AndroidActivityWrapper GetAndroidActivityWrapper()
	{
		return _instance;
	}

	public Activity getActivity()
	{
		return _activity;
	}

	public void setActivity( Activity activity )
	{
		_activity = activity;
	}

	public void addActivityResultListener( ActivityResultCallback listener )
	{
		_resultListeners.add( listener );
	}

	public void removeActivityResultListener( ActivityResultCallback listener )
	{
		_resultListeners.remove( listener );
	}

	public void addActivityStateChangeListner( StateChangeCallback listener )
	{
		_stateListeners.add( listener );
	}

	public void removeActivityStateChangeListner( StateChangeCallback listener )
	{
		_stateListeners.remove( listener );
	}

	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		for (ActivityResultCallback listener : new ArrayList<ActivityResultCallback>( _resultListeners ))
		{
			listener.onActivityResult( requestCode, resultCode, data );
		}
	}

	public void onActivityStateChanged( ActivityState state )
	{
		for (StateChangeCallback listener : new ArrayList<StateChangeCallback>( _stateListeners ))
		{
			listener.onActivityStateChanged( state );
		}
	}
}
