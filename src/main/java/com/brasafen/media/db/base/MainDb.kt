/*
 * Declares the app's Room database, its nine DAOs and a single shared instance per process.
 * getInstance builds that instance on first use with double-checked locking over a volatile field.
 * It registers the version migrations and a callback that seeds default rows, and it allows
 * queries on the main thread. reset closes the current instance and clears the field, so the
 * following getInstance opens Main.db again.
 */
package com.brasafen.media.db.base

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.dao.YearsDao
import app.dao.SubjectDao
import app.dao.GradeDao
import app.dao.PreferenceDao
import app.dao.ExamDao
import app.dao.ReminderDao
import app.dao.TimetableDao
import app.dao.GradeColorDao
import app.dao.HomeworkDao
import java.util.Calendar
import java.util.Locale

abstract class MainDb : RoomDatabase() {
    abstract val examDao: ExamDao
    abstract val gradeColorDao: GradeColorDao
    abstract val gradeDao: GradeDao
    abstract val homeworkDao: HomeworkDao
    abstract val preferenceDao: PreferenceDao
    abstract val reminderDao: ReminderDao
    abstract val subjectDao: SubjectDao
    abstract val timetableDao: TimetableDao
    abstract val yearsDao: YearsDao

    /** A database without any year cannot be used: Main then deletes and rebuilds it. */
    fun isCorrupted(): Boolean = yearsDao.count() == 0

    /** Closes this database and forgets it, so the next getInstance opens the file anew. */
    fun reset() {
        close()
        instance = null
    }

    private class DefaultDataCallback : RoomDatabase.Callback() {
        /**
         * Room calls this only when the database file is first created, not on later opens or
         * after a migration, so the defaults are seeded once per new file.
         */
        override fun onCreate(db: SupportSQLiteDatabase) {
            super.onCreate(db)
            // Grade colors
            var cv = ContentValues()
            cv.put("condition", 6000)
            cv.put("color", Color.parseColor("#6ec660"))
            db.insert("grades_colors", SQLiteDatabase.CONFLICT_IGNORE, cv)
            cv = ContentValues()
            cv.put("condition", 5000)
            cv.put("color", Color.parseColor("#ffb200"))
            db.insert("grades_colors", SQLiteDatabase.CONFLICT_IGNORE, cv)
            // Vote
            cv = ContentValues()
            cv.put("name", "vote_colors_default")
            // parseColor on six hex digits sets full alpha, so the int is negative and is stored
            // as its signed decimal text.
            cv.put("value", Color.parseColor("#df4e4d").toString())
            db.insert("preferences", SQLiteDatabase.CONFLICT_IGNORE, cv)

            // The school year starts in the second half of the calendar year
            var year = Calendar.getInstance()[Calendar.YEAR]
            // Calendar.MONTH counts from 0, so months 0 to 5 are January to June. In any of those
            // months of year Y the name becomes "Y-1/Y"; from July on it is "Y/Y+1".
            if (Calendar.getInstance()[Calendar.MONTH] <= 5) {
                year--
            }
            // Default years
            val yearString = String.format(
                Locale.getDefault(),
                "%d/%d",
                year,
                year + 1
            )
            cv = ContentValues()
            cv.put("name", yearString)
            cv.put("evaluation_system_from", -1)
            cv.put("evaluation_system_to", -1)
            cv.put("evaluation_system_is_numeric", true)
            cv.put("periods_quantity", 2)
            cv.put("current_period", 1)
            cv.put("evaluation_system_non_numeric_type", -1)
            // With CONFLICT_IGNORE, a conflicting insert is skipped without an error.
            db.insert("years", SQLiteDatabase.CONFLICT_IGNORE, cv)
        }
    }

    companion object {
        @Volatile
        private var instance: MainDb? = null

        fun getInstance(context: Context): MainDb {
            if (instance == null) {
                synchronized(this) {
                    // Checked again under the lock, so two first callers build one instance.
                    if (instance == null) instance = Room.databaseBuilder(
                        context,
                        MainDb::class.java, "Main.db"
                    )
                        .addCallback(DefaultDataCallback())
                        .addMigrations(*migrations)
                        .allowMainThreadQueries()
                        .build()
                }
            }
            return instance!!
        }

        /**
         * A new array is built on each access; Migration1To2 is the only entry, so the only
         * upgrade path is from version 1 to 2.
         */
        private val migrations: Array<Migration>
            get() {
                val list = ArrayList<Migration>()
                list.add(Migration1To2())
                return list.toTypedArray()
            }
    }
}
