/*
 * Robolectric tests that drive the LINE login extension through its native functions by name and
 * check the status events it dispatches. Each test gets a new host, extension and context, and
 * disposes the context afterwards. Most tests call initialiseSDK and wait for "initialised" first,
 * because calls made before that dispatch nothing. A login is played by answering the activity the
 * extension starts for a result, handing the answer back through the AIR activity wrapper. Event
 * data is JSON text, and failures carry an errorCode.
 */
package com.elsarix.extension.linesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.elsarix.examples.AirHost;
import com.linecorp.linesdk.auth.LineLoginApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric supplies the Android activity, intents and shadows that the extension and the login
 * screen use.
 */
@RunWith( RobolectricTestRunner.class )
public class LineSDKTest
{
	private AirHost host;
	private LineSDKExtension extension;
	/**
	 * sessionTheSdkHoldsIsRestored replaces this field, so stop disposes whichever context is
	 * current at the end.
	 */
	private FREContext context;

	@Before
	public void start()
	{
		host = new AirHost();
		extension = new LineSDKExtension();
		context = extension.createContext( "" );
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

	private String string( String function )
	{
		FREObject result = call( function );
		// A function that returns nothing gives null here instead of a NullPointerException; a
		// null-valued string object also reads back as null.
		return result == null ? null : result.getAsString();
	}

	private void initialise() throws Exception
	{
		// Completion is known only from the "initialised" event, whose data must be an empty JSON
		// object.
		call( "initialiseSDK", FREObject.newObject( "1656789012" ) );
		assertEquals( "{}", host.await( "initialised" ) );
	}

	/**
	 * Starts a login and answers the login screen: signed in, failed (no login in the answer) or
	 * cancelled (no answer data).
	 */
	private void login( int resultCode, boolean signIn )
	{
		call( "startLogin" );
		// The extension must have started the login screen for a result with request code 2322;
		// the same code is passed back below so the extension recognises the answer.
		ShadowActivity.IntentForResult screen = shadowOf( host.activity ).getNextStartedActivityForResult();
		assertEquals( 2322, screen.requestCode );
		// There are three answers: a signed-in intent for user "U4af4980629" named "Brown"; an
		// empty intent with RESULT_OK, which holds no login; or null data, as when
		// login(RESULT_CANCELED, false) is called.
		Intent answer = signIn ? LineLoginApi.signIn( host.activity, screen.intent, "U4af4980629", "Brown" ) : resultCode == Activity.RESULT_OK ? new Intent() : null;
		// The result reaches the extension only through the listeners it registered on the
		// wrapper, as the AIR activity would deliver it.
		AndroidActivityWrapper.GetAndroidActivityWrapper().onActivityResult( screen.requestCode, resultCode, answer );
	}

	private static int errorCode( String eventData ) throws Exception
	{
		// getInt throws if errorCode is missing or not a number, which fails the test.
		return new JSONObject( eventData ).getInt( "errorCode" );
	}

	@Test
	public void answersSupportVersionAndImplementation()
	{
		assertTrue( call( "isSupported" ).getAsBool() );
		assertEquals( "1.0", string( "version" ) );
		assertEquals( "Android", string( "implementation" ) );
	}

	@Test
	public void initialiseWithoutSessionLeavesUserUnauthorised() throws Exception
	{
		initialise();
		assertFalse( call( "isAuthorized" ).getAsBool() );
		assertNull( string( "getAccessToken" ) );
		assertNull( string( "getLastProfile" ) );
	}

	@Test
	public void loginCachesTokenAndProfile() throws Exception
	{
		initialise();
		login( Activity.RESULT_OK, true );
		assertEquals( "{}", host.await( "login_complete" ) );
		assertTrue( call( "isAuthorized" ).getAsBool() );
		assertEquals( "U4af4980629", new JSONObject( string( "getLastProfile" ) ).getString( "userId" ) );
		JSONObject token = new JSONObject( string( "getAccessToken" ) );
		// expiryTimestamp is compared with the clock in milliseconds, so it must lie in the
		// future.
		assertTrue( token.getLong( "expiryTimestamp" ) > System.currentTimeMillis() );

		// While authorised, a second startLogin completes at once and opens no login screen.
		call( "startLogin" );
		assertEquals( "{}", host.await( "login_complete" ) );
		assertNull( shadowOf( host.activity ).getNextStartedActivityForResult() );
	}

	@Test
	public void cancelledAndFailedLoginsAreLoginErrors() throws Exception
	{
		initialise();
		login( Activity.RESULT_CANCELED, false );
		// Per the assertions, a cancelled screen maps to -1 and an answer without a login maps to
		// -2.
		assertEquals( -1, errorCode( host.await( "login_error" ) ) );
		login( Activity.RESULT_OK, false );
		assertEquals( -2, errorCode( host.await( "login_error" ) ) );
		assertFalse( call( "isAuthorized" ).getAsBool() );
	}

	@Test
	public void sessionTheSdkHoldsIsRestored() throws Exception
	{
		initialise();
		login( Activity.RESULT_OK, true );
		String token = string( "getAccessToken" );
		// The session must outlive the context: a new context restores the same token and profile
		// after it is initialised again.
		context.dispose();

		context = extension.createContext( "" );
		initialise();
		assertTrue( call( "isAuthorized" ).getAsBool() );
		assertEquals( token, string( "getAccessToken" ) );
		assertEquals( "Brown", new JSONObject( string( "getLastProfile" ) ).getString( "displayName" ) );
	}

	@Test
	public void profileAndTokenCallsComplete() throws Exception
	{
		initialise();
		login( Activity.RESULT_OK, true );
		String token = new JSONObject( string( "getAccessToken" ) ).getString( "accessToken" );

		call( "getProfile" );
		assertEquals( "{}", host.await( "getprofile_complete" ) );
		call( "refreshAccessToken" );
		assertEquals( "{}", host.await( "refresh_token_complete" ) );
		// A refresh must replace the cached token string, not only dispatch completion.
		assertNotEquals( token, new JSONObject( string( "getAccessToken" ) ).getString( "accessToken" ) );
		call( "verifyAccessToken" );
		assertEquals( "{}", host.await( "verify_token_complete" ) );
	}

	@Test
	public void logoutClearsTheCacheAtOnceThenCallsFailWithTheirCode() throws Exception
	{
		initialise();
		login( Activity.RESULT_OK, true );
		call( "logout" );
		// The cache is cleared as soon as logout is called, before logout_complete is dispatched.
		assertFalse( call( "isAuthorized" ).getAsBool() );
		assertNull( string( "getLastProfile" ) );
		assertEquals( "{}", host.await( "logout_complete" ) );

		call( "verifyAccessToken" );
		// Once logged out, each call below fails with errorCode 5; a second logout also fails, and
		// its data carries an "error" field as well.
		assertEquals( 5, errorCode( host.await( "verify_token_error" ) ) );
		call( "getProfile" );
		assertEquals( 5, errorCode( host.await( "getprofile_error" ) ) );
		call( "refreshAccessToken" );
		assertEquals( 5, errorCode( host.await( "refresh_token_error" ) ) );
		call( "logout" );
		JSONObject error = new JSONObject( host.await( "logout_error" ) );
		assertEquals( 5, error.getInt( "errorCode" ) );
		assertTrue( error.has( "error" ) );
	}

	@Test
	public void callsBeforeInitialiseSDKDoNothing() throws Exception
	{
		for (String function : new String[] { "logout", "getProfile", "refreshAccessToken", "verifyAccessToken" })
		{
			assertNull( call( function ) );
		}
		// The 100 ms pause gives any event dispatched later time to arrive before the test checks
		// that none came.
		Thread.sleep( 100 );
		assertTrue( host.events().isEmpty() );
	}
}
