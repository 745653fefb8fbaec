package com.brasafen.media

import android.app.Application
import app.model.YearsObj

class MyApp : Application() {

    companion object MyAppCompanion {
        /**
         * Set by Main once a current year is observed; reading it earlier throws.
         */
        lateinit var currentYear: YearsObj

        /** The running application, set in onCreate. */
        lateinit var instance: MyApp

        @JvmName("instanceOf")
        fun getInstance(): MyApp = instance

        fun application(): MyApp = instance

        /** Makes the given year the current one. */
        fun saveYear(year: YearsObj) {
            currentYear = year
        }
    }

    /** Id of the current year, the default year of the DAO queries. */
    fun getCurrentYear(): Int = currentYear.id

    val currentYearId: Int
        get() = currentYear.id

    val currentPeriod: Int
        get() = currentYear.currentPeriod

    val periodsQuantity: Int
        get() = currentYear.periodsQuantity

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
}
