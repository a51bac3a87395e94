/*
 * Drives the Health extension through two scripted sessions under Robolectric and prints each
 * function's result and the events it caused, so the output reads as a walkthrough. healthConnect
 * seeds three step records, checks support and authorisation, answers the Health Connect
 * permission screen through the AIR activity wrapper, runs several queries, then forces an
 * update-required state before trying the Unity plugin and the shared error path. fit follows the
 * same steps on Google Fit, but it answers Android's runtime permission dialog and records steps
 * only after a Google sign-in. Each test calls start() first, because call() and execute() depend
 * on the host and context that start() sets.
 */
package com.elsarix.examples;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import com.elsarix.extension.health.HealthExtension;
import com.elsarix.extension.health.HealthUnityPlugin;
import com.elsarix.extension.health.utils.Errors;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Instant;
import java.util.Arrays;
import java.util.Collections;

/**
 * Plays AIR with the Health extension on Health Connect and on Google Fit, then Unity with the
 * Health plugin.
 */
@RunWith( RobolectricTestRunner.class )
public class HealthExample
{
	/**
	 * One hour in milliseconds. Query ranges and record times are offsets from the current time in
	 * these units.
	 */
	private static final long HOUR = 3600000;

	/**
	 * start() sets both fields, so start() must run before any call() or execute() in a test.
	 */
	private AirHost host;
	private FREContext context;

	/**
	 * The result is printed as "null" when it is null, as a boolean for functions whose names
	 * begin with "is" (for example isSupported goes through getAsBool), and as a string otherwise.
	 * The events logged since the last print follow it.
	 */
	private void call( String function, FREObject... args )
	{
		FREObject result = AirHost.call( context, function, args );
		String shown = result == null ? "null" : function.startsWith( "is" ) ? "" + result.getAsBool() : result.getAsString();
		System.out.println( function + ": " + shown );
		host.printEvents();
	}

	/**
	 * The query is printed before the call so each result and event lines up with the query that
	 * caused it.
	 */
	private void execute( String query )
	{
		System.out.println( "execute " + query );
		call( "execute", FREObject.newObject( query ) );
	}

	/**
	 * With no names this gives an empty array, which the authorisation requests use as their first
	 * argument.
	 */
	private static FREArray types( String... types )
	{
		FREArray array = FREArray.newArray( types.length );
		for (int i = 0; i < types.length; i++) array.setObjectAt( i, FREObject.newObject( types[i] ) );
		return array;
	}

	/**
	 * AirHost is built first because its constructor hands its activity to AndroidActivityWrapper
	 * before the extension creates its context. The context is stored for call() and also
	 * returned.
	 */
	private FREContext start()
	{
		host = new AirHost();
		HealthExtension extension = new HealthExtension();
		extension.initialize();
		return context = extension.createContext( "" );
	}

	@Test
	public void healthConnect()
	{
		start();
		long now = System.currentTimeMillis();
		// startDate is four hours before now and endDate is now. The seeded records three and two
		// hours back therefore fall inside the range.
		String range = "\"startDate\":" + (now - 4 * HOUR) + ",\"endDate\":" + now;
		// Seeds 1200 and 800 steps in the third hour back, from two origins, and 500 steps two
		// hours back. The last Metadata argument differs across the records (2, 1, 3), so the
		// user-entered filters below have something to drop or keep.
		HealthConnectClient.getOrCreate( host.activity ).insertRecords( Arrays.asList(
				new StepsRecord( 1200, Instant.ofEpochMilli( now - 3 * HOUR ), Instant.ofEpochMilli( now - 3 * HOUR + 600000 ), new Metadata( new DataOrigin( "com.fitbit.FitbitMobile" ), 2 ) ),
				new StepsRecord( 800, Instant.ofEpochMilli( now - 3 * HOUR + 1200000 ), Instant.ofEpochMilli( now - 3 * HOUR + 1800000 ), new Metadata( new DataOrigin( "com.sec.android.app.shealth" ), 1 ) ),
				new StepsRecord( 500, Instant.ofEpochMilli( now - 2 * HOUR ), Instant.ofEpochMilli( now - 2 * HOUR + 600000 ), new Metadata( new DataOrigin( "com.sec.android.app.shealth" ), 3 ) ) ) );

		call( "isSupported" );
		call( "isServiceSupported", FREObject.newObject( "health_connect" ) );
		call( "isServiceSupported", FREObject.newObject( "unknown" ) );
		call( "initialise", AirHost.object( "type", FREObject.newObject( "health_connect" ) ) );
		call( "isUpdateRequired" );
		call( "authorisationStatus", FREObject.newObject( "step_count" ) );

		// requestAuthorisation starts a screen for result. The next lines take that screen and
		// answer it as a user who allows only READ_STEPS.
		call( "requestAuthorisation", types(), types( "step_count" ) );
		ShadowActivity.IntentForResult screen = shadowOf( host.activity ).getNextStartedActivityForResult();
		System.out.println( "  permission screen " + screen.requestCode + ": " + screen.intent + ", allowing steps" );
		Intent answer = PermissionController.answerPermissionScreen( host.activity, screen.intent, Collections.singleton( "android.permission.health.READ_STEPS" ) );
		// The answer goes through the wrapper's onActivityResult, followed by a RESUMED state
		// change, the way the host activity reports returning to the front.
		AndroidActivityWrapper.GetAndroidActivityWrapper().onActivityResult( screen.requestCode, Activity.RESULT_OK, answer );
		AndroidActivityWrapper.GetAndroidActivityWrapper().onActivityStateChanged( AndroidActivityWrapper.ActivityState.RESUMED );
		host.printEvents();
		call( "authorisationStatus", FREObject.newObject( "step_count" ) );

		// Runs four queries: one-hour buckets (duration 1, unit 2), without user-entered records,
		// with only user-entered records, and an argument that is not JSON.
		execute( "{" + range + ",\"interval\":{\"duration\":1,\"unit\":2}}" );
		execute( "{" + range + ",\"filterUserEntered\":true}" );
		execute( "{" + range + ",\"onlyUserEntered\":true}" );
		execute( "not json" );

		System.out.println( "Health Connect now needs an update" );
		// Forcing this SDK status changes what isUpdateRequired returns. update is expected to
		// start an activity, which is printed together with its extras.
		HealthConnectClient.setSdkStatus( host.activity, HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED );
		call( "isUpdateRequired" );
		call( "update" );
		Intent store = shadowOf( host.activity ).getNextStartedActivity();
		System.out.println( "  started " + store + " " + store.getExtras() );
		// The AIR context is disposed before the Unity part, which works without it.
		context.dispose();

		System.out.println( "Unity:" );
		// The Unity plugin reaches the activity through UnityPlayer.currentActivity, so this
		// assignment must come before the plugin calls.
		UnityPlayer.currentActivity = host.activity;
		System.out.println( "isSupported(): " + HealthUnityPlugin.isSupported() );
		System.out.println( "instance().version(): " + HealthUnityPlugin.instance().version() );
		System.out.println( "instance().implementation(): " + HealthUnityPlugin.instance().implementation() );
		System.out.println( "Errors.handleException( new Exception( \"No step data\" ) ):" );
		// No AIR context is passed here. The dispatch shows up in printEvents as a UnityPlayer log
		// line.
		Errors.handleException( new Exception( "No step data" ) );
		host.printEvents();
	}

	/**
	 * Google Fit session: the permission is Android's ACTIVITY_RECOGNITION, and step data is
	 * readable only after a sign-in.
	 */
	@Test
	public void fit()
	{
		start();
		long now = System.currentTimeMillis();
		String range = "\"startDate\":" + (now - 4 * HOUR) + ",\"endDate\":" + now;

		call( "initialise", AirHost.object( "type", FREObject.newObject( "fit" ) ) );
		call( "authorisationStatus", FREObject.newObject( "step_count" ) );
		System.out.println( "Android now advises explaining ACTIVITY_RECOGNITION" );
		// Android now advises a rationale, so the second authorisationStatus can report a
		// different status from the first.
		shadowOf( host.activity.getPackageManager() ).setShouldShowRequestPermissionRationale( Manifest.permission.ACTIVITY_RECOGNITION, true );
		call( "authorisationStatus", FREObject.newObject( "step_count" ) );
		call( "requestAuthorisation", types(), types( "step_count" ) );
		System.out.println( "  the user allows it in Android's dialog" );
		// Grants every permission of the latest runtime request and delivers Android's result to
		// the requester.
		host.answerPermissionRequest( true );
		host.printEvents();
		call( "authorisationStatus", FREObject.newObject( "step_count" ) );

		// This query runs before any sign-in. HealthOnFitTest expects it to end in a query_error
		// with errorCode 2.
		execute( "{" + range + "}" );
		System.out.println( "The user signs in to Google; steps from a phone and entered by hand" );
		// Signs in, then records two deltas on a phone stream and one on a "user_input" stream.
		// The filtered queries below then separate them.
		HistoryClient history = Fitness.getHistoryClient( host.activity, GoogleSignIn.signIn( host.activity ) );
		DataSource phone = new DataSource.Builder().setAppPackageName( "com.google.android.gms" ).setDataType( DataType.TYPE_STEP_COUNT_DELTA ).setStreamName( "phone_steps" ).build();
		DataSource manual = new DataSource.Builder().setAppPackageName( "com.google.android.apps.fitness" ).setDataType( DataType.TYPE_STEP_COUNT_DELTA ).setStreamName( "user_input" ).build();
		history.recordSteps( phone, now - 3 * HOUR, now - 3 * HOUR + 600000, 1200 );
		history.recordSteps( phone, now - 3 * HOUR + 1200000, now - 3 * HOUR + 1800000, 800 );
		history.recordSteps( manual, now - 2 * HOUR, now - 2 * HOUR + 600000, 500 );

		execute( "{" + range + ",\"interval\":{\"duration\":1,\"unit\":2}}" );
		execute( "{" + range + "}" );
		execute( "{" + range + ",\"filterUserEntered\":true}" );
		execute( "{" + range + ",\"onlyUserEntered\":true}" );
		context.dispose();
	}
}
