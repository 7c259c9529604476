package com.evtebex.weezing

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

/**
 * The application and Hilt's root; the rest of the app reaches the context through [instance].
 */
@HiltAndroidApp(Application::class)
class Weezing : Hilt_Weezing() {
    companion object {
        lateinit var instance: Weezing
            private set
    }

    override fun onCreate() {
        instance = this
        super.onCreate()
    }
}
