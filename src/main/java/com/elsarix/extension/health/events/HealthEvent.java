package com.elsarix.extension.health.events;

public class HealthEvent
{
	public static final String	TAG 							= "HealthEvent";
	
	
	// we need to display a dialog explaining the purpose of the permissions we are requesting
	public static final String	SHOW_PRIVACY_RATIONALE 			= "show_privacy_rationale";
	/**
	 * The rationale event carries no data, so its payload is always an empty object.
	 */
	public static String formatForEvent()
	{
		return "{}";
	}
	
	
}
