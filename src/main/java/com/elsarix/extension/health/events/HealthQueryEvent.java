/*
 * Builds the JSON payload strings sent with query events: a result puts the statistics array under
 * result, an error puts a message and code under error, and both carry the query identifier.
 */
package com.elsarix.extension.health.events;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthQueryEvent
{
	public static final String	TAG 						= "HealthQueryEvent";
	
	
	/**
	 * 
	 * 	Event fired when a query fails
	 * 
	 */
	public static final String 		ERROR							= "query_error";
	
	public static final String 		RESULT							= "query_result";
	public static String formatForResult( String identifier, JSONArray statistics )
	{
		try
		{			
			JSONObject result = new JSONObject();
			result.put( "statistics", 		statistics );
			
			JSONObject json = new JSONObject();
			json.put( "identifier",			identifier );
			json.put( "result",				result );
			
			return json.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// On any JSON failure the stack trace is printed and callers get an empty object string
		// instead.
		return "{}";
	}
	public static String formatForError( String identifier, int errorCode, String errorMessage )
	{
		try
		{			
			JSONObject error = new JSONObject();
			// putOpt leaves out a null message, so formatForError("q1", 3, null) gives an error
			// object holding only errorCode 3.
			error.putOpt( "message",		errorMessage );
			error.putOpt( "errorCode", 		errorCode );
			
			JSONObject json = new JSONObject();
			json.put( "identifier",			identifier );
			json.put( "error",				error );
			
			return json.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "{}";
	}
	
	
}
