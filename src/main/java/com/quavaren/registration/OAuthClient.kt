/*
 * Runs an OAuth authorization-code login for the app. It opens the provider's authorization page
 * in a Custom Tab and catches the redirect in handleIntent. It then exchanges the code over
 * Retrofit and keeps the refresh token in encrypted preferences. Login and loading state are
 * published as StateFlows, and a welcome fragment tagged LOGIN_TAG is added and removed in the
 * activity's fragment manager. buildAuthorizationUri must run before the redirect arrives, because
 * handleIntent and tryGetToken check it against the stored state "st" and verifier "cv". On
 * construction a stored refresh token marks the user logged in and starts a background refresh
 * whose failure leads to an error dialog and a reset.
 */
package com.quavaren.registration

import android.content.Intent
import android.net.Uri
import android.util.Base64
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.edit
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.security.crypto.EncryptedSharedPreferences
import com.quavaren.wallaby.R
import com.quavaren.wallaby.WallabyCommonApplication
import com.quavaren.wallaby.feature.Registration
import com.jacobsmedia.view.AlertDialogFragment
import com.michaelflisar.lumberjack.L
import java.io.IOException
import java.security.MessageDigest
import java.security.SecureRandom
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * isClientAuthUsed sends the client credentials as an Authorization header instead of client_id in
 * the request; isPkceUsed adds a code challenge to the login and the verifier to the token
 * exchange.
 */
class OAuthClient(
    activity: FragmentActivity,
    provider: RegistrationFeatureProvider,
    feature: Registration,
    private val shouldShowOnLaunch: Boolean,

    baseUrl: String,
    private val authEndpoint: String,
    private val tokenEndpoint: String,
    private val endSessionEndpoint: String?,
    private val redirectUri: String,
    private val postLogoutUri: String?,
    private val scope: String,
    private val clientId: String,
    private val clientSecret: String?,
    private val isClientAuthUsed: Boolean,
    private val isPkceUsed: Boolean,

    val loggedInMessage: String?,
) : RegistrationClient(activity, provider, feature) {

    /**
     * Encrypted store for the login state: "cv" holds the pending PKCE code verifier, "st" the
     * state of the last log in and "rt" the refresh token. The same string is passed as the file
     * name and the master key alias.
     */
    private val sharedPreferences = EncryptedSharedPreferences.create(
        "OAuthPrefs",
        "OAuthPrefs",
        activity.applicationContext,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    /**
     * The welcome fragment currently shown, or null when none is known; it is looked up again by
     * LOGIN_TAG when the activity has been recreated.
     */
    private var loginFragment: OAuthLoyaltyFragment? = null
    /**
     * Remembered from startSession so that handleRefreshFailure can show the welcome again later.
     */
    private var loginFragmentContainerId: Int? = null
    /**
     * Only the first startSession may ask to show the welcome; later calls always pass false.
     */
    private var didStartSession = false

    /**
     * Uses the application's shared OkHttpClient when the application is a
     * WallabyCommonApplication, otherwise a default client; each token call passes tokenEndpoint
     * as its url.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client((activity.application as? WallabyCommonApplication)?.okHttpClient ?: OkHttpClient.Builder().build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
    private val service: OAuthService = retrofit.create(OAuthService::class.java)
    /**
     * Only used to turn error bodies into a TokenResponse for the log line.
     */
    private val serviceConverter by lazy { retrofit.responseBodyConverter<OAuthService.TokenResponse>(OAuthService.TokenResponse::class.java, arrayOf()) }

    private val _isUserLoggedIn = MutableStateFlow(false)
    val isUserLoggedIn = _isUserLoggedIn.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()

    /**
     * In-memory copy of "cv", loaded in init so that a verifier from a login started before the
     * process was restarted can still be sent.
     */
    private var lastCodeVerifier: String? = null

    init {
        L.d { "OAuthClient initialized" }
        lastCodeVerifier = sharedPreferences.getString("cv", null)
        val token = sharedPreferences.getString("rt", null)
        // The user counts as logged in before the refresh answers; tryRefreshToken can set the
        // flag back to false.
        if (token != null) {
            _isUserLoggedIn.value = true
            activity.lifecycleScope.launch {
                tryRefreshToken(token)
            }
        }

        // Picks up a welcome fragment left in the fragment manager by an earlier activity
        // instance.
        findWelcomeFragment()
    }

    override val isLoggedIn: Boolean
        get() = _isUserLoggedIn.value

    /**
     * Back is consumed only while a welcome fragment is known, and it closes that fragment.
     */
    override fun onBackPressed(): Boolean {
        if(loginFragment == null) {
            findWelcomeFragment()
        }

        if (loginFragment != null) {
            closeWelcome()
            return true
        }

        return false
    }

    /**
     * On the first call the welcome is requested only when shouldShowOnLaunch is true and no
     * refresh token was found: a stored token gives false even when shouldShowOnLaunch is true.
     */
    override fun startSession(containerId: Int) {
        L.d { "startSession ${if (didStartSession) "already started" else "first time"}" }
        loginFragmentContainerId = containerId

        if (!didStartSession) {
            didStartSession = true
            provider.onSessionStarted(shouldShowOnLaunch && !_isUserLoggedIn.value)
        } else {
            provider.onSessionStarted(false)
        }
    }

    override fun showWelcome(containerId: Int) {
        L.d { "showWelcome" }
        showWelcomeInternal(containerId)
    }

    /**
     * A new fragment instance on every read.
     */
    override val loyaltyFragment: OAuthLoyaltyFragment
        get() = OAuthLoyaltyFragment()

    /**
     * Drops the reference only; the fragment stays in the fragment manager and can be found again
     * by its tag.
     */
    override fun endSession() {
        L.d { "endSession" }
        loginFragment = null
    }

    /**
     * Example: "redirectUri?code=abc&state=X" with X equal to the stored "st" starts the exchange
     * and returns true. With a wrong or missing state it falls through to the error checks below.
     */
    override fun handleIntent(intent: Intent): Boolean {
        intent.data?.let { uri ->
            if (uri.toString().startsWith(redirectUri)) {
                L.d { "Auth result redirect: ${forLogging(uri)}" }
                // A code is exchanged only when it comes back with the state of this app's last log in.
                val state = uri.getQueryParameter("state")
                uri.getQueryParameter("code")?.takeIf { state != null && state == sharedPreferences.getString("st", null) }?.let { code ->
                    activity.lifecycleScope.launch {
                        tryGetToken(code)
                    }

                    return true
                }

                // An error other than access_denied shows the token error. When postLogoutUri
                // equals redirectUri and there is no error, the URI is left for the logout check
                // below, since both redirects start the same way.
                if ("access_denied" == uri.getQueryParameter("error")) {
                    showAccessDenied()
                    return true
                } else if ((postLogoutUri != redirectUri) || (uri.getQueryParameter("error") != null)) {
                    showTokenError()
                    return true
                }
            }

            // A logout redirect clears the local login state in a coroutine, after a short delay.
            if((postLogoutUri != null) && uri.toString().startsWith(postLogoutUri)) {
                L.d { "Logout redirect: ${forLogging(uri)}" }
                activity.lifecycleScope.launch {
                    delay(10)
                    finishLogOut()
                }
                return true
            }
        }

        return false
    }

    /**
     * Each call builds a new URI, overwriting the stored state and verifier, so only the redirect
     * of the latest attempt can match.
     */
    fun startLogIn()  {
        L.d { "start log in" }
        val intent = CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder()
                .setToolbarColor(feature.colors.background)
                .build()
            )
            .setUrlBarHidingEnabled(true)
            .setShowTitle(true)
            .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            .build()

        intent.launchUrl(activity, buildAuthorizationUri())
    }

    fun startLogOut()  {
        L.d { "start log out" }
        // With no postLogoutUri no redirect will come back, so the local state is cleared at once;
        // otherwise handleIntent clears it when the logout redirect arrives.
        if(postLogoutUri == null) {
            finishLogOut()
        }

        // The end-session page is opened only when the provider has such an endpoint.
        if (endSessionEndpoint != null) {
            activity.lifecycleScope.launch {
                delay(10)

                val intent = CustomTabsIntent.Builder()
                    .setDefaultColorSchemeParams(
                        CustomTabColorSchemeParams.Builder()
                            .setToolbarColor(feature.colors.background)
                            .build()
                    )
                    .setUrlBarHidingEnabled(true)
                    .setShowTitle(true)
                    .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                    .build()
                intent.launchUrl(activity, buildEndSessionUri(endSessionEndpoint))
            }
        }
    }

    fun showWebsite(link: String) {
        provider.showWebsite(link, feature.colors.foreground, feature.colors.background)
    }

    /**
     * Keeps the current reference when no fragment with the tag exists.
     */
    private fun findWelcomeFragment() {
        (activity.supportFragmentManager.findFragmentByTag(LOGIN_TAG) as? OAuthLoyaltyFragment)?.let { fragment ->
            loginFragment = fragment
        }
    }

    /**
     * commitAllowingStateLoss lets the fragment be added even after the activity state has been
     * saved, for example when called from a delayed coroutine.
     */
    private fun showWelcomeInternal(containerId: Int) {
        val loginFragment = OAuthLoyaltyFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(containerId, loginFragment, LOGIN_TAG)
            .commitAllowingStateLoss()
        this.loginFragment = loginFragment
        provider.loginStarted()
    }

    /**
     * provider.loginFinished is called with the current login flag even when no fragment was found
     * to remove.
     */
    private fun closeWelcome() {
        if(loginFragment == null) {
            findWelcomeFragment()
        }

        L.d { "closeWelcome ${if (loginFragment != null) "had login fragment" else ""}" }
        loginFragment?.let { loginFragment ->
            activity.supportFragmentManager.beginTransaction()
                .remove(loginFragment)
                .commitAllowingStateLoss()
            this.loginFragment = null
        }

        provider.loginFinished(_isUserLoggedIn.value)
    }

    private fun showAccessDenied() {
        L.d { "show access denied" }
        AlertDialogFragment.newInstance(R.string.oauth_permission_denied, false)
            .show(activity.supportFragmentManager, "oauth alert")
    }

    private fun showTokenError() {
        L.d { "show token error" }
        AlertDialogFragment.newInstance(R.string.oauth_token_failed, false)
            .show(activity.supportFragmentManager, "oauth alert")
    }

    /**
     * OK, the negative button and cancelling all lead to handleRefreshFailure, so the reset
     * happens however the dialog is dismissed.
     */
    private fun showRefreshError() {
        L.d { "show refresh error" }
        AlertDialogFragment.newInstance(R.string.oauth_refresh_failed, false)
            .apply {
                setAlertDialogFragmentListener(object: AlertDialogFragment.AlertDialogFragmentListener {
                    override fun onAlertDialogPositiveButton(fragment: AlertDialogFragment) {
                        handleRefreshFailure()
                    }

                    override fun onAlertDialogNegativeButton(fragment: AlertDialogFragment) {
                        handleRefreshFailure()
                    }
                })
                setAlertDialogFragmentCancelListener {
                    handleRefreshFailure()
                }
            }.show(activity.supportFragmentManager, "oauth alert")
    }

    /**
     * Reports the changed user level, then shows the welcome again only when startSession has
     * given a container, shouldShowOnLaunch is true, and no welcome is present after a further 500
     * ms.
     */
    private fun handleRefreshFailure() {
        L.d { "handle refresh failure" }
        activity.lifecycleScope.launch {
            delay(10)
            onUserLevelChanged()

            val containerId = loginFragmentContainerId ?: return@launch
            if (!shouldShowOnLaunch) return@launch

            delay(500)

            if (loginFragment == null) {
                showWelcomeInternal(containerId)
            }
        }
    }

    /* OAuth Network Requests */
    private suspend fun tryGetToken(code: String) {
        // The login flag becomes true only for a successful response that carries a refresh token.
        // On success the user level is updated and the welcome closed; on any failure the token
        // error dialog is shown.
        L.d { "Start get token" }
        _isLoading.update { true }
        // Set once, not in update, whose block reruns and resends the single-use code if another
        // writer changes the flag meanwhile.
        _isUserLoggedIn.value = run {
            try {
                // With client auth the credentials go in the header and client_id is left out; the
                // verifier is sent only with PKCE, taken from lastCodeVerifier.
                val response = service.getToken(
                    url = tokenEndpoint,
                    authorization = if (isClientAuthUsed) OAuthService.buildClientAuth(clientId, clientSecret) else null,
                    clientId = if (isClientAuthUsed) null else clientId,
                    grantType = "authorization_code",
                    redirectUri = redirectUri,
                    code = code,
                    codeVerifier = if (isPkceUsed) lastCodeVerifier else null,
                )

                if (response.isSuccessful) {
                    response.body()?.let { tokenResponse ->
                        L.d { "Token response received" }
                        val refreshToken = tokenResponse.refreshToken
                        // Without a refresh token the login counts as failed and any older "rt" is
                        // removed, so the next start does not treat the user as logged in.
                        if (refreshToken != null) {
                            sharedPreferences.edit {
                                putString("rt", refreshToken)
                            }
                            true
                        } else {
                            sharedPreferences.edit {
                                remove("rt")
                            }
                            false
                        }
                    } ?: run {
                        L.d { "Empty response" }
                        false
                    }
                } else {
                    // A body that cannot be parsed is logged as null instead of failing the call.
                    val tokenResponse = response.errorBody()?.let { errorBody ->
                        try {
                            serviceConverter.convert(errorBody)
                        } catch (e: IOException) {
                            L.d(e) { "Failed converting error response" }
                            null
                        }
                    }
                    L.d { "Failed: ${response.code()} ${response.message()}: $tokenResponse" }
                    false
                }
            } catch (e: Exception) {
                // Any exception from the request, such as a network error, counts as a failed
                // login.
                L.d(e)
                false
            }
        }
        _isLoading.update { false }

        if (_isUserLoggedIn.value) {
            onUserLevelChanged()
            closeWelcome()
        } else {
            showTokenError()
        }
    }

    /**
     * The pending verifier is dropped first, since a refresh does not use one.
     */
    private suspend fun tryRefreshToken(refreshToken: String) {
        L.d { "Start refresh token" }
        lastCodeVerifier = null
        sharedPreferences.edit {
            remove("cv")
        }

        _isLoading.update { true }
        _isUserLoggedIn.value = run {
            try {
                val response = service.refreshToken(
                    url = tokenEndpoint,
                    authorization = if (isClientAuthUsed) OAuthService.buildClientAuth(clientId, clientSecret) else null,
                    clientId = if (isClientAuthUsed) null else clientId,
                    grantType = "refresh_token",
                    refreshToken = refreshToken
                )

                if (response.isSuccessful) {
                    response.body()?.let { tokenResponse ->
                        L.d { "Refresh token response received" }
                        val newRefreshToken = tokenResponse.refreshToken
                        if (newRefreshToken != null) {
                            sharedPreferences.edit {
                                putString("rt", newRefreshToken)
                            }
                        }
                        // Servers that don't rotate refresh tokens answer without one, and the
                        // stored token stays valid.
                        true
                    } ?: run {
                        L.d { "Empty response" }
                        false
                    }
                } else {
                    // The error body is parsed only for logging, as in tryGetToken.
                    val tokenResponse = response.errorBody()?.let { errorBody ->
                        try {
                            serviceConverter.convert(errorBody)
                        } catch (e: IOException) {
                            L.d(e) { "Failed converting error response" }
                            null
                        }
                    }
                    L.d { "Failed: ${response.code()} ${response.message()}: $tokenResponse" }
                    false
                }
            } catch (e: Exception) {
                L.d(e)
                false
            }
        }
        _isLoading.update { false }

        // On failure "rt" stays stored, so the next start tries the refresh again; the dialog's
        // handler only updates the user level and may show the welcome.
        if (!_isUserLoggedIn.value) {
            showRefreshError()
        }
    }

    /**
     * Removes the verifier and refresh token, then reports the new user level; the welcome
     * fragment is not touched.
     */
    private fun finishLogOut() {
        L.d { "finish log out" }
        lastCodeVerifier = null
        sharedPreferences.edit {
            remove("cv")
            remove("rt")
        }

        _isUserLoggedIn.update { false }

        onUserLevelChanged()
    }

    /**
     * Building the URI has side effects: it stores a new "st" and, with PKCE, a new "cv" and
     * lastCodeVerifier, which the later redirect and token exchange depend on.
     */
    private fun buildAuthorizationUri(): Uri {
        val builder = authEndpoint.toUri().buildUpon().apply {
            appendQueryParameter("client_id", clientId)
            appendQueryParameter("response_type", "code")
            appendQueryParameter("redirect_uri", redirectUri)
            appendQueryParameter("response_mode", "query")
            appendQueryParameter("scope", scope)
            // The same random form as a verifier; saved like "cv" for handleIntent.
            val state = getCodeVerifier()
            sharedPreferences.edit {
                putString("st", state)
            }
            appendQueryParameter("state", state)

            if (isPkceUsed) {
                val codeVerifier = getCodeVerifier()
                sharedPreferences.edit {
                    putString("cv", codeVerifier)
                }
                // The server receives only the SHA-256 challenge; the verifier itself is sent
                // later in tryGetToken.
                appendQueryParameter("code_challenge", codeVerifier.toCodeChallenge())
                lastCodeVerifier = codeVerifier
                appendQueryParameter("code_challenge_method", "S256")
            }
        }

        val uri = builder.build()
        L.d { "Authorization URI: ${forLogging(uri)}" }
        return uri
    }

    /**
     * postLogoutUri is added only when set; without it the server has no redirect back to the app.
     */
    private fun buildEndSessionUri(endpoint: String): Uri {
        val builder = endpoint.toUri().buildUpon().apply {
            appendQueryParameter("client_id", clientId)
            postLogoutUri?.let { postLogoutUri ->
                appendQueryParameter("post_logout_redirect_uri", postLogoutUri)
            }
        }

        val uri = builder.build()
        L.d { "End session URI: ${forLogging(uri)}" }
        return uri
    }

    companion object {
        /**
         * 32 random bytes encode to 43 URL-safe base64 characters without padding, which is within
         * the 43 to 128 characters that PKCE allows for a verifier.
         */
        private fun getCodeVerifier(): String {
            val bytes = ByteArray(32)
            SecureRandom().nextBytes(bytes)
            return Base64.encodeToString(
                bytes,
                Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING,
            )
        }

        /**
         * The SHA-256 digest is 32 bytes, which encodes to 43 characters of base64url without
         * padding, as S256 asks.
         */
        private fun String.toCodeChallenge(): String =
            Base64.encodeToString(
                MessageDigest.getInstance("SHA-256")
                    .digest(toByteArray()),
                Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING,
            )

        /**
         * code and code_challenge are replaced by their length, for example code=abcdef becomes
         * code=HIDDEN(6); every other parameter is copied as it is. A repeated key is written once
         * per name with its first value.
         */
        private fun forLogging(uri: Uri): Uri {
            val builder = uri.buildUpon().clearQuery()
            uri.getQueryParameterNames().forEach { key ->
                when (key) {
                    "code" -> { builder.appendQueryParameter("code", "HIDDEN(${uri.getQueryParameter("code")?.length ?: 0})") }
                    "code_challenge" -> { builder.appendQueryParameter("code_challenge", "HIDDEN(${uri.getQueryParameter("code_challenge")?.length ?: 0})") }
                    else -> builder.appendQueryParameter(key, uri.getQueryParameter(key))
                }
            }
            return builder.build()
        }
    }
}

/**
 * The tag under which the welcome fragment is added and looked up again after recreation.
 */
const val LOGIN_TAG = "com.quavaren.registration.OAUTH_WELCOME"
