// Stand-in for the Adobe AIR runtime (host program): an ActionScript value, either a primitive or an
// object with named properties.
package com.adobe.fre;

import java.util.HashMap;
import java.util.Map;

public class FREObject
{
	private final Object _value;
	private final Map<String, FREObject> _properties = new HashMap<String, FREObject>();

	FREObject( Object value )
	{
		_value = value;
	}

	public static FREObject newObject( String value )
	{
		return new FREObject( value );
	}

	public static FREObject newObject( boolean value )
	{
		return new FREObject( value );
	}

	/**
	 * A new instance of an ActionScript class; here only its properties are kept.
	 */
	public static FREObject newObject( String className, FREObject[] constructorArgs )
	{
		return new FREObject( null );
	}

	public String getAsString()
	{
		if (_value != null && !(_value instanceof String)) throw new IllegalStateException( "not a String: " + _value );
		return (String)_value;
	}

	public boolean getAsBool()
	{
		if (!(_value instanceof Boolean)) throw new IllegalStateException( "not a Boolean: " + _value );
		return (Boolean)_value;
	}

	public FREObject getProperty( String name )
	{
		return _properties.get( name );
	}

	public void setProperty( String name, FREObject value )
	{
		_properties.put( name, value );
	}
}
