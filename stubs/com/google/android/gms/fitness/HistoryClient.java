// Stand-in for Google Fit (not served): an account's step history. It holds the points the host
// records; a raw read returns the points that start in range, an aggregate read sums them into
// buckets of the asked length from the range's start (buckets without points are left out).
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

public class HistoryClient
{
	private static final Map<GoogleSignInAccount, List<DataPoint>> _histories = new WeakHashMap<GoogleSignInAccount, List<DataPoint>>();

	private final List<DataPoint> _history;

	HistoryClient( GoogleSignInAccount account )
	{
		synchronized (_histories)
		{
			List<DataPoint> history = _histories.get( account );
			if (history == null) _histories.put( account, history = new ArrayList<DataPoint>() );
			_history = history;
		}
	}

	/**
	 * Host side: records steps from a source in the account's history.
	 */
	public void recordSteps( DataSource source, long startMillis, long endMillis, int steps )
	{
		_history.add( new DataPoint( source, source, startMillis, endMillis, steps ) );
	}

	public Task<DataReadResponse> readData( DataReadRequest request )
	{
		List<DataPoint> inRange = new ArrayList<DataPoint>();
		for (DataPoint point : _history)
		{
			if (point.getStartMillis() >= request.getStartMillis() && point.getStartMillis() < request.getEndMillis()) inRange.add( point );
		}

		List<DataSet> dataSets = new ArrayList<DataSet>();
		List<Bucket> buckets = new ArrayList<Bucket>();
		DataSource aggregate = request.getAggregateSource();
		if (aggregate == null)
		{
			dataSets.add( new DataSet( inRange ) );
		}
		else
		{
			TreeMap<Long, Integer> sums = new TreeMap<Long, Integer>();
			for (DataPoint point : inRange)
			{
				long index = (point.getStartMillis() - request.getStartMillis()) / request.getBucketMillis();
				sums.merge( index, point.getSteps(), Integer::sum );
			}
			for (Map.Entry<Long, Integer> sum : sums.entrySet())
			{
				long start = request.getStartMillis() + sum.getKey() * request.getBucketMillis();
				long end = Math.min( start + request.getBucketMillis(), request.getEndMillis() );
				List<DataPoint> points = new ArrayList<DataPoint>();
				points.add( new DataPoint( aggregate, aggregate, start, end, sum.getValue() ) );
				List<DataSet> bucketSets = new ArrayList<DataSet>();
				bucketSets.add( new DataSet( points ) );
				buckets.add( new Bucket( bucketSets ) );
			}
		}
		return new Task<DataReadResponse>( new DataReadResponse( dataSets, buckets, new Status( 0 ) ) );
	}
}
