package com.elsarix.core.utils;

import android.app.Activity;

/**
 * What a controller needs from its host: a way to send events, and the activity it runs in.
 */
public interface IExtensionContext
{
	void dispatchEvent( String code, String data );

	Activity getActivity();
}
