/*
 * Reads and writes Reminder rows in the reminders table (id, text, date, year) through a
 * RoomDatabase. Insert, update, delete and the two bulk deletes each run one statement inside a
 * transaction that is begun, marked successful and ended in a finally block. Each read acquires a
 * pooled RoomSQLiteQuery, binds its arguments in placeholder order, runs it through DBUtil.query,
 * maps rows by looked-up column index, then closes the cursor and releases the query. Dates pass
 * through one shared Converters instance: formatDate on the way in, parseDate on the way out, so
 * every date comparison in SQL is made on the text formatDate produces.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import app.convert.Converters;
import app.model.Reminder;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReminderDaoImpl implements ReminderDao {
  // Database handle shared by every method; all transactions, statement compilation and queries go
  // through it.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert; each call binds a new Reminder into
  // the statement it supplies.
  private final EntityInsertionAdapter<Reminder> __insertionAdapterOfReminder;

  private final androidx.room.EntityDeletionOrUpdateAdapter<Reminder> __deletionAdapterOfReminder;

  private final androidx.room.EntityDeletionOrUpdateAdapter<Reminder> __updateAdapterOfReminder;

  // Reusable DELETE statement for deleteByYearId; it must be acquired before binding and released
  // after use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByYear;

  // One converter serves both writes and reads, so a date is stored in the same text form that
  // queries bind when comparing against it.
  private final Converters __converter = new Converters();

  // Builds the three entity adapters and the shared delete statement; each supplies its SQL
  // through createQuery and its values through bind.
  public ReminderDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReminder = new EntityInsertionAdapter<Reminder>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a Reminder with id 0 is inserted with a NULL
        // id while one with id 7 is inserted as 7. OR ABORT makes a constraint conflict abort the
        // statement and throw instead of replacing the row.
        return "INSERT OR ABORT INTO `reminders` (`id`,`text`,`date`,`year`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Reminder entity) {
        // Bind positions 1 to 4 follow the column list in the query above; changing the column
        // order there means changing these indexes.
        statement.bindLong(1, entity.getId());
        if (entity.getText() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getText());
        }
        // A null from formatDate is stored as SQL NULL, and such a row never satisfies any of the
        // date comparisons in the queries below.
        final String _tmp = __converter.formatDate(entity.getDate());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        statement.bindLong(4, entity.getYear());
      }
    };
    this.__deletionAdapterOfReminder = new androidx.room.EntityDeletionOrUpdateAdapter<Reminder>(__db) {
      @Override
      public String createQuery() {
        // Only the id is used to find the row, so the other fields of the Reminder passed in do
        // not affect which row is deleted.
        return "DELETE FROM `reminders` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Reminder entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfReminder = new androidx.room.EntityDeletionOrUpdateAdapter<Reminder>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice, once as the new value and once in the WHERE clause, so the row's
        // id stays unchanged; a Reminder whose id matches no row updates nothing and raises no
        // error.
        return "UPDATE OR ABORT `reminders` SET `id` = ?,`text` = ?,`date` = ?,`year` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Reminder entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getText() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getText());
        }
        final String _tmp = __converter.formatDate(entity.getDate());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        statement.bindLong(4, entity.getYear());
        // Position 5 is the WHERE id; it takes the same entity id as position 1.
        statement.bindLong(5, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteByYear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One placeholder, compared against the year column.
        final String _query = "DELETE FROM reminders WHERE year = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(Reminder reminder) {
    // The assertion runs before the transaction begins, so a failing check leaves no transaction
    // open.
    __db.assertNotSuspendingTransaction();
    // endTransaction commits only if setTransactionSuccessful was reached; if insert throws, that
    // call is skipped and the insert is rolled back, while finally still ends the transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfReminder.insert(reminder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Reminder reminder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is not used here, so an update that
      // matches nothing looks the same to the caller as one that succeeds.
      __updateAdapterOfReminder.handle(reminder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Reminder reminder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as insert; a Reminder whose id is not in the table deletes
      // nothing.
      __deletionAdapterOfReminder.handle(reminder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(int id) {
    __db.assertNotSuspendingTransaction();
    // Compiles a new statement on each call rather than using a shared one; the id is bound before
    // the transaction starts.
    final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM reminders WHERE id = ?");
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the affected row count, which is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByYearId(int id) {
    __db.assertNotSuspendingTransaction();
    // The parameter id is bound to the year placeholder, so deleteByYearId(5) removes every row
    // whose year column is 5, whatever their ids.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByYear.acquire();
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction in the finally block, so the shared statement becomes
      // available again even when the delete throws.
      __preparedStmtOfDeleteByYear.release(_stmt);
    }
  }

  @Override
  public Reminder getById(int id) {
    final String _sql = "SELECT * FROM reminders WHERE id = ?";
    // The second argument is the number of placeholders, one here, and sizes the query's bind
    // slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as returned without copying it, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the result set lacks that column, so a schema without one of these
      // four names fails here before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final Reminder _result;
      // Only the first row is mapped even if more match; when no row matches, the method returns
      // null instead of throwing.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final LocalDate _tmpDate;
        final String _tmp;
        // A NULL date column hands null to parseDate, so the Reminder's date is whatever parseDate
        // returns for null.
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDate);
        }
        _tmpDate = __converter.parseDate(_tmp);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        _result = new Reminder(_tmpId,_tmpText,_tmpDate,_tmpYear);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before release() is called on the statement, on every exit path
      // including exceptions from mapping.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Reminder> getFutureList(LocalDate currentDate) {
    // The bound date is included, and rows come back in ascending date order. If currentDate
    // formats to null, NULL is bound and date >= NULL is never true, so the list is empty.
    final String _sql = "SELECT * FROM reminders WHERE date >= ? ORDER BY date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = __converter.formatDate(currentDate);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      // getCount presizes the list to the number of matching rows so adding them does not grow it.
      final List<Reminder> _result = new ArrayList<Reminder>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once and
      // stops after the last.
      while (_cursor.moveToNext()) {
        final Reminder _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final LocalDate _tmpDate;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfDate);
        }
        _tmpDate = __converter.parseDate(_tmp_1);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        _item = new Reminder(_tmpId,_tmpText,_tmpDate,_tmpYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Reminder> getListInRange(LocalDate start,
      LocalDate end, int year) {
    // All three conditions must hold. The lower bound is inclusive and the upper bound exclusive,
    // so a row dated exactly end is not returned.
    final String _sql = "SELECT * FROM reminders WHERE date >= ? AND date < ? AND year = ? ORDER BY date";
    // Three placeholders: start, end and year, in that order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    final String _tmp = __converter.formatDate(start);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The index is set explicitly before each bind so it always matches the placeholder position
    // in the SQL.
    _argIndex = 2;
    final String _tmp_1 = __converter.formatDate(end);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    // year is compared as an integer with the year column, separately from the date range.
    _statement.bindLong(_argIndex, year);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final List<Reminder> _result = new ArrayList<Reminder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Reminder _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final LocalDate _tmpDate;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfDate);
        }
        _tmpDate = __converter.parseDate(_tmp_2);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        _item = new Reminder(_tmpId,_tmpText,_tmpDate,_tmpYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countBetweenCurrentYearOnly(LocalDate start, LocalDate end, int year) {
    // Same three conditions as getListInRange, but the database returns only how many rows match
    // instead of the rows themselves.
    final String _sql = "SELECT COUNT() FROM reminders WHERE date >= ? AND date < ? AND year = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    final String _tmp = __converter.formatDate(start);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1 = __converter.formatDate(end);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, year);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query yields one row; the 0 fallback covers a cursor that unexpectedly has
      // none.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Reminder> getFutureListCurrentYearOnly(LocalDate currentLocalDate, int year) {
    // Placeholders are year first, then date, and the binds below must follow that order. A
    // reminder dated exactly currentLocalDate lands here and not in getPastListCurrentYearOnly, and rows with a
    // NULL date land in neither.
    final String _sql = "SELECT * FROM reminders WHERE year = ? AND date >= ? ORDER BY date";
    // Two placeholders, bound year first then date, matching the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, year);
    _argIndex = 2;
    final String _tmp = __converter.formatDate(currentLocalDate);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final List<Reminder> _result = new ArrayList<Reminder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Reminder _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final LocalDate _tmpDate;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfDate);
        }
        _tmpDate = __converter.parseDate(_tmp_1);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        _item = new Reminder(_tmpId,_tmpText,_tmpDate,_tmpYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Reminder> getPastListCurrentYearOnly(LocalDate currentLocalDate, int year) {
    // Same year filter as getFutureListCurrentYearOnly but with the opposite date test, so for one day the two
    // lists never share a row.
    final String _sql = "SELECT * FROM reminders WHERE year = ? AND date < ? ORDER BY date DESC";
    // DESC puts the latest date before today first, the reverse of the future list's order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, year);
    _argIndex = 2;
    final String _tmp = __converter.formatDate(currentLocalDate);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final List<Reminder> _result = new ArrayList<Reminder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Reminder _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final LocalDate _tmpDate;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfDate);
        }
        _tmpDate = __converter.parseDate(_tmp_1);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        _item = new Reminder(_tmpId,_tmpText,_tmpDate,_tmpYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Reminder>> getAllLive() {
    // No placeholders, so nothing is bound and every row is returned, ordered by date.
    final String _sql = "SELECT * FROM reminders ORDER BY date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData runs the callable when it becomes active and again whenever the invalidation
    // tracker reports a change to the reminders table; false means the query does not run inside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"reminders"}, false, new Callable<List<Reminder>>() {
      @Override
      public List<Reminder> call() throws Exception {
        // Each run reuses the single statement acquired above, which is why the statement is not
        // released in this finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final List<Reminder> _result = new ArrayList<Reminder>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Reminder _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final LocalDate _tmpDate;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDate);
            }
            _tmpDate = __converter.parseDate(_tmp);
            final int _tmpYear;
            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            _item = new Reminder(_tmpId,_tmpText,_tmpDate,_tmpYear);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor after every run keeps each re-query from holding database resources
          // until the next one.
          _cursor.close();
        }
      }

      // The callable can run its query many times, so each call closes only its cursor; release()
      // on the shared statement waits until this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Reminder> getPastList(LocalDate currentLocalDate) {
    // Dates strictly before the bound one; together with getFutureList for the same date, every
    // row with a non-null date appears in exactly one of the two lists.
    final String _sql = "SELECT * FROM reminders WHERE date < ? ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = __converter.formatDate(currentLocalDate);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final List<Reminder> _result = new ArrayList<Reminder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Reminder _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final LocalDate _tmpDate;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfDate);
        }
        _tmpDate = __converter.parseDate(_tmp_1);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        _item = new Reminder(_tmpId,_tmpText,_tmpDate,_tmpYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Reminder> getListBetween(LocalDate firstDate, LocalDate secondDate) {
    // Same half-open range as getListInRange but with no year filter. If firstDate equals
    // secondDate, no row can be both >= and < it, so the list is empty.
    final String _sql = "SELECT * FROM reminders WHERE date >= ? AND date < ? ORDER BY date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final String _tmp = __converter.formatDate(firstDate);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1 = __converter.formatDate(secondDate);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final List<Reminder> _result = new ArrayList<Reminder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Reminder _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final LocalDate _tmpDate;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfDate);
        }
        _tmpDate = __converter.parseDate(_tmp_2);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        _item = new Reminder(_tmpId,_tmpText,_tmpDate,_tmpYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countBetween(LocalDate firstDate, LocalDate secondDate) {
    // Counts the rows getListBetween would return for the same two dates, without mapping them.
    final String _sql = "SELECT COUNT() FROM reminders WHERE date >= ? AND date < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final String _tmp = __converter.formatDate(firstDate);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1 = __converter.formatDate(secondDate);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Returns 0 when the cursor has no row, the same value as when no reminders fall in the
      // range.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
