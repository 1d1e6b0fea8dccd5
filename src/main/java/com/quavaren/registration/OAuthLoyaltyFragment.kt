package com.quavaren.registration

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.quavaren.wallaby.R
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The loyalty screen, also shown as the welcome screen: a log-in button while logged out, the logged-in
 * message and a log-out button while logged in, and a progress bar while a token request runs.
 */
class OAuthLoyaltyFragment : Fragment(R.layout.fragment_oauth_loyalty) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val client = (requireActivity() as RegistrationFeatureProvider).registrationClient as OAuthClient
        val message = view.findViewById<TextView>(R.id.oauthMessage)!!
        val logIn = view.findViewById<View>(R.id.oauthLogIn)!!
        val logOut = view.findViewById<View>(R.id.oauthLogOut)!!
        val progress = view.findViewById<View>(R.id.oauthProgress)!!
        message.text = client.loggedInMessage
        logIn.setOnClickListener { client.startLogIn() }
        logOut.setOnClickListener { client.startLogOut() }

        viewLifecycleOwner.lifecycleScope.launch {
            client.isUserLoggedIn.combine(client.isLoading) { isLoggedIn, isLoading -> isLoggedIn to isLoading }
                .collect { (isLoggedIn, isLoading) ->
                    logIn.isVisible = !isLoggedIn
                    message.isVisible = isLoggedIn
                    logOut.isVisible = isLoggedIn
                    progress.isVisible = isLoading
                }
        }
    }
}
