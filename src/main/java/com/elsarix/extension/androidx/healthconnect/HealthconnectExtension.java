/*
 * Entry point the AIR runtime uses for the Health Connect native extension: createContext builds a
 * HealthconnectContext, remembered in a static field until dispose clears it, and initialize does
 * nothing.
 */
package com.elsarix.extension.androidx.healthconnect;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * <strong>Healthconnect</strong> ANE extension class 
 */
public class HealthconnectExtension
    implements FREExtension
{	
	private static HealthconnectContext context;
	

	/*************************************************************************************************
	 * CONTEXT
	 *************************************************************************************************/
    @Override
    public FREContext createContext(String extId) 
    {
    	// Each call replaces the stored context, so only the newest one is kept.
    	context = new HealthconnectContext();
        return context;
    }
	

    @Override
    public void dispose() 
    {
    	context = null;
    }
	

    @Override
    public void initialize() 
    {
    }

}
