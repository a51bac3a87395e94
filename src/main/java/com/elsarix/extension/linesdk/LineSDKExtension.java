/*
 * Entry point used by the AIR runtime: each createContext call builds a new LineSDKContext and
 * stores it in the static context field, which dispose clears.
 */
package com.elsarix.extension.linesdk;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class LineSDKExtension implements FREExtension
{
	
	public static LineSDKContext context = null;
	public static String ID = "com.elsarix.LineSDK";
	
	
	@Override
	public void initialize() {}
	
	
	@Override
	public FREContext createContext( String extId ) 
	{
		context = new LineSDKContext();
		return context;
	}
	

	/**
	 * Dispose 
	 */
	@Override
	public void dispose() 
	{
		context = null;
	}
	
	
	

}
