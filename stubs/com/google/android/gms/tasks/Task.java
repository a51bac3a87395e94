// Stand-in for Google Play services Tasks (not served): a finished task whose success listeners run
// on the main thread, as Play services calls them.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult>
{
	private final TResult _result;

	public Task( TResult result )
	{
		_result = result;
	}

	public Task<TResult> addOnSuccessListener( OnSuccessListener<? super TResult> listener )
	{
		new Handler( Looper.getMainLooper() ).post( () -> listener.onSuccess( _result ) );
		return this;
	}
}
