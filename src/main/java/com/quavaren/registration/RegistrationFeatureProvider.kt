package com.quavaren.registration

/**
 * The host of a registration feature, usually its activity.
 */
interface RegistrationFeatureProvider {
    /** The client that the feature's fragments reach. */
    val registrationClient: RegistrationClient

    /** Called by startSession; showWelcome tells whether the welcome screen should open now. */
    fun onSessionStarted(showWelcome: Boolean)

    fun showWebsite(link: String, foregroundColor: Int, backgroundColor: Int)

    fun loginStarted()

    fun loginFinished(isLoggedIn: Boolean)

    fun onUserLevelChanged()
}
