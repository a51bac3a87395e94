package com.elsarix.core.utils;

import com.adobe.fre.FREArray;

public class FREUtils
{
	/**
	 * Reads each element of an ActionScript array as a string.
	 */
	public static String[] GetObjectAsArrayOfStrings( FREArray array ) throws Exception
	{
		String[] result = new String[ (int)array.getLength() ];
		for (int i = 0; i < result.length; i++)
		{
			result[i] = array.getObjectAt( i ).getAsString();
		}
		return result;
	}
}
