// Stand-in for Google Fit (not served): a list of data points.
package com.google.android.gms.fitness.data;

import java.util.List;

public class DataSet
{
	private final List<DataPoint> _dataPoints;

	public DataSet( List<DataPoint> dataPoints )
	{
		_dataPoints = dataPoints;
	}

	public List<DataPoint> getDataPoints()
	{
		return _dataPoints;
	}
}
