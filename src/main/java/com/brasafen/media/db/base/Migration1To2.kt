/*
 * Upgrades the schema from version 1 to 2 by rebuilding five tables and rewriting their date and
 * time values as ISO text. For grades, exams, homework, reminders and timetable, it renames the
 * table to tmp, creates the new table, copies the listed columns and drops tmp. It then reads
 * every row back and updates it by id. Because the copied numbers land in TEXT columns, SQLite
 * stores them as digit strings, and getLong parses them back into numbers for conversion. One
 * cursor variable is reused throughout and closed before each new query. Afterwards the agenda
 * notification time is converted and the last_agenda_notify preference is deleted.
 */
package com.brasafen.media.db.base

import android.content.ContentValues
import android.database.Cursor
import androidx.room.OnConflictStrategy
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.util.Calendar

/**
 * This migration converts the dates of grades, tests, homework and reminders, the timetable hours
 * and the agenda notification time into text, and clears the last agenda notification date
 */
class Migration1To2 : Migration(1, 2) {

    override fun migrate(database: SupportSQLiteDatabase) {
        var cur: Cursor
        var cv: ContentValues
        var calendar: Calendar
        var id: Int
        var size: Int

        // Grades table
        database.execSQL("ALTER TABLE grades RENAME TO tmp")
        // The date column becomes TEXT here; the column list matches the INSERT below, so the copy
        // fails with an SQL error if tmp lacks any of these columns.
        database.execSQL("CREATE TABLE IF NOT EXISTS grades(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, grade REAL NOT NULL, type TEXT NOT NULL, date TEXT NOT NULL, period INTEGER NOT NULL, subject INTEGER NOT NULL, visible INTEGER NOT NULL, weight REAL NOT NULL, grade_raw TEXT, non_numeric_type INTEGER NOT NULL, note TEXT)")
        database.execSQL("INSERT INTO grades(id, grade, type, date, period, subject, visible, weight, grade_raw, non_numeric_type, note) SELECT id, grade, type, date, period, subject, visible, weight, grade_raw, non_numeric_type, note FROM tmp")
        // Dropping tmp frees the name for the next table's rename, and each of the five blocks
        // depends on this.
        database.execSQL("DROP TABLE tmp;")
        // Update records
        cur = database.query("SELECT * FROM grades")
        size = cur.count
        // Rows are visited by position from 0 to count minus 1; an empty table skips the loop.
        for (i in 0 until size) {
            cur.moveToPosition(i)
            id = cur.getInt(cur.getColumnIndex("id"))
            cv = ContentValues()
            calendar = Calendar.getInstance()
            // The stored value is epoch milliseconds; the Calendar only turns it into an Instant.
            calendar.timeInMillis = cur.getLong(cur.getColumnIndex("date"))
            // The instant is read in the device's current zone and cut to a date, so the time of
            // day is lost; for example, 0 in a UTC zone gives "1970-01-01".
            cv.put(
                "date",
                LocalDateTime.ofInstant(calendar.toInstant(), ZoneId.systemDefault()).toLocalDate().toString()
                )
            // The where clause is built from the integer id, so each update touches one row.
            database.update("grades", OnConflictStrategy.REPLACE, cv, "id = $id", null)
        }
        // Tests table
        database.execSQL("ALTER TABLE exams RENAME TO tmp")
        // The same rebuild as for grades; the loop below repeats the millisecond-to-date
        // conversion for exams.
        database.execSQL("CREATE TABLE IF NOT EXISTS exams(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, subject INTEGER NOT NULL, type TEXT NOT NULL, text TEXT, date TEXT NOT NULL, year INTEGER NOT NULL)")
        database.execSQL("INSERT INTO exams(id, subject, type, text, date, year) SELECT id, subject, type, text, date, year FROM tmp")
        database.execSQL("DROP TABLE tmp;")
        // Update records
        cur.close()
        cur = database.query("SELECT * FROM exams")
        size = cur.count
        for (i in 0 until size) {
            cur.moveToPosition(i)
            id = cur.getInt(cur.getColumnIndex("id"))
            cv = ContentValues()
            calendar = Calendar.getInstance()
            calendar.timeInMillis = cur.getLong(cur.getColumnIndex("date"))
            cv.put(
                "date",
                LocalDateTime.ofInstant(calendar.toInstant(), ZoneId.systemDefault()).toLocalDate().toString()
            )
            database.update("exams", OnConflictStrategy.REPLACE, cv, "id = $id", null)
        }
        // Homework table
        database.execSQL("ALTER TABLE homework RENAME TO tmp")
        database.execSQL("CREATE TABLE IF NOT EXISTS homework(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, subject INTEGER NOT NULL, text TEXT, date TEXT NOT NULL, year INTEGER NOT NULL, completed INTEGER NOT NULL)")
        database.execSQL("INSERT INTO homework(id, subject, text, date, year, completed) SELECT id, subject, text, date, year, completed FROM tmp")
        database.execSQL("DROP TABLE tmp;")
        // Update records
        cur.close()
        cur = database.query("SELECT * FROM homework")
        size = cur.count
        for (i in 0 until size) {
            cur.moveToPosition(i)
            id = cur.getInt(cur.getColumnIndex("id"))
            cv = ContentValues()
            calendar = Calendar.getInstance()
            calendar.timeInMillis = cur.getLong(cur.getColumnIndex("date"))
            cv.put(
                "date",
                LocalDateTime.ofInstant(calendar.toInstant(), ZoneId.systemDefault()).toLocalDate().toString()
            )
            database.update("homework", OnConflictStrategy.REPLACE, cv, "id = $id", null)
        }
        // Reminder table
        database.execSQL("ALTER TABLE reminders RENAME TO tmp")
        database.execSQL("CREATE TABLE IF NOT EXISTS reminders(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, text TEXT NOT NULL, date TEXT NOT NULL, year INTEGER NOT NULL)")
        database.execSQL("INSERT INTO reminders(id, text, date, year) SELECT id, text, date, year FROM tmp")
        database.execSQL("DROP TABLE tmp;")

        // Update records
        cur.close()
        cur = database.query("SELECT * FROM reminders")
        size = cur.count
        for (i in 0 until size) {
            cur.moveToPosition(i)
            id = cur.getInt(cur.getColumnIndex("id"))
            cv = ContentValues()
            calendar = Calendar.getInstance()
            calendar.timeInMillis = cur.getLong(cur.getColumnIndex("date"))
            cv.put(
                "date",
                LocalDateTime.ofInstant(calendar.toInstant(), ZoneId.systemDefault()).toLocalDate().toString()
            )
            database.update("reminders", OnConflictStrategy.REPLACE, cv, "id = $id", null)
        }
        // Timetable table
        database.execSQL("ALTER TABLE timetable RENAME TO tmp")
        // hour_from and hour_to become TEXT; week_day is also declared TEXT and is copied without
        // conversion.
        database.execSQL("CREATE TABLE IF NOT EXISTS timetable(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, subject INTEGER NOT NULL, hour_from TEXT NOT NULL, hour_to TEXT NOT NULL, week_day TEXT NOT NULL, year INTEGER NOT NULL)")
        database.execSQL("INSERT INTO timetable(id, subject, hour_from, hour_to, week_day, year) SELECT id, subject, hour_from, hour_to, week_day, year FROM tmp")
        database.execSQL("DROP TABLE tmp;")
        // Update records
        cur.close()
        cur = database.query("SELECT * FROM timetable")
        size = cur.count
        for (i in 0 until size) {
            cur.moveToPosition(i)
            id = cur.getInt(cur.getColumnIndex("id"))
            cv = ContentValues()
            // Hours were stored as minutes since midnight, and multiplying by 60 gives seconds, so
            // 510 becomes 30600 and then "08:30". A value of 1440 or more is outside a day and
            // makes ofSecondOfDay throw.
            val from = LocalTime.ofSecondOfDay(cur.getLong(cur.getColumnIndex("hour_from")) * 60).toString()
            val to = LocalTime.ofSecondOfDay(cur.getLong(cur.getColumnIndex("hour_to")) * 60).toString()
            cv.put("hour_from", from)
            cv.put("hour_to", to)
            database.update("timetable", OnConflictStrategy.REPLACE, cv, "id = $id", null)
        }
        // Agenda notification time
        cur.close()
        cur = database.query("SELECT * FROM preferences WHERE name = 'notifications_agenda_time'")
        // If it is set, convert the stored minutes into a time
        if (cur.count == 1) {
            cur.moveToPosition(0)
            cv = ContentValues()
            // The stored value is minutes of the day and is converted as for the timetable; for
            // example, 1200 becomes "20:00".
            cv.put(
                "value",
                LocalTime.ofSecondOfDay(cur.getInt(cur.getColumnIndex("value")).toLong() * 60)
                    .toString()
            )
            database.update(
                "preferences",
                OnConflictStrategy.REPLACE,
                cv,
                "name = 'notifications_agenda_time'",
                null
            )
        }
        // After the delete below, last_agenda_notify stays absent until AlarmReceiver writes a new
        // timestamp.
        cur.close()
        // Delete the last agenda notification date
        database.execSQL("DELETE FROM preferences WHERE name = 'last_agenda_notify'")
    }
}
