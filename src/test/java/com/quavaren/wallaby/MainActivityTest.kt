/*
 * Drives MainActivity end to end under Robolectric against a mock OAuth 2.0 server on port 8089.
 * browse plays the browser: it fetches a Custom Tab URI with redirects turned off and returns the
 * Location target. deliver then feeds that target back as a VIEW intent. Token calls run on real
 * network threads, so waitFor alternates sleeping and idling the main looper until a condition
 * holds. relaunch destroys and rebuilds the activity, so only state that outlives it remains.
 */
package com.quavaren.wallaby

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.DialogFragment
import com.quavaren.registration.LOGIN_TAG
import com.quavaren.registration.OAuthClient
import no.nav.security.mock.oauth2.MockOAuth2Server
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Serves the authorization, token and end-session endpoints under the issuer path default,
     * which is why the /default prefixes are asserted below.
     */
    private val server = MockOAuth2Server()
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Both getters read through controller, so after relaunch they reach the new activity and its
     * new client.
     */
    private val activity get() = controller.get()
    private val client get() = activity.registrationClient as OAuthClient

    @Before
    fun start() {
        server.start(8089)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    @After
    fun stop() = server.shutdown()

    private fun status() = activity.findViewById<TextView>(R.id.status)!!.text.toString()

    private fun welcome() = activity.supportFragmentManager.findFragmentByTag(LOGIN_TAG)

    private fun welcomeLogIn() = welcome()!!.requireView().findViewById<View>(R.id.oauthLogIn)!!

    /**
     * dialogMessage reads the string resource id from the fragment's arguments rather than from
     * its views, so it works as soon as the fragment is added.
     */
    private fun alert() = activity.supportFragmentManager.findFragmentByTag("oauth alert") as? DialogFragment

    private fun dialogMessage(): String? = alert()
        ?.let { activity.getString(it.requireArguments().getInt("message")) }

    /** Runs the main looper until the condition holds, while network calls finish. */
    private fun waitFor(condition: () -> Boolean) {
        // Sets a ten-second deadline. Each round sleeps 10 ms of real time for the network threads
        // and advances the looper by 10 ms, so at most about 1,000 rounds run.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    /** The browser's part: requests the Custom Tab's URI and returns where the stand-in redirects. */
    private fun browse(uri: Uri): Uri {
        val request = Request.Builder().url(uri.toString()).build()
        // Redirects are off, so the authorize endpoint's redirect, which carries the code and
        // state to the app's callback URI, is returned rather than followed.
        val response = OkHttpClient.Builder().followRedirects(false).build().newCall(request).execute()
        return Uri.parse(response.header("Location"))
    }

    private fun deliver(uri: Uri) {
        // newIntent reaches onNewIntent as a VIEW intent would; idle then runs the work it posted
        // on the main thread.
        controller.newIntent(Intent(Intent.ACTION_VIEW, uri))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * nextStartedActivity removes what it returns, so each call yields the next launched activity.
     * refusedRedirects relies on this to take two URIs in order.
     */
    private fun startedUri(): Uri = shadowOf(activity).nextStartedActivity.data!!

    private fun logIn() {
        welcomeLogIn().performClick()
        deliver(browse(startedUri()))
        // Waits for both the login and the end of loading, so later steps see a settled client.
        waitFor { client.isLoggedIn && !client.isLoading.value }
    }

    @Test
    fun firstSessionShowsWelcomeAndLaterOnesDoNot() {
        assertNotNull(welcome())
        assertEquals("Logging in", status())
        // Back closes the welcome screen; a second startSession in the same activity then shows no
        // welcome.
        activity.onBackPressed()
        client.startSession(R.id.container)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(welcome())
    }

    @Test
    fun logInOpensTheAuthorizationUri() {
        welcomeLogIn().performClick()
        val uri = startedUri()
        assertEquals("/default/authorize", uri.path)
        assertEquals("wallaby", uri.getQueryParameter("client_id"))
        assertEquals("code", uri.getQueryParameter("response_type"))
        assertEquals("com.quavaren.wallaby://oauth/callback", uri.getQueryParameter("redirect_uri"))
        assertEquals("query", uri.getQueryParameter("response_mode"))
        assertEquals("openid offline_access", uri.getQueryParameter("scope"))
        assertEquals("S256", uri.getQueryParameter("code_challenge_method"))
        // An S256 challenge is a 32-byte digest in unpadded base64url: 32 × 8 / 6 = 42.7, rounded
        // up to 43 characters.
        assertEquals(43, uri.getQueryParameter("code_challenge")!!.length)
    }

    private fun loyaltyView(id: Int) = activity.supportFragmentManager.fragments.first().requireView().findViewById<View>(id)!!

    @Test
    fun redirectWithCodeLogsInWhileTheLoyaltyScreenShowsProgress() {
        assertEquals(View.VISIBLE, loyaltyView(R.id.oauthLogIn).visibility)
        assertEquals(View.GONE, loyaltyView(R.id.oauthLogOut).visibility)
        welcomeLogIn().performClick()
        // Calls handleIntent directly to check that it claims the redirect. Progress shows at once
        // because the token request is still running.
        assertTrue(client.handleIntent(Intent(Intent.ACTION_VIEW, browse(startedUri()))))
        assertEquals(View.VISIBLE, loyaltyView(R.id.oauthProgress).visibility)
        waitFor { !client.isLoading.value }

        assertTrue(client.isLoggedIn)
        assertNull(welcome())
        assertEquals("Logged in", status())
        assertEquals(View.GONE, loyaltyView(R.id.oauthProgress).visibility)
        assertEquals(View.GONE, loyaltyView(R.id.oauthLogIn).visibility)
        assertEquals(activity.getString(R.string.oauth_logged_in_message), (loyaltyView(R.id.oauthMessage) as TextView).text)
        assertEquals(View.VISIBLE, loyaltyView(R.id.oauthMessage).visibility)
        assertEquals(View.VISIBLE, loyaltyView(R.id.oauthLogOut).visibility)
    }

    private fun relaunch() {
        // Full teardown runs onDestroy and so endSession. The new activity builds a new client, so
        // only stored state carries the login across.
        controller.pause().stop().destroy()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    @Test
    fun relaunchWithStoredTokenIsLoggedInAndRefreshes() {
        logIn()
        relaunch()
        // The client is logged in straight from storage, before the refresh started at launch
        // completes.
        assertTrue(client.isLoggedIn)
        assertNull(welcome())
        waitFor { !client.isLoading.value }
        assertTrue(client.isLoggedIn)
        assertNull(dialogMessage())

        // A server that doesn't rotate refresh tokens answers without one: the stored token stays.
        server.shutdown()
        val nonRotating = MockWebServer()
        // One enqueued response is enough for the single refresh request; it reuses port 8089 so
        // the client's settings reach it.
        nonRotating.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody("{\"access_token\":\"a\"}"))
        nonRotating.start(8089)
        relaunch()
        waitFor { !client.isLoading.value }
        nonRotating.shutdown()
        assertTrue(client.isLoggedIn)
        assertNull(dialogMessage())
    }

    @Test
    fun failedRefreshLogsOutAndReopensWelcome() {
        logIn()
        // With the server down, the launch refresh fails and the refresh-failed dialog appears;
        // confirming it logs out and reopens the welcome screen.
        server.shutdown()
        relaunch()
        waitFor { dialogMessage() != null }
        assertEquals(activity.getString(R.string.oauth_refresh_failed), dialogMessage())
        val dialog = alert()!!.dialog as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { welcome() != null }
        assertFalse(client.isLoggedIn)
    }

    @Test
    fun logOutOpensEndSessionAndTheRedirectClearsTheToken() {
        logIn()
        loyaltyView(R.id.oauthLogOut).performClick()
        // Lets the main looper run the work the click posted, including anything delayed up to 20
        // ms, before the launched URI is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        val uri = startedUri()
        assertEquals("/default/endsession", uri.path)
        assertEquals("wallaby", uri.getQueryParameter("client_id"))
        deliver(browse(uri))
        waitFor { !client.isLoggedIn }
        assertEquals("Logged out", status())
        // The welcome screen on relaunch shows that the token was cleared from storage, not just
        // from this client.
        relaunch()
        assertNotNull(welcome())
    }

    @Test
    fun backClosesARecreatedWelcomeThenLeaves() {
        // recreate passes saved state, so exactly one welcome fragment means onSessionStarted did
        // not add a second.
        controller.recreate()
        assertEquals(1, activity.supportFragmentManager.fragments.count { it.tag == LOGIN_TAG })
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(welcome())
        assertEquals("Logged out", status())
        // The first back press was consumed; with the welcome gone this one is not, so the
        // activity finishes.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun showWebsiteOpensACustomTabInTheFeatureColours() {
        client.showWebsite("https://example.com/news")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("https://example.com/news", intent.dataString)
        // The toolbar colour must be the feature's background colour.
        assertEquals(activity.getColor(R.color.registration_background), intent.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0))
    }

    @Test
    fun refusedRedirectsShowTheirDialogs() {
        deliver(Uri.parse("com.quavaren.wallaby://oauth/callback?error=access_denied"))
        assertEquals(activity.getString(R.string.oauth_permission_denied), dialogMessage())
        alert()!!.dismiss()

        // A second log in replaces the state and the verifier, so the first one's code is refused.
        val login = welcomeLogIn()
        login.performClick()
        val first = startedUri()
        login.performClick()
        deliver(browse(first))
        waitFor { dialogMessage() != null }
        assertEquals(activity.getString(R.string.oauth_token_failed), dialogMessage())
        assertFalse(client.isLoggedIn)

        // A code that comes back without this log in's state isn't exchanged.
        alert()!!.dismiss()
        val redirect = browse(startedUri())
        // Keeps only the code from the real redirect and drops the state.
        deliver(redirect.buildUpon().clearQuery().appendQueryParameter("code", redirect.getQueryParameter("code")).build())
        waitFor { dialogMessage() != null }
        // Only asserts that some dialog appeared and that the user stays logged out.
        assertFalse(client.isLoggedIn)
    }
}
