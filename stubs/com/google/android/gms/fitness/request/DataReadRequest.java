// Stand-in for Google Fit (not served): a history read, raw or aggregated into time buckets.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

import java.util.concurrent.TimeUnit;

public class DataReadRequest
{
	private DataSource _aggregateSource;
	private long _bucketMillis;
	private long _startMillis;
	private long _endMillis;

	/**
	 * The source an aggregate read sums into, or null for a raw read.
	 */
	public DataSource getAggregateSource()
	{
		return _aggregateSource;
	}

	public long getBucketMillis()
	{
		return _bucketMillis;
	}

	public long getStartMillis()
	{
		return _startMillis;
	}

	public long getEndMillis()
	{
		return _endMillis;
	}

	public static class Builder
	{
		private final DataReadRequest _request = new DataReadRequest();

		/**
		 * The data type is ignored in this stub; in Google Fit, read names the type the request
		 * returns.
		 */
		public Builder read( DataType dataType )
		{
			return this;
		}

		public Builder aggregate( DataSource dataSource )
		{
			_request._aggregateSource = dataSource;
			return this;
		}

		public Builder bucketByTime( int duration, TimeUnit unit )
		{
			if (duration <= 0) throw new IllegalArgumentException( "Bucket duration must be positive: " + duration );
			_request._bucketMillis = unit.toMillis( duration );
			return this;
		}

		public Builder setTimeRange( long start, long end, TimeUnit unit )
		{
			_request._startMillis = unit.toMillis( start );
			_request._endMillis = unit.toMillis( end );
			return this;
		}

		public DataReadRequest build()
		{
			return _request;
		}
	}
}
