// Stand-in for the LINE SDK (sign-in service, not served): the LINE login screen. The host plays the
// screen: signIn signs a user in to the channel and gives the screen's answer; no answer data means
// the user cancelled, and an answer without a login is a failed login.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.api.LineApiClientImpl;

public class LineLoginApi
{
	private static final String ACTION_LOGIN = "com.linecorp.linesdk.auth.LOGIN";

	public static Intent getLoginIntent( Context context, String channelId )
	{
		return new Intent( ACTION_LOGIN ).putExtra( "channelId", channelId );
	}

	/**
	 * Host side: the user signs in at the screen that loginIntent opened.
	 */
	public static Intent signIn( Context context, Intent loginIntent, String userId, String displayName )
	{
		LineProfile profile = new LineProfile( userId, displayName, null, null );
		LineAccessToken token = new LineApiClientImpl( context, loginIntent.getStringExtra( "channelId" ) ).startSession( profile );
		return new Intent()
				.putExtra( "userId", userId )
				.putExtra( "displayName", displayName )
				.putExtra( "accessToken", token.getAccessToken() )
				.putExtra( "expiresIn", token.getExpiresInMillis() )
				.putExtra( "issued", token.getIssuedClientTimeMillis() );
	}

	public static LineLoginResult getLoginResultFromIntent( Intent data )
	{
		if (data == null)
		{
			return new LineLoginResult( LineApiResponseCode.CANCEL, null, null, new LineApiError( "Login cancelled" ) );
		}
		if (!data.hasExtra( "accessToken" ))
		{
			return new LineLoginResult( LineApiResponseCode.INTERNAL_ERROR, null, null, new LineApiError( "The login result has no credential" ) );
		}
		LineAccessToken token = new LineAccessToken( data.getStringExtra( "accessToken" ), data.getLongExtra( "expiresIn", 0 ), data.getLongExtra( "issued", 0 ) );
		return new LineLoginResult(
				LineApiResponseCode.SUCCESS,
				new LineProfile( data.getStringExtra( "userId" ), data.getStringExtra( "displayName" ), null, null ),
				new LineCredential( token ),
				null );
	}
}
