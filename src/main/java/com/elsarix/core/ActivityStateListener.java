package com.elsarix.core;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Receives the host activity's lifecycle, configuration changes and activity results. Each method
 * does nothing here; subclasses override what they use.
 */
public class ActivityStateListener
{
	public void onStart() {}

	public void onStop() {}

	public void onPause() {}

	public void onRestart() {}

	public void onDestroy() {}

	public void onResume() {}

	public void onConfigurationChanged( Configuration newConfig ) {}

	public void onActivityResult( int requestCode, int resultCode, Intent data ) {}
}
