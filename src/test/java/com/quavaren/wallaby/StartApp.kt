package com.quavaren.wallaby

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import no.nav.security.mock.oauth2.MockOAuth2Server
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The README's start (not one of the tests): the host's part. It starts the sign-in stand-in on the settings'
 * port, launches the launcher activity under Robolectric and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val server = MockOAuth2Server()
        server.start(8089)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println("The screen shows:\n" + screen(activity.window.decorView))
        server.shutdown()
    }

    private fun screen(view: View): String = when {
        !view.isShown -> ""
        view is Button -> "[${view.text}]\n"
        view is TextView -> if (view.text.isEmpty()) "" else "${view.text}\n"
        view is FrameLayout -> view.children.lastOrNull { it.isShown }?.let(::screen) ?: "" // the top one covers the rest
        view is ViewGroup -> (0 until view.childCount).joinToString("") { screen(view.getChildAt(it)) }
        else -> ""
    }
}
