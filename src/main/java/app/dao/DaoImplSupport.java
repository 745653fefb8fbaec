/*
 * Runs SQL for the DAO implementations in this package. Subclasses supply read for one row and
 * pass SQL with ? placeholders, with the arguments in placeholder order. bind converts each
 * argument by its runtime type. list, first, text, count and number run reads, live wraps a read
 * in LiveData, and execute runs one write. Every read and write first asserts that no suspending
 * transaction is open.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.convert.Converters;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

/**
 * The query plumbing that Room writes into each generated DAO implementation, shared by the DAO
 * implementations of this package: arguments are bound by type (dates and times through
 * Converters), rows are mapped by read, writes run in a transaction so live queries see them.
 */
abstract class DaoImplSupport<T> {
  protected final RoomDatabase database;

  /**
   * One instance serves each DAO: it binds dates and times, and getDate and getTime use it to
   * parse them back.
   */
  protected final Converters converter = new Converters();

  DaoImplSupport(final RoomDatabase database) {
    this.database = database;
  }

  /** Maps the row the cursor stands on. */
  protected abstract T read(Cursor cursor);

  /**
   * SQLite parameters start at 1, hence i + 1. Integer and Long bind as long, Boolean as 1 or 0,
   * and Float and Double as double. Any other type binds its toString text. A null argument, or a
   * date or time that the converter turns into null, binds SQL NULL.
   */
  private void bind(final SupportSQLiteProgram statement, final Object[] args) {
    for (int i = 0; i < args.length; i++) {
      final Object arg = args[i];
      final String text;
      if (arg instanceof LocalDate) {
        text = converter.formatDate((LocalDate) arg);
      } else if (arg instanceof LocalTime) {
        text = converter.formatTime((LocalTime) arg);
      } else if (arg instanceof Integer || arg instanceof Long) {
        statement.bindLong(i + 1, ((Number) arg).longValue());
        continue;
      } else if (arg instanceof Boolean) {
        statement.bindLong(i + 1, ((Boolean) arg) ? 1 : 0);
        continue;
      } else if (arg instanceof Float || arg instanceof Double) {
        statement.bindDouble(i + 1, ((Number) arg).doubleValue());
        continue;
      } else {
        text = arg == null ? null : arg.toString();
      }
      if (text == null) {
        statement.bindNull(i + 1);
      } else {
        statement.bindString(i + 1, text);
      }
    }
  }

  /**
   * The cursor is closed even when read throws, and the list is sized from the cursor's row count.
   */
  private List<T> readAll(final RoomSQLiteQuery statement) {
    final Cursor cursor = DBUtil.query(database, statement, false, null);
    try {
      final List<T> result = new ArrayList<T>(cursor.getCount());
      while (cursor.moveToNext()) {
        result.add(read(cursor));
      }
      return result;
    } finally {
      cursor.close();
    }
  }

  /**
   * The pooled statement is handed back to Room's pool after reading, whether or not the read
   * fails.
   */
  protected List<T> list(final String sql, final Object... args) {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, args.length);
    bind(statement, args);
    database.assertNotSuspendingTransaction();
    try {
      return readAll(statement);
    } finally {
      statement.release();
    }
  }

  /** The first row, or null when there is none. */
  protected T first(final String sql, final Object... args) {
    // Reads every matching row, then keeps the first, so an empty result gives null.
    final List<T> rows = list(sql, args);
    return rows.isEmpty() ? null : rows.get(0);
  }

  /** The first column of the first row as text, or null. */
  protected String text(final String sql, final Object... args) {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, args.length);
    bind(statement, args);
    database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, statement, false, null);
    try {
      // An empty result and an SQL NULL both give null; for example, avg over no rows is NULL.
      return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
    } finally {
      cursor.close();
      statement.release();
    }
  }

  protected int count(final String sql, final Object... args) {
    final String value = text(sql, args);
    // Null becomes 0, and text that is not an integer makes parseInt throw.
    return value == null ? 0 : Integer.parseInt(value);
  }

  protected float number(final String sql, final Object... args) {
    final String value = text(sql, args);
    // Null becomes 0f, so callers cannot tell an empty sum from a zero sum.
    return value == null ? 0f : Float.parseFloat(value);
  }

  /** A list that is read again whenever one of the tables changes. */
  protected LiveData<List<T>> live(final String[] tables, final String sql, final Object... args) {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, args.length);
    bind(statement, args);
    // The same bound statement runs again on every invalidation. The false argument means the read
    // is not wrapped in a transaction.
    return database.getInvalidationTracker().createLiveData(tables, false, () -> readAll(statement));
  }

  /** Runs an INSERT, UPDATE or DELETE in its own transaction. */
  protected void execute(final String sql, final Object... args) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement statement = database.compileStatement(sql);
    bind(statement, args);
    // If the update throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // change back.
    database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  protected static int getInt(final Cursor cursor, final String column) {
    // getColumnIndexOrThrow throws when the result has no column of that name, so read needs
    // SELECT * or matching column names.
    return cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, column));
  }

  protected static float getFloat(final Cursor cursor, final String column) {
    return cursor.getFloat(CursorUtil.getColumnIndexOrThrow(cursor, column));
  }

  protected static String getString(final Cursor cursor, final String column) {
    final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    // SQL NULL gives null, not an empty string.
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  protected LocalDate getDate(final Cursor cursor, final String column) {
    // Reads the column as text, which may be null, and passes it to the converter.
    return converter.parseDate(getString(cursor, column));
  }

  protected LocalTime getTime(final Cursor cursor, final String column) {
    return converter.parseTime(getString(cursor, column));
  }
}
