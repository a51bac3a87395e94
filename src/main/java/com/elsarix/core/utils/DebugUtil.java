package com.elsarix.core.utils;

import android.os.Bundle;

public class DebugUtil
{
	/**
	 * Lists a bundle's entries as {key=value, ...} for logging; a null bundle gives "null".
	 */
	public static String bundleToString( Bundle bundle )
	{
		if (bundle == null) return "null";

		StringBuilder result = new StringBuilder( "{" );
		for (String key : bundle.keySet())
		{
			if (result.length() > 1) result.append( ", " );
			result.append( key ).append( "=" ).append( bundle.get( key ) );
		}
		return result.append( "}" ).toString();
	}
}
