// Stand-in for the LINE SDK (sign-in service, not served): why an API call or login failed.
package com.linecorp.linesdk;

public class LineApiError
{
	private final String _message;

	public LineApiError( String message )
	{
		_message = message;
	}

	public String getMessage()
	{
		return _message;
	}

	@Override
	public String toString()
	{
		return "LineApiError{message='" + _message + "'}";
	}
}
