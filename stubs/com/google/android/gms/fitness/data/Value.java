// Stand-in for Google Fit (not served): a field's value in a data point.
package com.google.android.gms.fitness.data;

public class Value
{
	private final int _value;

	Value( int value )
	{
		_value = value;
	}

	public int asInt()
	{
		return _value;
	}
}
