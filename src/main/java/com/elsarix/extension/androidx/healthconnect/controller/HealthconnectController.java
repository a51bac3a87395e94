package com.elsarix.extension.androidx.healthconnect.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;

/**
 * Internal controller for the <code>HealthconnectController</code>
 * 
 * @private
 */
public class HealthconnectController extends ActivityStateListener
{
	public static final String 		TAG					= "HealthconnectController";
	
	
	/**
	 * <p>Main Healthconnect controller class</p>
	 * 
	 * @param context Reference to the external extension context
	 */
	public HealthconnectController( IExtensionContext context )
	{
		// ActivityStateListener supplies the lifecycle methods that the contexts forward to.
		super();
		_extContext = context;
	}
	
	
	/**
	 * Called from the owning context's dispose; there is nothing held here to release.
	 */
	public void dispose()
	{
	}
	
	
	/**
	 * Always reports support; nothing on the device is checked.
	 */
	public boolean isSupported()
	{
		return true;
	}



	/*************************************************************************************************
	 *
	 * 								VARIABLES
	 *
	 ************************************************************************************************/  
	
	
	private IExtensionContext	_extContext;

}
