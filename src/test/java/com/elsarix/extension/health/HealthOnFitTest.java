/*
 * Tests the Health extension on Google Fit. Each test gets a fresh host and a context initialised
 * with type "fit", and the context is disposed afterwards. Asynchronous functions return an
 * identifier, and helpers wait for the matching event, check its identifier and read its JSON:
 * status for authorisation_status, success for authorisation_request_complete, and the statistics
 * array for query_result. Step data is recorded only after signIn(), so tests that skip it see the
 * service without a signed-in account.
 */
package com.elsarix.extension.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.elsarix.examples.AirHost;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith( RobolectricTestRunner.class )
public class HealthOnFitTest
{
	private static final long DAY = 86400000;
	/**
	 * A fixed instant rounded down to a multiple of DAY, so every bucket size tested divides
	 * evenly from START. RANGE spans two days from START.
	 */
	private static final long START = 1780000000000L - 1780000000000L % DAY;
	private static final String RANGE = "\"startDate\":" + START + ",\"endDate\":" + (START + 2 * DAY);

	private AirHost host;
	private FREContext context;

	@Before
	public void start()
	{
		host = new AirHost();
		context = new HealthExtension().createContext( "" );
		AirHost.call( context, "initialise", AirHost.object( "type", FREObject.newObject( "fit" ) ) );
	}

	@After
	public void stop()
	{
		context.dispose();
	}

	private String call( String function, FREObject... args )
	{
		return AirHost.call( context, function, args ).getAsString();
	}

	/**
	 * Fails the test if the event belongs to a different call. host.await returns null on timeout,
	 * and the JSONObject constructor then fails.
	 */
	private JSONObject await( String code, String identifier ) throws Exception
	{
		JSONObject event = new JSONObject( host.await( code ) );
		assertEquals( identifier, event.getString( "identifier" ) );
		return event;
	}

	private String status() throws Exception
	{
		// authorisationStatus returns an identifier. The status itself arrives in the event.
		return await( "authorisation_status", call( "authorisationStatus", FREObject.newObject( "step_count" ) ) ).getString( "status" );
	}

	private boolean requestAnsweredByAndroid( boolean allow ) throws Exception
	{
		// Empty arrays are passed for both arguments. answerPermissionRequest then answers
		// whatever Android was asked to grant.
		String id = call( "requestAuthorisation", FREArray.newArray( 0 ), FREArray.newArray( 0 ) );
		host.answerPermissionRequest( allow );
		return await( "authorisation_request_complete", id ).getBoolean( "success" );
	}

	private HistoryClient signIn()
	{
		return Fitness.getHistoryClient( host.activity, GoogleSignIn.signIn( host.activity ) );
	}

	/**
	 * Every source here uses the same package; only the stream name differs, and "user_input" is
	 * the one the user-entered filters act on.
	 */
	private static DataSource source( String streamName )
	{
		return new DataSource.Builder().setAppPackageName( "com.google.android.apps.fitness" ).setDataType( DataType.TYPE_STEP_COUNT_DELTA ).setStreamName( streamName ).build();
	}

	private JSONArray statistics( String query ) throws Exception
	{
		String id = call( "execute", FREObject.newObject( query ) );
		return await( "query_result", id ).getJSONObject( "result" ).getJSONArray( "statistics" );
	}

	@Test
	public void statusFollowsAndroidsActivityRecognitionState() throws Exception
	{
		assertEquals( "not_determined", status() );
		shadowOf( host.activity.getPackageManager() ).setShouldShowRequestPermissionRationale( Manifest.permission.ACTIVITY_RECOGNITION, true );
		assertEquals( "should_explain", status() );
		shadowOf( host.activity.getApplication() ).grantPermissions( Manifest.permission.ACTIVITY_RECOGNITION );
		assertEquals( "authorised", status() );
	}

	@Test
	public void requestIsAnsweredByAndroid() throws Exception
	{
		assertTrue( requestAnsweredByAndroid( true ) );
		assertEquals( "authorised", status() );
	}

	@Test
	public void deniedRequestIsNoSuccess() throws Exception
	{
		assertFalse( requestAnsweredByAndroid( false ) );
	}

	@Test
	public void executeBeforeSignInIsAQueryError() throws Exception
	{
		String id = call( "execute", FREObject.newObject( "{}" ) );
		// With no sign-in the query fails with errorCode 2, while the Health Connect test expects
		// 1 for a read that fails before authorisation.
		assertEquals( 2, await( "query_error", id ).getJSONObject( "error" ).getInt( "errorCode" ) );
	}

	@Test
	public void intervalUnitsGiveBucketsOfThatLength() throws Exception
	{
		HistoryClient history = signIn();
		history.recordSteps( source( "phone_steps" ), START, START + 1000, 40 );
		history.recordSteps( source( "phone_steps" ), START + DAY + 1000, START + DAY + 2000, 60 );

		// Each row is duration, unit code and expected bucket length: 30 × unit 0 = 30000 ms, 15 ×
		// unit 1 = 900000, 2 × unit 2 = 7200000 and 1 × unit 3 = DAY. The 40 steps at START and
		// the 60 a day later fall into two separate non-empty buckets, and the first bucket starts
		// at START.
		long[][] units = { { 30, 0, 30000 }, { 15, 1, 900000 }, { 2, 2, 7200000 }, { 1, 3, DAY } };
		for (long[] unit : units)
		{
			JSONArray buckets = statistics( "{" + RANGE + ",\"interval\":{\"duration\":" + unit[0] + ",\"unit\":" + unit[1] + "}}" );
			assertEquals( 2, buckets.length() );
			JSONObject first = buckets.getJSONObject( 0 );
			assertEquals( 40, first.getInt( "sum" ) );
			assertEquals( START, first.getLong( "startDate" ) );
			assertEquals( START + unit[2], first.getLong( "endDate" ) );
		}

		// Without a positive duration there are no buckets: each point is listed.
		JSONArray points = statistics( "{" + RANGE + ",\"interval\":{\"duration\":0,\"unit\":1}}" );
		// The first listed point ends where it was recorded, at START + 1000, and not at a bucket
		// edge.
		assertEquals( START + 1000, points.getJSONObject( 0 ).getLong( "endDate" ) );
	}

	@Test
	public void rawReadListsEachPointAndFiltersUserInput() throws Exception
	{
		// Records two phone points, 40 and 5 steps one day apart, and one user_input point of 60
		// steps on the first day.
		HistoryClient history = signIn();
		history.recordSteps( source( "phone_steps" ), START + 1000, START + 2000, 40 );
		history.recordSteps( source( "user_input" ), START + 3000, START + 4000, 60 );
		history.recordSteps( source( "phone_steps" ), START + DAY, START + DAY + 1000, 5 );

		JSONArray raw = statistics( "{" + RANGE + "}" );
		assertEquals( 3, raw.length() );
		assertEquals( START + 1000, raw.getJSONObject( 0 ).getLong( "startDate" ) );

		// With daily buckets and user input dropped, day one sums only the 40 phone steps and day
		// two holds 5, giving two entries.
		JSONArray filtered = statistics( "{" + RANGE + ",\"interval\":{\"duration\":1,\"unit\":3},\"filterUserEntered\":true}" );
		assertEquals( 2, filtered.length() );
		assertEquals( 40, filtered.getJSONObject( 0 ).getInt( "sum" ) );

		// Only the user_input point is left, and its stream name comes back in dataSources.
		JSONArray only = statistics( "{" + RANGE + ",\"onlyUserEntered\":true}" );
		assertEquals( 1, only.length() );
		assertEquals( "user_input", only.getJSONObject( 0 ).getJSONArray( "dataSources" ).getJSONObject( 0 ).getString( "streamName" ) );
	}
}
