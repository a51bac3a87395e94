// Stand-in for Google Fit (not served): a kind of fitness data.
package com.google.android.gms.fitness.data;

public class DataType
{
	public static final DataType TYPE_STEP_COUNT_DELTA = new DataType( "com.google.step_count.delta" );

	private final String _name;

	private DataType( String name )
	{
		_name = name;
	}

	public String getName()
	{
		return _name;
	}
}
