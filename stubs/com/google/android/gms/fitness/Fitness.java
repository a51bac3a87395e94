// Stand-in for Google Fit (not served): the entry to an account's fitness history.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Fitness
{
	public static HistoryClient getHistoryClient( Context context, GoogleSignInAccount account )
	{
		return new HistoryClient( account );
	}
}
