/*
 * Entry point the AIR runtime uses for the Health native extension: createContext creates a
 * HealthContext and keeps it in a static field, dispose clears that field, and initialize does
 * nothing.
 */
package com.elsarix.extension.health;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * <strong>Health</strong> ANE extension class 
 */
public class HealthExtension
    implements FREExtension
{	

	/**
	 * @private
	 */
	private static HealthContext		context;
	

	/*************************************************************************************************
	 * CONTEXT
	 *************************************************************************************************/
	/**
	 * @private
	 */
    @Override
    public FREContext createContext( String extId ) 
    {
    	// A new context replaces any earlier one on each call.
    	context = new HealthContext();
        return context;
    }
	

	/**
	 * @private
	 */
    @Override
    public void dispose() 
    {
    	context = null;
    }
	

	/**
	 * @private
	 */
    @Override
    public void initialize() 
    {
    }

}
