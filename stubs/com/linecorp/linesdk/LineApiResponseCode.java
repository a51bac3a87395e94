// Stand-in for the LINE SDK (sign-in service, not served): how an API call or login ended.
package com.linecorp.linesdk;

public enum LineApiResponseCode
{
	SUCCESS, CANCEL, AUTHENTICATION_AGENT_ERROR, SERVER_ERROR, NETWORK_ERROR, INTERNAL_ERROR
}
