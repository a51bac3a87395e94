package com.elsarix.extension.health.events;

import org.json.JSONObject;

public class AuthorisationEvent
{
	public static final String	TAG				= "AuthorisationEvent";
	
	
	/**	
	 * Retrieved when the status of our authorisation requests has changed. 
	 * - not_determined - we have no information about the authorisation status
	 * - should_explain - we should explain the authorisation request to the user
	 * - authorised - authorisation has been approved
	 * - denied - authorisation has been denied
	 *
	 * formatForStatusEvent - 
	 * 	{
	 * 		identifier : "",
	 * 		status : "authorised"
	 * 	}
	 */
	public static final String	STATUS			= "authorisation_status";
	/**
	 * Builds the STATUS payload, e.g. {"identifier":"x","status":"authorised"}. If building the
	 * JSON fails, the trace is printed and "{}" is returned.
	 */
	public static String formatForStatusEvent(String identifier, String status)
	{
		try
		{			
			JSONObject json = new JSONObject();
			json.put( "identifier", identifier );
			json.put( "status", status );
			
			return json.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "{}";
	}
	
	
	/**
	 * Dispatched when an authorisation request has completed.
	 */
	public static final String	COMPLETE		= "authorisation_request_complete";
	public static String formatForEvent(String identifier, boolean success)
	{
		return formatForEvent( identifier, success, -1, null );
	}
	/**
	 * Builds the COMPLETE payload. The error object is added only when description is non-null.
	 * The two-argument form passes null, so its -1 code is never sent.
	 */
	public static String formatForEvent(String identifier, boolean success, int errorCode, String description)
	{
		try
		{
			JSONObject json = new JSONObject();
			json.put( "identifier", identifier );
			json.put( "success", success );
			
			if (description != null)
			{
				JSONObject error = new JSONObject();
				error.put( "description", description );
				error.put( "code", errorCode );
				json.put( "error", error );
			}
			
			return json.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "{}";
	}
	
	
}
