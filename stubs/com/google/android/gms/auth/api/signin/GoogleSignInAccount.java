// Stand-in for Google Sign-In (sign-in service): a signed-in Google account.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount
{
	GoogleSignInAccount() {}
}
