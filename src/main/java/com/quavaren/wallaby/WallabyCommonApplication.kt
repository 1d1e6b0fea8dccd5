package com.quavaren.wallaby

import android.app.Application
import okhttp3.OkHttpClient

class WallabyCommonApplication : Application() {
    /** The one HTTP client of the app. */
    val okHttpClient: OkHttpClient by lazy { OkHttpClient.Builder().build() }
}
