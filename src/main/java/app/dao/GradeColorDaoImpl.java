/*
 * Keeps rules in the grades_colors table, each pairing an integer condition with a color, and
 * finds which color applies to a numeric value. Inserts, updates and deletes by id go through Room
 * entity adapters, each in its own transaction. deleteAll uses one shared statement that is
 * acquired and released around its transaction. findColorForValue picks the rule with the largest
 * condition not above the value. getAllLive returns all rules in that same descending order and
 * queries again whenever the table changes.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import app.model.GradeColor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class GradeColorDaoImpl implements GradeColorDao {
  private final RoomDatabase database;

  private final androidx.room.EntityInsertionAdapter<GradeColor> insertionAdapter;

  private final androidx.room.EntityDeletionOrUpdateAdapter<GradeColor> deletionAdapter;

  private final androidx.room.EntityDeletionOrUpdateAdapter<GradeColor> updateAdapter;

  /**
   * Reused on every call to deleteAll; acquire and release must be paired.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public GradeColorDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new androidx.room.EntityInsertionAdapter<GradeColor>(database) {
      @Override
      public String createQuery() {
        // nullif binds an id of 0 as NULL, so with an integer primary key SQLite chooses the key
        // for a new rule. OR ABORT makes a constraint clash throw, and the surrounding transaction
        // then rolls back.
        return "INSERT OR ABORT INTO `grades_colors` (`id`,`condition`,`color`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final GradeColor entity) {
        // All three columns are primitive ints, so nothing is ever bound as NULL.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCondition());
        statement.bindLong(3, entity.getColor());
      }
    };
    this.deletionAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<GradeColor>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `grades_colors` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final GradeColor entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<GradeColor>(database) {
      @Override
      public String createQuery() {
        // The fourth slot is the WHERE key and receives the same id as the first, so a rule is
        // rewritten in place and never given a new id.
        return "UPDATE OR ABORT `grades_colors` SET `id` = ?,`condition` = ?,`color` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final GradeColor entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCondition());
        statement.bindLong(3, entity.getColor());
        statement.bindLong(4, entity.getId());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // No WHERE clause: every rule is removed in one statement.
        final String query = "DELETE FROM grades_colors";
        return query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final GradeColor entity) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // An exception here skips setTransactionSuccessful, so endTransaction rolls the insert back.
      this.insertionAdapter.insert(entity);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void update(final GradeColor entity) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.updateAdapter.handle(entity);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void delete(final GradeColor entity) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.deletionAdapter.handle(entity);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  // Counts the rows whose condition equals the given value.
  @Override
  public int countByCondition(final int condition) {
    final String _sql = "SELECT COUNT() FROM grades_colors WHERE condition = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, condition);
    this.database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // COUNT() returns one row, so 0 from the else branch is only a fallback.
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

  @Override
  public void deleteAll() {
    this.database.assertNotSuspendingTransaction();
    // acquire returns the shared statement, or a new one while it is in use; release in the
    // finally block hands it back.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  // Color of the highest condition not above the given value, or null.
  @Override
  public Integer findColorForValue(final float value) {
    // For example, with conditions 2, 4 and 6 and a value of 5.5, the rows with 2 and 4 pass, DESC
    // puts 4 first, and LIMIT 1 returns its color. A value of 1 matches no row and yields null.
    final String _sql = "SELECT color FROM grades_colors WHERE condition <= ? ORDER BY condition DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The value is bound as a double, so a fractional value is compared numerically against the
    // integer conditions instead of being truncated first.
    _statement.bindDouble(_argIndex, value);
    this.database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, _statement, false, null);
    try {
      final Integer _result;
      if (cursor.moveToFirst()) {
        final Integer _tmp;
        // A NULL color in the matched row also comes back as null.
        if (cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<GradeColor>> getAllLive() {
    // Lists the highest condition first, the same order findColorForValue searches in.
    final String _sql = "SELECT * FROM grades_colors ORDER BY condition DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any change to grades_colors runs call() again, so observers see the updated rule list.
    return this.database.getInvalidationTracker().createLiveData(new String[] {"grades_colors"}, false, new Callable<List<GradeColor>>() {
      @Override
      public List<GradeColor> call() {
        // The zero-argument query is reused on every run of call() and released only in finalize
        // below.
        final Cursor cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          final int cursorIndexOfCondition = CursorUtil.getColumnIndexOrThrow(cursor, "condition");
          final int cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(cursor, "color");
          final List<GradeColor> _result = new ArrayList<GradeColor>(cursor.getCount());
          while (cursor.moveToNext()) {
            final GradeColor _item;
            final int _tmpId;
            _tmpId = cursor.getInt(cursorIndexOfId);
            final int _tmpCondition;
            // condition is read as an int, while findColorForValue compares it against a double.
            _tmpCondition = cursor.getInt(cursorIndexOfCondition);
            final int _tmpColor;
            _tmpColor = cursor.getInt(cursorIndexOfColor);
            _item = new GradeColor(_tmpId,_tmpCondition,_tmpColor);
            _result.add(_item);
          }
          return _result;
        } finally {
          cursor.close();
        }
      }

      // Released when this Callable is garbage-collected, because call() may run again until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
