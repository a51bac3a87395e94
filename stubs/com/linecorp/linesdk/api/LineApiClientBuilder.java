// Stand-in for the LINE SDK (sign-in service, not served): builds the API client of a channel.
package com.linecorp.linesdk.api;

import android.content.Context;

public class LineApiClientBuilder
{
	private final Context _context;
	private final String _channelId;

	public LineApiClientBuilder( Context context, String channelId )
	{
		_context = context;
		_channelId = channelId;
	}

	public LineApiClient build()
	{
		return new LineApiClientImpl( _context, _channelId );
	}
}
