package com.brasafen.media

import android.app.Application
import app.model.YearsObj

class MyApp : Application() {

    companion object MyAppCompanion {
        /**
         * Set by Main once a current year is observed; reading it earlier throws.
         */
        lateinit var currentYear: YearsObj
    }

    override fun onCreate() {
        super.onCreate()
    }
}
