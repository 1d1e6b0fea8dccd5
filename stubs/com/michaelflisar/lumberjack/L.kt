// A replacement for the Lumberjack logger, which no registry serves: only the calls that this project makes,
// written to android.util.Log.
package com.michaelflisar.lumberjack

import android.util.Log

object L {
    private const val TAG = "Lumberjack"

    fun d(message: () -> String) {
        Log.d(TAG, message())
    }

    fun d(e: Throwable, message: () -> String) {
        Log.d(TAG, message(), e)
    }

    fun d(e: Throwable) {
        Log.d(TAG, e.message, e)
    }
}
