/*
 * Builds a version-1 Main.db by hand with raw SQL, then opens it through DataAccess and checks
 * that dates, lesson hours and preferences come back in their new forms. The shared MainDb
 * instance is reset and the file deleted both before and after each test. That makes the
 * hand-built file the one opened, and nothing is left behind for other tests.
 */
package com.brasafen.media.db.base

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import app.convert.DataAccess
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
class Migration1To2Test {
    private val context: Context = ApplicationProvider.getApplicationContext()

    // Another test class may have left the shared instance open on its own file.
    @Before
    @After
    fun tearDown() {
        MainDb.getInstance(context).reset()
        context.deleteDatabase("Main.db")
    }

    @Test
    fun version1DatabaseMigratesToVersion2() {
        val day = LocalDate.of(2021, 3, 15)
        // The millis mark noon of that day in the system zone; the migrated date must come back as
        // the same LocalDate.
        val millis = day.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // Version 1 kept dates as milliseconds and hours and the notification time as minutes.
        val old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("Main.db").apply { parentFile?.mkdirs() }, null)
        // Every table and column is created as version 1 had it, with one row per kind of value
        // that has to be converted.
        listOf(
            "CREATE TABLE subjects (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL, coefficient REAL NOT NULL, use_weights INTEGER NOT NULL, year INTEGER NOT NULL)",
            "CREATE TABLE grades (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, grade REAL NOT NULL, type TEXT NOT NULL, date INTEGER NOT NULL, period INTEGER NOT NULL, subject INTEGER NOT NULL, visible INTEGER NOT NULL, weight REAL NOT NULL, grade_raw TEXT, non_numeric_type INTEGER NOT NULL, note TEXT)",
            "CREATE TABLE exams (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, subject INTEGER NOT NULL, type TEXT NOT NULL, text TEXT, date INTEGER NOT NULL, year INTEGER NOT NULL)",
            "CREATE TABLE homework (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, subject INTEGER NOT NULL, text TEXT, date INTEGER NOT NULL, year INTEGER NOT NULL, completed INTEGER NOT NULL)",
            "CREATE TABLE reminders (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, text TEXT NOT NULL, date INTEGER NOT NULL, year INTEGER NOT NULL)",
            "CREATE TABLE preferences (name TEXT NOT NULL, value TEXT NOT NULL, PRIMARY KEY(name))",
            "CREATE TABLE timetable (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, subject INTEGER NOT NULL, hour_from INTEGER NOT NULL, hour_to INTEGER NOT NULL, week_day TEXT NOT NULL, year INTEGER NOT NULL)",
            "CREATE TABLE grades_colors (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, condition INTEGER NOT NULL, color INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX index_grades_colors_condition ON grades_colors (condition)",
            "CREATE TABLE years (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL, evaluation_system_from INTEGER NOT NULL, evaluation_system_to INTEGER NOT NULL, evaluation_system_is_numeric INTEGER NOT NULL, periods_quantity INTEGER NOT NULL, current_period INTEGER NOT NULL, evaluation_system_non_numeric_type INTEGER NOT NULL)",
            "INSERT INTO years VALUES (1, '2020/2021', 1, 10, 1, 2, 1, -1)",
            "INSERT INTO subjects VALUES (1, 'Math', -1, 0, 1)",
            "INSERT INTO grades VALUES (1, 7.5, 'oral', $millis, 1, 1, 1, -1, NULL, -1, NULL)",
            "INSERT INTO exams VALUES (1, 1, 'written', 'algebra', $millis, 1)",
            "INSERT INTO timetable VALUES (1, 1, 510, 570, 'monday', 1)",
            "INSERT INTO preferences VALUES ('notifications_agenda_time', '480')",
            "INSERT INTO preferences VALUES ('last_agenda_notify', '123')",
        ).forEach { old.execSQL(it) }
        // This sets the file's user_version; a file created this way reports 0 otherwise.
        old.version = 1
        // Closed so the file is no longer held open when DataAccess opens it.
        old.close()

        val data = DataAccess(context)
        assertEquals(day, data.database.gradeDao.getById(1)!!.date)
        assertEquals(day, data.database.examDao.getById(1)!!.date)
        val lesson = data.database.timetableDao.getById(1)!!
        // The lesson's 510 and 570 minutes become 8:30 (8 × 60 + 30) and 9:30.
        assertEquals(LocalTime.of(8, 30), lesson.hourFrom)
        assertEquals(LocalTime.of(9, 30), lesson.hourTo)
        // The 480 minutes stored as text become "08:00".
        assertEquals("08:00", data.preferences.getString("notifications_agenda_time", ""))
        // last_agenda_notify is not carried over: the default comes back instead of the old "123".
        assertEquals("none", data.preferences.getString("last_agenda_notify", "none"))
    }
}
