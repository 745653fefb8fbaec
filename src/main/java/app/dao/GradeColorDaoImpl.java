package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import app.model.GradeColor;

import b1.k_2;
import b1.l_2;
import d1.b_2;
import d1.c_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for grades_colors, whose rows pair an int condition with an int color.
 */
public final class GradeColorDaoImpl implements TagDao {
  private final RoomDatabase database;

  private final b1.g_2<GradeColor> insertionAdapter;

  private final b1.f_2<GradeColor> deletionAdapter;

  private final b1.f_2<GradeColor> updateAdapter;

  private final l_2 deleteAllStatement;

  public GradeColorDaoImpl(final RoomDatabase database) {
    this.database = database;
    // nullif sends an id of 0 as NULL rather than as an explicit 0.
    this.insertionAdapter = new b1.g_2<GradeColor>(database) {
      @Override
      public String d() {
        return "INSERT OR ABORT INTO `grades_colors` (`id`,`condition`,`color`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void g(final e1.f_2 statement, final GradeColor entity) {
        statement.a0(1, entity.getId());
        statement.a0(2, entity.getCondition());
        statement.a0(3, entity.getColor());
      }
    };
    this.deletionAdapter = new b1.f_2<GradeColor>(database) {
      @Override
      public String d() {
        return "DELETE FROM `grades_colors` WHERE `id` = ?";
      }

      @Override
      public void g(final e1.f_2 statement, final GradeColor entity) {
        statement.a0(1, entity.getId());
      }
    };
    // Writes id to itself and matches the row by the same id at placeholder 4, so a row never
    // changes id.
    this.updateAdapter = new b1.f_2<GradeColor>(database) {
      @Override
      public String d() {
        return "UPDATE OR ABORT `grades_colors` SET `id` = ?,`condition` = ?,`color` = ? WHERE `id` = ?";
      }

      @Override
      public void g(final e1.f_2 statement, final GradeColor entity) {
        statement.a0(1, entity.getId());
        statement.a0(2, entity.getCondition());
        statement.a0(3, entity.getColor());
        statement.a0(4, entity.getId());
      }
    };
    this.deleteAllStatement = new l_2(database) {
      @Override
      public String d() {
        // There is no WHERE clause, so this removes every row.
        final String query = "DELETE FROM grades_colors";
        return query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final GradeColor tag) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.h(tag);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void update(final GradeColor tag) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.updateAdapter.h(tag);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void delete(final GradeColor tag) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.deletionAdapter.h(tag);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  // Counts the rows whose condition equals the given value.
  @Override
  public int countById(final int id) {
    final String _sql = "SELECT COUNT() FROM grades_colors WHERE condition = ?";
    final k_2 _statement = k_2.g(_sql, 1);
    int _argIndex = 1;
    _statement.a0(_argIndex, id);
    this.database.assertNotSuspendingTransaction();
    final Cursor cursor = c_2.c(database, _statement, false, null);
    try {
      final int _result;
      if (cursor.moveToFirst()) {
        _result = cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      cursor.close();
      _statement.x();
    }
  }

  @Override
  public void deleteAll() {
    this.database.assertNotSuspendingTransaction();
    final e1.f_2 _stmt = deleteAllStatement.a();
    this.database.beginTransaction();
    try {
      _stmt.z();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      deleteAllStatement.f(_stmt);
    }
  }

  // Color of the highest condition not above the given value, or null.
  @Override
  public Integer findIdByValue(final float value) {
    // Picks the row with the largest condition that is still at or below value. For example, with
    // conditions 2, 4 and 5, a value of 4.5 gives the color for 4, and 1.5 gives no row and null.
    final String _sql = "SELECT color FROM grades_colors WHERE condition <= ? ORDER BY condition DESC LIMIT 1";
    final k_2 _statement = k_2.g(_sql, 1);
    int _argIndex = 1;
    _statement.H(_argIndex, value);
    this.database.assertNotSuspendingTransaction();
    final Cursor cursor = c_2.c(database, _statement, false, null);
    try {
      final Integer _result;
      if (cursor.moveToFirst()) {
        final Integer _tmp;
        // A NULL color column also yields null, so a caller cannot tell it apart from having no
        // match.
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
      _statement.x();
    }
  }

  @Override
  public LiveData<List<GradeColor>> getAllLive() {
    // Lists the highest condition first, the same order findIdByValue searches in.
    final String _sql = "SELECT * FROM grades_colors ORDER BY condition DESC";
    final k_2 _statement = k_2.g(_sql, 0);
    // Runs again whenever grades_colors is invalidated. Each run reuses the statement, so it is
    // released only in finalize.
    return this.database.getInvalidationTracker().createLiveData(new String[] {"grades_colors"}, false, new Callable<List<GradeColor>>() {
      @Override
      public List<GradeColor> call() {
        final Cursor cursor = c_2.c(database, _statement, false, null);
        try {
          final int cursorIndexOfId = b_2.e(cursor, "id");
          final int cursorIndexOfCondition = b_2.e(cursor, "condition");
          final int cursorIndexOfColor = b_2.e(cursor, "color");
          final List<GradeColor> _result = new ArrayList<GradeColor>(cursor.getCount());
          while (cursor.moveToNext()) {
            final GradeColor _item;
            final int _tmpId;
            _tmpId = cursor.getInt(cursorIndexOfId);
            final int _tmpCondition;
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

      @Override
      protected void finalize() {
        _statement.x();
      }
    });
  }
}
