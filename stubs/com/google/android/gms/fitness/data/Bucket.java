// Stand-in for Google Fit (not served): the data sets of one time bucket of an aggregate read.
package com.google.android.gms.fitness.data;

import java.util.List;

public class Bucket
{
	private final List<DataSet> _dataSets;

	public Bucket( List<DataSet> dataSets )
	{
		_dataSets = dataSets;
	}

	public List<DataSet> getDataSets()
	{
		return _dataSets;
	}
}
