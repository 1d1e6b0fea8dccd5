package com.quavaren.registration

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.quavaren.wallaby.feature.Registration

/**
 * A registration feature's client: the activity hands it its container, intents and back presses, and it
 * reports to the provider.
 */
abstract class RegistrationClient(
    protected val activity: FragmentActivity,
    protected val provider: RegistrationFeatureProvider,
    protected val feature: Registration,
) {
    abstract val isLoggedIn: Boolean

    abstract val loyaltyFragment: Fragment

    /** Returns true when the client consumed the back press. */
    abstract fun onBackPressed(): Boolean

    abstract fun startSession(containerId: Int)

    abstract fun showWelcome(containerId: Int)

    abstract fun endSession()

    /** Returns true when the intent was the client's. */
    abstract fun handleIntent(intent: Intent): Boolean

    fun onUserLevelChanged() {
        provider.onUserLevelChanged()
    }
}
