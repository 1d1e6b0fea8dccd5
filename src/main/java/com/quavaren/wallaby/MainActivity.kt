/*
 * Hosts the registration flow and acts as its RegistrationFeatureProvider. onCreate builds an
 * OAuthClient from resource settings, adds the client's loyalty fragment on a fresh launch and
 * then starts the session. From then on the client is handed launch and new intents, back presses
 * and, in onDestroy, the end of the session. The provider callbacks turn login progress into text
 * in one status view, open links in a Custom Tab and show the welcome screen when asked.
 */
package com.quavaren.wallaby

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import com.quavaren.registration.LOGIN_TAG
import com.quavaren.registration.OAuthClient
import com.quavaren.registration.RegistrationClient
import com.quavaren.registration.RegistrationFeatureProvider
import com.quavaren.wallaby.feature.Registration

/**
 * The launcher: it creates the registration client from res/values/settings.xml, shows the loyalty screen and
 * hands the client its intents and back presses.
 */
class MainActivity : AppCompatActivity(), RegistrationFeatureProvider {

    override lateinit var registrationClient: RegistrationClient
    private lateinit var status: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        status = findViewById<TextView>(R.id.status)!!
        // Arguments are positional, so their order must match the constructor. Settings left as
        // empty strings become null, which marks the end-session endpoint, post-logout URI, client
        // secret and logged-in message as absent.
        registrationClient = OAuthClient(
            this,
            this,
            Registration(Registration.Colors(getColor(R.color.registration_foreground), getColor(R.color.registration_background))),
            resources.getBoolean(R.bool.oauth_show_on_launch),
            getString(R.string.oauth_base_url),
            getString(R.string.oauth_auth_endpoint),
            getString(R.string.oauth_token_endpoint),
            getString(R.string.oauth_end_session_endpoint).ifEmpty { null },
            getString(R.string.oauth_redirect_uri),
            getString(R.string.oauth_post_logout_uri).ifEmpty { null },
            getString(R.string.oauth_scope),
            getString(R.string.oauth_client_id),
            getString(R.string.oauth_client_secret).ifEmpty { null },
            resources.getBoolean(R.bool.oauth_client_auth),
            resources.getBoolean(R.bool.oauth_pkce),
            getString(R.string.oauth_logged_in_message).ifEmpty { null },
        )
        // Sets the status from the stored login state at once; it reads registrationClient, so it
        // must follow the assignment.
        onUserLevelChanged()
        // After recreation the fragment manager restores the loyalty fragment itself, so adding it
        // again would duplicate it. commitNow puts it in place before the session may show the
        // welcome screen over it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, registrationClient.loyaltyFragment)
                .commitNow()
        }
        registrationClient.startSession(R.id.container)
        // The launch intent survives recreation, so handling it only on first creation keeps it
        // from being processed twice.
        if (savedInstanceState == null) {
            registrationClient.handleIntent(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent in step with the latest intent.
        setIntent(intent)
        registrationClient.handleIntent(intent)
    }

    override fun onBackPressed() {
        // The client gets the back press first, for example to close its welcome screen; only
        // presses it does not consume finish the activity.
        if (!registrationClient.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        registrationClient.endSession()
        super.onDestroy()
    }

    override fun onSessionStarted(showWelcome: Boolean) {
        // After a recreation the system has restored the welcome screen already.
        if (showWelcome && supportFragmentManager.findFragmentByTag(LOGIN_TAG) == null) {
            registrationClient.showWelcome(R.id.container)
        }
    }

    override fun showWebsite(link: String, foregroundColor: Int, backgroundColor: Int) {
        // The feature's background colours the toolbar and its foreground the secondary toolbar.
        CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(backgroundColor)
                    .setSecondaryToolbarColor(foregroundColor)
                    .build()
            )
            .build()
            .launchUrl(this, Uri.parse(link))
    }

    override fun loginStarted() {
        status.setText(R.string.status_logging_in)
    }

    override fun loginFinished(isLoggedIn: Boolean) {
        status.setText(if (isLoggedIn) R.string.status_logged_in else R.string.status_logged_out)
    }

    override fun onUserLevelChanged() {
        loginFinished(registrationClient.isLoggedIn)
    }
}
