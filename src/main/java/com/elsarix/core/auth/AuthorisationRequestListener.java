package com.elsarix.core.auth;

public interface AuthorisationRequestListener
{
	/**
	 * Android's answer to a permission request: the permissions asked for and, for each, its grant
	 * result (PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED).
	 */
	void authorisationChanged( String[] permissions, int[] grantResults );
}
