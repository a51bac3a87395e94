// Stand-in for Google Fit (not served): what a history read found.
package com.google.android.gms.fitness.result;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSet;

import java.util.List;

/**
 * Unlike Google Fit's class, this stub has no getDataSet lookup by data type.
 */
public class DataReadResponse
{
	private final List<DataSet> _dataSets;
	private final List<Bucket> _buckets;
	private final Status _status;

	public DataReadResponse( List<DataSet> dataSets, List<Bucket> buckets, Status status )
	{
		_dataSets = dataSets;
		_buckets = buckets;
		_status = status;
	}

	public List<DataSet> getDataSets()
	{
		return _dataSets;
	}

	public List<Bucket> getBuckets()
	{
		return _buckets;
	}

	public Status getStatus()
	{
		return _status;
	}
}
