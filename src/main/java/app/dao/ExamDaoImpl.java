/*
 * Stores and reads exam rows in the exams table through Room, turning each row into an Exam and
 * back. Writes go through three entity adapters (insert, update and delete by id) and two shared
 * delete statements. Each write runs in its own transaction, which is rolled back when the
 * statement throws. Reads bind their arguments into a pooled RoomSQLiteQuery, walk the cursor
 * column by column and close the cursor and release the query in a finally block. Dates cross the
 * boundary as text through one Converters instance, so every date filter and ORDER BY below
 * compares the stored strings, and these follow calendar order only if formatDate's text sorts
 * that way.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import app.convert.Converters;
import app.model.Exam;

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

/**
 * Each method except getAllLive runs its SQL synchronously on the calling thread and returns once
 * the statement or query has finished.
 */
public final class ExamDaoImpl implements ExamDao {
  /**
   * Used by all adapters and statements below; every read, write and transaction in this class
   * goes through it.
   */
  private final RoomDatabase database;

  /**
   * Backs insert; the SQL column list and the bind indexes in bind must stay in step, since column
   * k of the INSERT takes bind index k.
   */
  private final androidx.room.EntityInsertionAdapter<Exam> insertionAdapter;

  /**
   * Backs delete; only the id of the passed Exam is used, so its other fields are ignored.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<Exam> deletionAdapter;

  /**
   * Backs update; rewrites all six columns of the row whose id equals the Exam's id.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<Exam> updateAdapter;

  /**
   * Reused on every call to deleteBySubjectId; each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement deleteBySubjectStatement;

  /**
   * Reused on every call to deleteByYearId; each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement deleteByYearStatement;

  /**
   * One instance serves both directions: formatDate when binding LocalDate values and parseDate
   * when building Exam objects from cursor text.
   */
  private final Converters converter = new Converters();

  /**
   * The adapters and shared statements only hold their SQL text here; Room compiles it from
   * createQuery when a statement is first acquired, so nothing touches the database during
   * construction.
   */
  public ExamDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new androidx.room.EntityInsertionAdapter<Exam>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL. With an integer primary key, that lets SQLite
        // choose the key for a new Exam, while any other id is inserted as given. OR ABORT makes a
        // constraint clash throw instead of silently replacing a row.
        return "INSERT OR ABORT INTO `exams` (`id`,`subject`,`type`,`text`,`date`,`year`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Exam entity) {
        // Bind indexes follow the column list above: 1 id, 2 subject, 3 type, 4 text, 5 date, 6
        // year.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getSubjectId());
        // type, text and date may be null, so each is bound as SQL NULL; Android's bindString
        // rejects a null value.
        if (entity.getType() == null) {
          statement.bindNull( 3);
        } else {
          statement.bindString( 3, entity.getType());
        }
        if (entity.getText() == null) {
          statement.bindNull( 4);
        } else {
          statement.bindString( 4, entity.getText());
        }
        // The date is stored as formatDate's text, and a null result from formatDate is stored as
        // NULL.
        final String _tmp_1 = converter.formatDate(entity.getDate());
        if (_tmp_1 == null) {
          statement.bindNull( 5);
        } else {
          statement.bindString( 5, _tmp_1);
        }
        // year is a primitive int, so it is always bound and never NULL.
        statement.bindLong( 6, entity.getYear());
      }
    };
    this.deletionAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<Exam>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `exams` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Exam entity) {
        // Only the key is bound; an Exam whose id matches no row deletes nothing and raises no
        // error.
        statement.bindLong(1, entity.getId());
      }
    };
    this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<Exam>(database) {
      @Override
      public String createQuery() {
        // The seventh placeholder is the WHERE key. It and the SET id both receive entity.getId(),
        // so this statement rewrites a row in place and cannot give it a new id.
        return "UPDATE OR ABORT `exams` SET `id` = ?,`subject` = ?,`type` = ?,`text` = ?,`date` = ?,`year` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Exam entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getSubjectId());
        if (entity.getType() == null) {
          statement.bindNull( 3);
        } else {
          statement.bindString( 3, entity.getType());
        }
        if (entity.getText() == null) {
          statement.bindNull( 4);
        } else {
          statement.bindString( 4, entity.getText());
        }
        final String _tmp_1 = converter.formatDate(entity.getDate());
        if (_tmp_1 == null) {
          statement.bindNull( 5);
        } else {
          statement.bindString( 5, _tmp_1);
        }
        statement.bindLong( 6, entity.getYear());
        // Same id as index 1; the row is located by the id the Exam already carries.
        statement.bindLong( 7, entity.getId());
      }
    };
    // Built once per DAO instance and used by deleteBySubjectId.
    this.deleteBySubjectStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM exams WHERE subject = ?";
        return query;
      }
    };
    // Built once per DAO instance and used by deleteByYearId.
    this.deleteByYearStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM exams WHERE year = ?";
        return query;
      }
    };
  }

  /**
   * Always returns an empty list; date conversion here uses the converter field this class creates
   * itself.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final Exam exam) {
    // Room's guard against this blocking call being made while a suspending transaction is open;
    // it throws in that case.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // If the insert throws, for example on an ABORT, setTransactionSuccessful is skipped and
      // endTransaction in the finally block rolls the change back.
      this.insertionAdapter.insert(exam);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void update(final Exam exam) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // handle runs the UPDATE for this one Exam; an id that matches no row updates zero rows
      // without failing.
      this.updateAdapter.handle(exam);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void delete(final Exam exam) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Zero matching rows is not an error; the transaction still commits.
      this.deletionAdapter.handle(exam);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public Exam getById(final int id) {
    final String _sql = "SELECT * FROM exams WHERE id = ?";
    // acquire takes a query object from Room's shared pool, sized for one argument. release in the
    // finally block returns it, so the object must not be used once this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once per query; getColumnIndexOrThrow throws if a
      // column is missing, rather than reading a wrong index.
      final int cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
      final int cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
      final int cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
      final int cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
      final int cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(cursor, "year");
      final Exam _result;
      // Only the first row is read, and if no row has this id the method returns null, so callers
      // must handle a missing exam.
      if (cursor.moveToFirst()) {
        final int _tmpId;
        // id and subject are read without a NULL check, unlike type, text and date below.
        _tmpId = cursor.getInt(cursorIndexOfId);
        final int _tmpSubject;
        _tmpSubject = cursor.getInt(cursorIndexOfSubject);
        final String _tmpType;
        if (cursor.isNull(cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = cursor.getString(cursorIndexOfType);
        }
        final String _tmpText;
        if (cursor.isNull(cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = cursor.getString(cursorIndexOfText);
        }
        final String _tmp;
        if (cursor.isNull(cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = cursor.getString(cursorIndexOfDate);
        }
        final LocalDate _tmpDate;
        // parseDate turns the stored text back into a LocalDate; a NULL column reaches it as null.
        _tmpDate = converter.parseDate(_tmp);
        final int _tmpYear;
        _tmpYear = cursor.getInt(cursorIndexOfYear);
        // Constructor argument order is id, subject, type, text, date, year, matching the column
        // lookups above.
        _result = new Exam(_tmpId,_tmpSubject,_tmpType,_tmpText,_tmpDate,_tmpYear);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query run even when reading a row throws.
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteById(final int id) {
    this.database.assertNotSuspendingTransaction();
    // Unlike deleteBySubjectId and deleteByYearId, this compiles a new statement on every call
    // instead of reusing a SharedSQLiteStatement.
    final SupportSQLiteStatement _stmt = this.database.compileStatement("DELETE FROM exams WHERE id = ?");
    _stmt.bindLong(1, id);
    // The id is bound before the transaction opens; only the execution runs inside it.
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  // Removes every exam of the given year.
  @Override
  public void deleteByYearId(final int id) {
    this.database.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a fresh one if another caller is holding
    // it. The release in the finally block gives it back and must not be skipped.
    final SupportSQLiteStatement _stmt = deleteByYearStatement.acquire();
    int _argIndex = 1;
    // The year value fills the single placeholder; if no row matches, nothing is deleted and the
    // transaction still commits.
    _stmt.bindLong(_argIndex, id);
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      deleteByYearStatement.release(_stmt);
    }
  }

  // Removes every exam of the given subject.
  @Override
  public void deleteBySubjectId(final int id) {
    this.database.assertNotSuspendingTransaction();
    // Same acquire, bind, execute and release sequence as deleteByYearId, run against the subject
    // column.
    final SupportSQLiteStatement _stmt = deleteBySubjectStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      deleteBySubjectStatement.release(_stmt);
    }
  }

  /**
   * Returns exams dated on or after the given date, earliest first.
   */
  @Override
  public List<Exam> getFutureList(final LocalDate date) {
    final String _sql = "SELECT * FROM exams WHERE date >= ? ORDER BY date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = converter.formatDate(date);
    // If formatDate returns null, the slot is bound as NULL; date >= NULL is never true in SQL, so
    // the list comes back empty.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
      final int cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
      final int cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
      final int cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
      final int cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(cursor, "year");
      // Capacity is preset from the row count, so the list does not grow while filling.
      final List<Exam> _result = new ArrayList<Exam>(cursor.getCount());
      // moveToNext starts before the first row, so an empty result skips the loop and returns an
      // empty list, never null.
      while (cursor.moveToNext()) {
        final Exam _item;
        final int _tmpId;
        _tmpId = cursor.getInt(cursorIndexOfId);
        final int _tmpSubject;
        _tmpSubject = cursor.getInt(cursorIndexOfSubject);
        final String _tmpType;
        if (cursor.isNull(cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = cursor.getString(cursorIndexOfType);
        }
        final String _tmpText;
        if (cursor.isNull(cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = cursor.getString(cursorIndexOfText);
        }
        final String _tmp_1;
        if (cursor.isNull(cursorIndexOfDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = cursor.getString(cursorIndexOfDate);
        }
        final LocalDate _tmpDate;
        _tmpDate = converter.parseDate(_tmp_1);
        final int _tmpYear;
        _tmpYear = cursor.getInt(cursorIndexOfYear);
        _item = new Exam(_tmpId,_tmpSubject,_tmpType,_tmpText,_tmpDate,_tmpYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Exam>> getAllLive() {
    // No arguments, so the pooled query is acquired with zero slots. It is kept for the life of
    // the LiveData rather than released after one run.
    final String _sql = "SELECT * FROM exams ORDER BY date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any write to the exams table invalidates this LiveData and runs call() again, so observers
    // receive the full, re-sorted list after each insert, update or delete. The false argument
    // means the query is not wrapped in a transaction.
    return this.database.getInvalidationTracker().createLiveData(new String[] {"exams"}, false, new Callable<List<Exam>>() {
      @Override
      public List<Exam> call() {
        // The same _statement is reused on every run of call(); only the cursor is opened and
        // closed each time.
        final Cursor cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          final int cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
          final int cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
          final int cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
          final int cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
          final int cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(cursor, "year");
          final List<Exam> _result = new ArrayList<Exam>(cursor.getCount());
          while (cursor.moveToNext()) {
            final Exam _item;
            final int _tmpId;
            _tmpId = cursor.getInt(cursorIndexOfId);
            final int _tmpSubject;
            _tmpSubject = cursor.getInt(cursorIndexOfSubject);
            final String _tmpType;
            if (cursor.isNull(cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = cursor.getString(cursorIndexOfType);
            }
            final String _tmpText;
            if (cursor.isNull(cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = cursor.getString(cursorIndexOfText);
            }
            final String _tmp;
            if (cursor.isNull(cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = cursor.getString(cursorIndexOfDate);
            }
            final LocalDate _tmpDate;
            _tmpDate = converter.parseDate(_tmp);
            final int _tmpYear;
            _tmpYear = cursor.getInt(cursorIndexOfYear);
            _item = new Exam(_tmpId,_tmpSubject,_tmpType,_tmpText,_tmpDate,_tmpYear);
            _result.add(_item);
          }
          return _result;
        } finally {
          cursor.close();
        }
      }

      // The pooled query is released only when this Callable is garbage-collected, since call()
      // may run again at any time until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Exam> getListInRange(final LocalDate start, final LocalDate end, final int year) {
    // Half-open range with an exact year match: start is included and end is excluded. For
    // example, start on a Monday and end on the following Monday returns that week's seven days,
    // and an exam dated on end is left for the next range.
    final String _sql = "SELECT * FROM exams WHERE date >= ? AND date < ? AND year = ? ORDER BY date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    final String _tmp = converter.formatDate(start);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Argument slots follow the SQL order: 1 start, 2 end, 3 year.
    _argIndex = 2;
    final String _tmp_1 = converter.formatDate(end);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    // year is compared for equality, so an exam inside the date range but stored with another year
    // value is not returned.
    _statement.bindLong(_argIndex, year);
    this.database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
      final int cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
      final int cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
      final int cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
      final int cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(cursor, "year");
      final List<Exam> _result = new ArrayList<Exam>(cursor.getCount());
      while (cursor.moveToNext()) {
        final Exam _item;
        final int _tmpId;
        _tmpId = cursor.getInt(cursorIndexOfId);
        final int _tmpSubject;
        _tmpSubject = cursor.getInt(cursorIndexOfSubject);
        final String _tmpType;
        if (cursor.isNull(cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = cursor.getString(cursorIndexOfType);
        }
        final String _tmpText;
        if (cursor.isNull(cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = cursor.getString(cursorIndexOfText);
        }
        final String _tmp_2;
        if (cursor.isNull(cursorIndexOfDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = cursor.getString(cursorIndexOfDate);
        }
        final LocalDate _tmpDate;
        _tmpDate = converter.parseDate(_tmp_2);
        final int _tmpYear;
        _tmpYear = cursor.getInt(cursorIndexOfYear);
        _item = new Exam(_tmpId,_tmpSubject,_tmpType,_tmpText,_tmpDate,_tmpYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countBetweenCurrentYearOnly(final LocalDate start, final LocalDate end, final int year) {
    // Same filter as getListInRange, so for the same arguments this count equals the size of that
    // list.
    final String _sql = "SELECT COUNT() FROM exams WHERE date >= ? AND date < ? AND year = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    final String _tmp = converter.formatDate(start);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1 = converter.formatDate(end);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, year);
    this.database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // COUNT() yields one row, so the zero branch covers only a cursor with no rows at all.
      if (cursor.moveToFirst()) {
        // The count is read by position 0 because the result column has no name to look up.
        _result = cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Exam> getFutureListCurrentYearOnly(final LocalDate start, final int year) {
    // year comes first in this SQL, so it takes slot 1 and the date takes slot 2; swapping them
    // would compare the date text against the year.
    final String _sql = "SELECT * FROM exams WHERE year = ? AND date >= ? ORDER BY date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, year);
    _argIndex = 2;
    final String _tmp = converter.formatDate(start);
    // A null start date binds NULL, and date >= NULL matches nothing, so the list is empty.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
      final int cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
      final int cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
      final int cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
      final int cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(cursor, "year");
      final List<Exam> _result = new ArrayList<Exam>(cursor.getCount());
      while (cursor.moveToNext()) {
        final Exam _item;
        final int _tmpId;
        _tmpId = cursor.getInt(cursorIndexOfId);
        final int _tmpSubject;
        _tmpSubject = cursor.getInt(cursorIndexOfSubject);
        final String _tmpType;
        if (cursor.isNull(cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = cursor.getString(cursorIndexOfType);
        }
        final String _tmpText;
        if (cursor.isNull(cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = cursor.getString(cursorIndexOfText);
        }
        final String _tmp_1;
        if (cursor.isNull(cursorIndexOfDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = cursor.getString(cursorIndexOfDate);
        }
        final LocalDate _tmpDate;
        _tmpDate = converter.parseDate(_tmp_1);
        final int _tmpYear;
        _tmpYear = cursor.getInt(cursorIndexOfYear);
        _item = new Exam(_tmpId,_tmpSubject,_tmpType,_tmpText,_tmpDate,_tmpYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  /**
   * Only dates strictly before due match, so an exam dated on due is excluded here. getFutureListCurrentYearOnly
   * with the same date and year includes it.
   */
  @Override
  public List<Exam> getPastListCurrentYearOnly(final LocalDate due, final int year) {
    // DESC puts the most recent earlier exam first, the reverse of getFutureListCurrentYearOnly's
    // order; year again fills slot 1.
    final String _sql = "SELECT * FROM exams WHERE year = ? AND date < ? ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, year);
    _argIndex = 2;
    final String _tmp = converter.formatDate(due);
    // A null due date binds NULL, and date < NULL matches nothing.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
      final int cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
      final int cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
      final int cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
      final int cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(cursor, "year");
      final List<Exam> _result = new ArrayList<Exam>(cursor.getCount());
      while (cursor.moveToNext()) {
        final Exam _item;
        final int _tmpId;
        _tmpId = cursor.getInt(cursorIndexOfId);
        final int _tmpSubject;
        _tmpSubject = cursor.getInt(cursorIndexOfSubject);
        final String _tmpType;
        if (cursor.isNull(cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = cursor.getString(cursorIndexOfType);
        }
        final String _tmpText;
        if (cursor.isNull(cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = cursor.getString(cursorIndexOfText);
        }
        final String _tmp_1;
        if (cursor.isNull(cursorIndexOfDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = cursor.getString(cursorIndexOfDate);
        }
        final LocalDate _tmpDate;
        _tmpDate = converter.parseDate(_tmp_1);
        final int _tmpYear;
        _tmpYear = cursor.getInt(cursorIndexOfYear);
        _item = new Exam(_tmpId,_tmpSubject,_tmpType,_tmpText,_tmpDate,_tmpYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Exam> getPastList(final LocalDate date) {
    // Strictly earlier than date, newest first. Called with the same date as getFutureList, each
    // exam with a non-null date appears in exactly one of the two lists, and rows with a NULL date
    // appear in neither.
    final String _sql = "SELECT * FROM exams WHERE date < ? ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = converter.formatDate(date);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
      final int cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
      final int cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
      final int cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
      final int cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(cursor, "year");
      final List<Exam> _result = new ArrayList<Exam>(cursor.getCount());
      while (cursor.moveToNext()) {
        final Exam _item;
        final int _tmpId;
        _tmpId = cursor.getInt(cursorIndexOfId);
        final int _tmpSubject;
        _tmpSubject = cursor.getInt(cursorIndexOfSubject);
        final String _tmpType;
        if (cursor.isNull(cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = cursor.getString(cursorIndexOfType);
        }
        final String _tmpText;
        if (cursor.isNull(cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = cursor.getString(cursorIndexOfText);
        }
        final String _tmp_1;
        if (cursor.isNull(cursorIndexOfDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = cursor.getString(cursorIndexOfDate);
        }
        final LocalDate _tmpDate;
        _tmpDate = converter.parseDate(_tmp_1);
        final int _tmpYear;
        _tmpYear = cursor.getInt(cursorIndexOfYear);
        _item = new Exam(_tmpId,_tmpSubject,_tmpType,_tmpText,_tmpDate,_tmpYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Exam> getListBetween(final LocalDate start, final LocalDate end) {
    // Same half-open range as getListInRange without the year filter; countBetween counts exactly
    // these rows for the same arguments.
    final String _sql = "SELECT * FROM exams WHERE date >= ? AND date < ? ORDER BY date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final String _tmp = converter.formatDate(start);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1 = converter.formatDate(end);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
      final int cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
      final int cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
      final int cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
      final int cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(cursor, "year");
      final List<Exam> _result = new ArrayList<Exam>(cursor.getCount());
      while (cursor.moveToNext()) {
        final Exam _item;
        final int _tmpId;
        _tmpId = cursor.getInt(cursorIndexOfId);
        final int _tmpSubject;
        _tmpSubject = cursor.getInt(cursorIndexOfSubject);
        final String _tmpType;
        if (cursor.isNull(cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = cursor.getString(cursorIndexOfType);
        }
        final String _tmpText;
        if (cursor.isNull(cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = cursor.getString(cursorIndexOfText);
        }
        final String _tmp_2;
        if (cursor.isNull(cursorIndexOfDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = cursor.getString(cursorIndexOfDate);
        }
        final LocalDate _tmpDate;
        _tmpDate = converter.parseDate(_tmp_2);
        final int _tmpYear;
        _tmpYear = cursor.getInt(cursorIndexOfYear);
        _item = new Exam(_tmpId,_tmpSubject,_tmpType,_tmpText,_tmpDate,_tmpYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countBetween(final LocalDate start, final LocalDate end) {
    // Counts the rows getListBetween returns for the same start and end.
    final String _sql = "SELECT COUNT() FROM exams WHERE date >= ? AND date < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final String _tmp = converter.formatDate(start);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1 = converter.formatDate(end);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // COUNT() returns a single row, so 0 here is only a fallback for an empty cursor.
      if (cursor.moveToFirst()) {
        _result = cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }
}
