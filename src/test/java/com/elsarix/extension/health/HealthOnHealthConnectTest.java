/*
 * Tests the Health extension on Health Connect. Each test gets a fresh host and context, and most
 * tests initialise the "health_connect" service before anything else. Asynchronous functions
 * return an identifier, and await() checks that the matching event carries it. authorise()
 * requests permission and answers the Health Connect screen with READ_STEPS granted, waiting for
 * completion so later reads are authorised. record() inserts ten-minute step records straight into
 * the client, and statistics() runs a query and returns the statistics array of its query_result.
 */
package com.elsarix.extension.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.health.connect.client.HealthConnectClient;
import androidx.health.connect.client.PermissionController;
import androidx.health.connect.client.records.StepsRecord;
import androidx.health.connect.client.records.metadata.DataOrigin;
import androidx.health.connect.client.records.metadata.Metadata;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.elsarix.examples.AirHost;
import com.elsarix.extension.health.utils.Errors;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Collections;

@RunWith( RobolectricTestRunner.class )
public class HealthOnHealthConnectTest
{
	private static final long HOUR = 3600000;
	/**
	 * START is rounded down to a whole hour, so one-hour buckets begin exactly at START. RANGE
	 * covers three hours.
	 */
	private static final long START = 1780000000000L - 1780000000000L % HOUR;
	private static final String RANGE = "\"startDate\":" + START + ",\"endDate\":" + (START + 3 * HOUR);

	private AirHost host;
	private FREContext context;

	@Before
	public void start()
	{
		host = new AirHost();
		context = new HealthExtension().createContext( "" );
	}

	@After
	public void stop()
	{
		context.dispose();
	}

	private FREObject call( String function, FREObject... args )
	{
		return AirHost.call( context, function, args );
	}

	/**
	 * A null result stays null rather than failing, which lets tests check functions that return
	 * nothing.
	 */
	private String string( String function, String arg )
	{
		FREObject result = call( function, FREObject.newObject( arg ) );
		return result == null ? null : result.getAsString();
	}

	private void initialise( String type )
	{
		call( "initialise", AirHost.object( "type", FREObject.newObject( type ) ) );
	}

	/**
	 * Each record lasts ten minutes. userEnteredRecordsAreDroppedOrKeptAlone shows that a
	 * recordingMethod of 3 counts as user-entered and 2 does not.
	 */
	private void record( long start, long steps, String app, int recordingMethod )
	{
		HealthConnectClient.getOrCreate( host.activity ).insertRecords( Collections.singletonList( new StepsRecord( steps,
				Instant.ofEpochMilli( start ), Instant.ofEpochMilli( start + 600000 ), new Metadata( new DataOrigin( app ), recordingMethod ) ) ) );
	}

	private String requestAuthorisation()
	{
		return call( "requestAuthorisation", FREArray.newArray( 0 ), FREArray.newArray( 0 ) ).getAsString();
	}

	/**
	 * When steps are allowed, the answer intent grants READ_STEPS with RESULT_OK; otherwise the
	 * screen is cancelled with no data. The screen is returned so its request code can be checked.
	 */
	private ShadowActivity.IntentForResult answerPermissionScreen( boolean allowSteps )
	{
		ShadowActivity.IntentForResult screen = shadowOf( host.activity ).getNextStartedActivityForResult();
		Intent answer = allowSteps ? PermissionController.answerPermissionScreen( host.activity, screen.intent, Collections.singleton( "android.permission.health.READ_STEPS" ) ) : null;
		AndroidActivityWrapper.GetAndroidActivityWrapper().onActivityResult( screen.requestCode, allowSteps ? Activity.RESULT_OK : Activity.RESULT_CANCELED, answer );
		return screen;
	}

	private void authorise() throws Exception
	{
		requestAuthorisation();
		answerPermissionScreen( true );
		// Waiting here puts the granted permission in place before the caller reads any data.
		host.await( "authorisation_request_complete" );
	}

	private JSONObject await( String code, String identifier ) throws Exception
	{
		JSONObject event = new JSONObject( host.await( code ) );
		assertEquals( identifier, event.getString( "identifier" ) );
		return event;
	}

	private JSONArray statistics( String query ) throws Exception
	{
		return await( "query_result", string( "execute", query ) ).getJSONObject( "result" ).getJSONArray( "statistics" );
	}

	@Test
	public void answersSupportVersionAndImplementation()
	{
		assertTrue( call( "isSupported" ).getAsBool() );
		assertEquals( "1.0", call( "version" ).getAsString() );
		assertEquals( "Android", call( "implementation" ).getAsString() );
	}

	@Test
	public void supportsTheKnownServicesOnly()
	{
		for (String type : new String[] { "default", "health_connect", "fit" })
		{
			assertTrue( type, call( "isServiceSupported", FREObject.newObject( type ) ).getAsBool() );
		}
		assertFalse( call( "isServiceSupported", FREObject.newObject( "samsung_health" ) ).getAsBool() );
	}

	/**
	 * Before initialise, every function answers with an empty string, false or null, and no event
	 * is logged at all.
	 */
	@Test
	public void callsBeforeInitialiseAnswerNothing()
	{
		assertEquals( "", string( "authorisationStatus", "step_count" ) );
		assertFalse( call( "isUpdateRequired" ).getAsBool() );
		assertNull( call( "requestAuthorisation", FREArray.newArray( 0 ), FREArray.newArray( 0 ) ).getAsString() );
		assertEquals( "", string( "execute", "{}" ) );
		assertTrue( host.events().isEmpty() );
	}

	@Test
	public void defaultPicksHealthConnectAndAnUnsupportedTypeKeepsIt()
	{
		// The update-required status is set before initialise. A true isUpdateRequired then shows
		// that "default" picked Health Connect, and after "unknown" the answer is unchanged.
		HealthConnectClient.setSdkStatus( host.activity, HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED );
		initialise( "default" );
		assertTrue( call( "isUpdateRequired" ).getAsBool() );
		initialise( "unknown" );
		assertTrue( call( "isUpdateRequired" ).getAsBool() );
	}

	@Test
	public void updateOpensHealthConnectInThePlayStore()
	{
		initialise( "health_connect" );
		assertFalse( call( "isUpdateRequired" ).getAsBool() );
		HealthConnectClient.setSdkStatus( host.activity, HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED );
		assertTrue( call( "isUpdateRequired" ).getAsBool() );
		// While an update is required, authorisationStatus answers with an empty string and no
		// identifier.
		assertEquals( "", string( "authorisationStatus", "step_count" ) );

		call( "update" );
		Intent store = shadowOf( host.activity ).getNextStartedActivity();
		assertEquals( Intent.ACTION_VIEW, store.getAction() );
		assertEquals( "com.android.vending", store.getPackage() );
		assertTrue( store.getDataString().startsWith( "market://details?id=com.google.android.apps.healthdata" ) );
	}

	@Test
	public void authorisationStatusFollowsTheStepReadPermission() throws Exception
	{
		initialise( "health_connect" );
		String id = string( "authorisationStatus", "step_count" );
		assertEquals( "not_determined", await( "authorisation_status", id ).getString( "status" ) );

		authorise();
		id = string( "authorisationStatus", "step_count" );
		assertEquals( "authorised", await( "authorisation_status", id ).getString( "status" ) );
	}

	@Test
	public void permissionScreenAnswerCompletesTheRequest() throws Exception
	{
		initialise( "health_connect" );
		String id = requestAuthorisation();
		// The permission screen is expected to be started with request code 332534.
		assertEquals( 332534, answerPermissionScreen( true ).requestCode );
		assertTrue( await( "authorisation_request_complete", id ).getBoolean( "success" ) );

		id = requestAuthorisation();
		answerPermissionScreen( false );
		// A cancelled screen completes the request with success false.
		assertFalse( await( "authorisation_request_complete", id ).getBoolean( "success" ) );
	}

	@Test
	public void intervalSumsStepsPerBucketWithTheirOrigins() throws Exception
	{
		initialise( "health_connect" );
		authorise();
		// 1000 steps at START plus one minute and 300 at START plus thirty minutes share the first
		// hour, giving 1300 from two origins. The 50 steps at START + 2 hours fill the third hour.
		record( START + 60000, 1000, "com.fitbit.FitbitMobile", 2 );
		record( START + 1800000, 300, "com.sec.android.app.shealth", 3 );
		record( START + 2 * HOUR, 50, "com.fitbit.FitbitMobile", 1 );

		// The hour between the two buckets has no steps and gives no entry.
		JSONArray statistics = statistics( "{" + RANGE + ",\"interval\":{\"duration\":1,\"unit\":2}}" );
		assertEquals( 2, statistics.length() );
		JSONObject first = statistics.getJSONObject( 0 );
		assertEquals( 1300, first.getLong( "sum" ) );
		assertEquals( START, first.getLong( "startDate" ) );
		assertEquals( START + HOUR, first.getLong( "endDate" ) );
		assertEquals( 2, first.getJSONArray( "dataSources" ).length() );
		assertEquals( 50, statistics.getJSONObject( 1 ).getLong( "sum" ) );
		assertEquals( "com.fitbit.FitbitMobile", statistics.getJSONObject( 1 ).getJSONArray( "dataSources" ).getJSONObject( 0 ).getString( "packageName" ) );

		// Without a positive duration there are no buckets: each record is listed.
		assertEquals( 3, statistics( "{" + RANGE + ",\"interval\":{\"duration\":0,\"unit\":1}}" ).length() );
	}

	@Test
	public void userEnteredRecordsAreDroppedOrKeptAlone() throws Exception
	{
		initialise( "health_connect" );
		authorise();
		// The Fitbit record uses method 2 and the Samsung Health record uses method 3, an hour
		// apart, so each lands in its own bucket.
		record( START, 1000, "com.fitbit.FitbitMobile", 2 );
		record( START + HOUR, 300, "com.sec.android.app.shealth", 3 );

		JSONArray filtered = statistics( "{" + RANGE + ",\"interval\":{\"duration\":1,\"unit\":2},\"filterUserEntered\":true}" );
		assertEquals( 1, filtered.length() );
		assertEquals( 1000, filtered.getJSONObject( 0 ).getLong( "sum" ) );
		// A kept record without user entry is reported with the stream name
		// "automatically_recorded".
		assertEquals( "automatically_recorded", filtered.getJSONObject( 0 ).getJSONArray( "dataSources" ).getJSONObject( 0 ).getString( "streamName" ) );

		JSONArray only = statistics( "{" + RANGE + ",\"onlyUserEntered\":true}" );
		assertEquals( 1, only.length() );
		assertEquals( 300, only.getJSONObject( 0 ).getLong( "sum" ) );
		assertEquals( "user_input", only.getJSONObject( 0 ).getJSONArray( "dataSources" ).getJSONObject( 0 ).getString( "streamName" ) );
	}

	@Test
	public void rangeDefaultsToToday() throws Exception
	{
		initialise( "health_connect" );
		authorise();
		// This is local midnight today. The record at midnight is counted and the one an hour
		// earlier is not, so an empty query starts its range at midnight.
		long midnight = LocalDate.now().atStartOfDay( ZoneId.systemDefault() ).toInstant().toEpochMilli();
		record( midnight, 700, "com.fitbit.FitbitMobile", 2 );
		record( midnight - HOUR, 900, "com.fitbit.FitbitMobile", 2 );

		JSONArray statistics = statistics( "{}" );
		assertEquals( 1, statistics.length() );
		assertEquals( 700, statistics.getJSONObject( 0 ).getLong( "sum" ) );
	}

	@Test
	public void failedReadIsAQueryError() throws Exception
	{
		initialise( "health_connect" );
		String id = string( "execute", "{}" );
		// Without authorise() the read fails, and the error carries errorCode 1.
		assertEquals( 1, await( "query_error", id ).getJSONObject( "error" ).getInt( "errorCode" ) );
	}

	@Test
	public void unreadableArgumentReturnsNull()
	{
		initialise( "health_connect" );
		// A query that is not JSON makes execute return null and dispatch no query_ event.
		assertNull( call( "execute", FREObject.newObject( "not json" ) ) );
		assertFalse( host.events().toString().contains( "query_" ) );
	}

	@Test
	public void unityPluginAnswersAndReceivesErrors() throws Exception
	{
		// The Unity plugin needs UnityPlayer.currentActivity before it is used. The error dispatch
		// is then awaited under the "com.elsarix.Health" object name.
		UnityPlayer.currentActivity = host.activity;
		assertTrue( HealthUnityPlugin.isSupported() );
		assertEquals( "1.0", HealthUnityPlugin.instance().version() );
		assertEquals( "Android", HealthUnityPlugin.instance().implementation() );

		Errors.handleException( new Exception( "no steps" ) );
		assertEquals( "Dispatch {\"code\":\"extension:error\",\"data\":\"no steps\"}", host.await( "com.elsarix.Health" ) );
	}
}
