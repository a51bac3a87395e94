// Stand-in for the LINE SDK (sign-in service, not served): a user's profile.
package com.linecorp.linesdk;

import android.net.Uri;

/**
 * Unlike the LINE SDK class, this stub is not Parcelable.
 */
public class LineProfile
{
	private final String _userId;
	private final String _displayName;
	private final Uri _pictureUrl;
	private final String _statusMessage;

	public LineProfile( String userId, String displayName, Uri pictureUrl, String statusMessage )
	{
		_userId = userId;
		_displayName = displayName;
		_pictureUrl = pictureUrl;
		_statusMessage = statusMessage;
	}

	public String getUserId()
	{
		return _userId;
	}

	public String getDisplayName()
	{
		return _displayName;
	}

	public Uri getPictureUrl()
	{
		return _pictureUrl;
	}

	public String getStatusMessage()
	{
		return _statusMessage;
	}
}
