// Stand-in for the Adobe AIR runtime (host program): an extension context. Each dispatched event is
// logged with android.util.Log under the tag "FREContext" as "<code> <level>", which is where the
// playing host reads it.
package com.adobe.fre;

import android.app.Activity;
import android.util.Log;

import com.adobe.air.AndroidActivityWrapper;

import java.util.Map;

public abstract class FREContext
{
	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public void dispatchStatusEventAsync( String code, String level )
	{
		Log.i( "FREContext", code + " " + level );
	}

	public Activity getActivity()
	{
		return AndroidActivityWrapper.GetAndroidActivityWrapper().getActivity();
	}
}
