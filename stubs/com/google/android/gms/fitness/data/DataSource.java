// Stand-in for Google Fit (not served): where data comes from; its stream identifier joins type,
// data type, package and stream name.
package com.google.android.gms.fitness.data;

public class DataSource
{
	public static final int TYPE_RAW = 0;
	public static final int TYPE_DERIVED = 1;

	private String _appPackageName;
	private DataType _dataType;
	private int _type = TYPE_RAW;
	private String _streamName = "";

	public String getAppPackageName()
	{
		return _appPackageName;
	}

	public String getStreamName()
	{
		return _streamName;
	}

	public String getStreamIdentifier()
	{
		return (_type == TYPE_DERIVED ? "derived" : "raw") + ":" + _dataType.getName() + ":" + _appPackageName + ":" + _streamName;
	}

	public static class Builder
	{
		private final DataSource _source = new DataSource();

		public Builder setAppPackageName( String packageName )
		{
			_source._appPackageName = packageName;
			return this;
		}

		public Builder setDataType( DataType dataType )
		{
			_source._dataType = dataType;
			return this;
		}

		public Builder setType( int type )
		{
			_source._type = type;
			return this;
		}

		public Builder setStreamName( String streamName )
		{
			_source._streamName = streamName;
			return this;
		}

		/**
		 * build hands back the builder's one instance unchecked; Google Fit's build makes a new
		 * source and throws if no data type is set.
		 */
		public DataSource build()
		{
			return _source;
		}
	}
}
