// Stand-in for the LINE SDK (sign-in service, not served): the credential a login or verify gives.
package com.linecorp.linesdk;

public class LineCredential
{
	private final LineAccessToken _accessToken;

	public LineCredential( LineAccessToken accessToken )
	{
		_accessToken = accessToken;
	}

	public LineAccessToken getAccessToken()
	{
		return _accessToken;
	}
}
