// Stand-in for Google Sign-In (sign-in service): nobody is signed in to an application until the host
// signs somebody in with signIn.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

import com.google.android.gms.fitness.FitnessOptions;

import java.util.Map;
import java.util.WeakHashMap;

public class GoogleSignIn
{
	private static final Map<Context, GoogleSignInAccount> _signedIn = new WeakHashMap<Context, GoogleSignInAccount>();

	public static synchronized GoogleSignInAccount getLastSignedInAccount( Context context )
	{
		return _signedIn.get( context.getApplicationContext() );
	}

	public static GoogleSignInAccount getAccountForExtension( Context context, FitnessOptions options )
	{
		return getLastSignedInAccount( context );
	}

	/**
	 * Host side: the user signs in to the application.
	 */
	public static synchronized GoogleSignInAccount signIn( Context context )
	{
		GoogleSignInAccount account = new GoogleSignInAccount();
		_signedIn.put( context.getApplicationContext(), account );
		return account;
	}
}
