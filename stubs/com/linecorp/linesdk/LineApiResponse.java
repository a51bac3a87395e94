// Stand-in for the LINE SDK (sign-in service, not served): an API call's outcome.
package com.linecorp.linesdk;

public class LineApiResponse<R>
{
	private final LineApiResponseCode _responseCode;
	private final R _responseData;
	private final LineApiError _errorData;

	private LineApiResponse( LineApiResponseCode responseCode, R responseData, LineApiError errorData )
	{
		_responseCode = responseCode;
		_responseData = responseData;
		_errorData = errorData;
	}

	public static <R> LineApiResponse<R> createAsSuccess( R responseData )
	{
		return new LineApiResponse<R>( LineApiResponseCode.SUCCESS, responseData, null );
	}

	public static <R> LineApiResponse<R> createAsError( LineApiResponseCode responseCode, LineApiError errorData )
	{
		return new LineApiResponse<R>( responseCode, null, errorData );
	}

	public boolean isSuccess()
	{
		return _responseCode == LineApiResponseCode.SUCCESS;
	}

	public LineApiResponseCode getResponseCode()
	{
		return _responseCode;
	}

	/**
	 * An error response gives null here; the LINE SDK throws NoSuchElementException when there is
	 * no response data.
	 */
	public R getResponseData()
	{
		return _responseData;
	}

	public LineApiError getErrorData()
	{
		return _errorData;
	}
}
