// Stand-in for Google Fit (not served): a step count over a time span, with the source it was read
// through and the source that first recorded it.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public class DataPoint
{
	private final DataSource _dataSource;
	private final DataSource _originalDataSource;
	private final long _startMillis;
	private final long _endMillis;
	private final int _steps;

	public DataPoint( DataSource dataSource, DataSource originalDataSource, long startMillis, long endMillis, int steps )
	{
		_dataSource = dataSource;
		_originalDataSource = originalDataSource;
		_startMillis = startMillis;
		_endMillis = endMillis;
		_steps = steps;
	}

	public DataSource getDataSource()
	{
		return _dataSource;
	}

	public DataSource getOriginalDataSource()
	{
		return _originalDataSource;
	}

	/**
	 * Steps are the only field a step count point holds.
	 */
	public Value getValue( Field field )
	{
		return new Value( _steps );
	}

	public int getSteps()
	{
		return _steps;
	}

	public long getStartMillis()
	{
		return _startMillis;
	}

	public long getStartTime( TimeUnit unit )
	{
		return unit.convert( _startMillis, TimeUnit.MILLISECONDS );
	}

	public long getEndTime( TimeUnit unit )
	{
		return unit.convert( _endMillis, TimeUnit.MILLISECONDS );
	}
}
