// Stand-in for Google Fit (not served): the data types an app asks to use.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;

public class FitnessOptions
{
	public static final int ACCESS_READ = 0;

	public static Builder builder()
	{
		return new Builder();
	}

	public static class Builder
	{
		public Builder addDataType( DataType dataType, int access )
		{
			return this;
		}

		public FitnessOptions build()
		{
			return new FitnessOptions();
		}
	}
}
