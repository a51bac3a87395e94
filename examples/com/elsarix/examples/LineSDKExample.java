/*
 * Walks the LineSDK extension through initialisation, a login answered on a simulated login
 * screen, profile and token calls, an app restart with a new context, logout, and a cancelled
 * login. call() waits for the named event after each asynchronous function, so the printed output
 * stays in call order. AirHost.await remembers how far it has read, so each wait matches only
 * events that came after the previous match.
 */
package com.elsarix.examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.elsarix.extension.linesdk.LineSDKExtension;
import com.linecorp.linesdk.auth.LineLoginApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Plays AIR with the LineSDK extension: login, profile and tokens.
 */
@RunWith( RobolectricTestRunner.class )
public class LineSDKExample
{
	private AirHost host;
	private FREContext context;

	/**
	 * Calls the function, waits for the event it leads to (if any), and prints both.
	 */
	private void call( String function, String event, FREObject... args ) throws InterruptedException
	{
		FREObject result = AirHost.call( context, function, args );
		String shown = result == null ? "null" : function.startsWith( "is" ) ? "" + result.getAsBool() : result.getAsString();
		System.out.println( function + ": " + shown );
		// await gives up after about five seconds and returns null. Its result is ignored here, so
		// a missing event only delays the run.
		if (event != null) host.await( event );
		host.printEvents();
	}

	/**
	 * Takes the latest screen started for result. A null userId cancels it (RESULT_CANCELED, no
	 * data); otherwise LineLoginApi.signIn builds the result intent for that user.
	 */
	private void answerLogin( String userId, String displayName )
	{
		ShadowActivity.IntentForResult screen = shadowOf( host.activity ).getNextStartedActivityForResult();
		System.out.println( "  login screen " + screen.requestCode + ": " + (userId == null ? "cancelled" : userId + " signs in") );
		AndroidActivityWrapper.GetAndroidActivityWrapper().onActivityResult( screen.requestCode,
				userId == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
				userId == null ? null : LineLoginApi.signIn( host.activity, screen.intent, userId, displayName ) );
		host.printEvents();
	}

	@Test
	public void run() throws InterruptedException
	{
		host = new AirHost();
		LineSDKExtension extension = new LineSDKExtension();
		extension.initialize();
		context = extension.createContext( "" );

		call( "isSupported", null );
		call( "version", null );
		call( "implementation", null );
		// Waits for "initialised" so later calls run after setup has finished.
		call( "initialiseSDK", "initialised", FREObject.newObject( "1656789012" ) );
		call( "isAuthorized", null );
		call( "getAccessToken", null );
		// These calls come before any login, so they show the state with no session.
		call( "getLastProfile", null );

		call( "startLogin", null );
		answerLogin( "U4af4980629", "Brown" );
		call( "isAuthorized", null );
		call( "getAccessToken", null );
		call( "getLastProfile", null );
		call( "getProfile", "getprofile_complete" );
		call( "refreshAccessToken", "refresh_token_complete" );
		call( "getAccessToken", null );
		call( "verifyAccessToken", "verify_token_complete" );
		// startLogin again while signed in. No screen is answered after it.
		call( "startLogin", null );

		System.out.println( "The app starts again: a new context while the SDK holds the session" );
		context.dispose();
		// Only the context is replaced and the extension stays. Re-initialising shows whether the
		// session survives into the new context.
		context = extension.createContext( "" );
		call( "initialiseSDK", "initialised", FREObject.newObject( "1656789012" ) );
		call( "isAuthorized", null );
		call( "getLastProfile", null );

		call( "logout", "logout_complete" );
		call( "isAuthorized", null );
		// After logout, verification is expected to end in verify_token_error.
		call( "verifyAccessToken", "verify_token_error" );
		call( "startLogin", null );
		// A null user cancels the login screen.
		answerLogin( null, null );
		context.dispose();
		extension.dispose();
	}
}
