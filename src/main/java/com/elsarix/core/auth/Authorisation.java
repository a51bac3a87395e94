package com.elsarix.core.auth;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import com.elsarix.core.utils.IExtensionContext;

/**
 * Checks and requests Android runtime permissions from the host activity. A request goes through a
 * headless fragment, so Android's answer comes back here rather than to the host activity.
 */
public class Authorisation
{
	private static final String		FRAGMENT_TAG		= "com.elsarix.core.auth.Authorisation";
	private static final int		REQUEST_CODE		= 4201;

	private IExtensionContext				_extContext;
	private AuthorisationRequestListener	_listener;


	public Authorisation( IExtensionContext extContext, AuthorisationRequestListener listener )
	{
		_extContext = extContext;
		_listener = listener;
	}


	/**
	 * True when every permission is granted.
	 */
	public boolean hasPermissions( String[] permissions )
	{
		Activity activity = _extContext.getActivity();
		for (String permission : permissions)
		{
			if (activity.checkSelfPermission( permission ) != PackageManager.PERMISSION_GRANTED) return false;
		}
		return true;
	}


	/**
	 * True when Android advises explaining any of the permissions before asking again.
	 */
	public boolean shouldExplainPermissions( String[] permissions )
	{
		Activity activity = _extContext.getActivity();
		for (String permission : permissions)
		{
			if (activity.shouldShowRequestPermissionRationale( permission )) return true;
		}
		return false;
	}


	/**
	 * Asks Android for the permissions; its answer goes to the listener. Returns false when there
	 * is no activity to ask from.
	 */
	public boolean requestPermissions( String[] permissions )
	{
		Activity activity = _extContext.getActivity();
		if (activity == null) return false;

		RequestFragment fragment = new RequestFragment();
		fragment.listener = _listener;
		activity.getFragmentManager().beginTransaction().add( fragment, FRAGMENT_TAG ).commitNow();
		fragment.requestPermissions( permissions, REQUEST_CODE );
		return true;
	}


	/**
	 * Holds one request and removes itself once Android has answered it.
	 */
	public static class RequestFragment extends Fragment
	{
		AuthorisationRequestListener listener;

		@Override
		public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults )
		{
			getFragmentManager().beginTransaction().remove( this ).commit();
			if (listener != null) listener.authorisationChanged( permissions, grantResults );
		}
	}
}
