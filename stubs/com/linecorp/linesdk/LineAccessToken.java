// Stand-in for the LINE SDK (sign-in service, not served): an access token with its lifetime.
package com.linecorp.linesdk;

public class LineAccessToken
{
	private final String _accessToken;
	private final long _expiresInMillis;
	private final long _issuedClientTimeMillis;

	public LineAccessToken( String accessToken, long expiresInMillis, long issuedClientTimeMillis )
	{
		_accessToken = accessToken;
		_expiresInMillis = expiresInMillis;
		_issuedClientTimeMillis = issuedClientTimeMillis;
	}

	public String getAccessToken()
	{
		return _accessToken;
	}

	public long getExpiresInMillis()
	{
		return _expiresInMillis;
	}

	public long getIssuedClientTimeMillis()
	{
		return _issuedClientTimeMillis;
	}

	public long getEstimatedExpirationTimeMillis()
	{
		return _issuedClientTimeMillis + _expiresInMillis;
	}
}
