// Stand-in for the LINE SDK (sign-in service, not served): the session of a channel, kept in the
// application's shared preferences as the SDK keeps it. A login starts it with a new random token;
// refresh replaces the token, logout ends the session, and every call without a session fails with
// INTERNAL_ERROR.
package com.linecorp.linesdk.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponse;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

import java.util.UUID;

public class LineApiClientImpl implements LineApiClient
{
	private static final long TOKEN_LIFETIME_MILLIS = 30L * 24 * 60 * 60 * 1000;

	private final SharedPreferences _session;

	public LineApiClientImpl( Context context, String channelId )
	{
		_session = context.getApplicationContext().getSharedPreferences( "com.linecorp.linesdk.session." + channelId, Context.MODE_PRIVATE );
	}

	/**
	 * Signs the user in: the session holds the profile and a new token.
	 */
	public LineAccessToken startSession( LineProfile profile )
	{
		_session.edit().putString( "userId", profile.getUserId() ).putString( "displayName", profile.getDisplayName() ).commit();
		return newToken();
	}

	private LineAccessToken newToken()
	{
		LineAccessToken token = new LineAccessToken( UUID.randomUUID().toString(), TOKEN_LIFETIME_MILLIS, System.currentTimeMillis() );
		_session.edit()
				.putString( "accessToken", token.getAccessToken() )
				.putLong( "issued", token.getIssuedClientTimeMillis() )
				.commit();
		return token;
	}

	private LineAccessToken token()
	{
		String accessToken = _session.getString( "accessToken", null );
		return accessToken == null ? null : new LineAccessToken( accessToken, TOKEN_LIFETIME_MILLIS, _session.getLong( "issued", 0 ) );
	}

	private static <R> LineApiResponse<R> noSession()
	{
		return LineApiResponse.createAsError( LineApiResponseCode.INTERNAL_ERROR, new LineApiError( "The access token is not found" ) );
	}

	@Override
	public LineApiResponse<LineAccessToken> getCurrentAccessToken()
	{
		LineAccessToken token = token();
		return token == null ? noSession() : LineApiResponse.createAsSuccess( token );
	}

	@Override
	public LineApiResponse<LineProfile> getProfile()
	{
		if (token() == null) return noSession();
		return LineApiResponse.createAsSuccess( new LineProfile( _session.getString( "userId", null ), _session.getString( "displayName", null ), null, null ) );
	}

	@Override
	public LineApiResponse<?> logout()
	{
		if (token() == null) return noSession();
		_session.edit().clear().commit();
		return LineApiResponse.createAsSuccess( null );
	}

	@Override
	public LineApiResponse<LineAccessToken> refreshAccessToken()
	{
		if (token() == null) return noSession();
		return LineApiResponse.createAsSuccess( newToken() );
	}

	@Override
	public LineApiResponse<LineCredential> verifyToken()
	{
		LineAccessToken token = token();
		return token == null ? noSession() : LineApiResponse.createAsSuccess( new LineCredential( token ) );
	}
}
