// Stand-in for the Adobe AIR runtime (host program): the entry class the runtime loads.
package com.adobe.fre;

public interface FREExtension
{
	void initialize();

	FREContext createContext( String contextType );

	void dispose();
}
