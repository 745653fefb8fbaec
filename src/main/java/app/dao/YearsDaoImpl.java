/*
 * Maps the years table to YearsObj and back through the inherited helpers. "Latest" always means
 * the highest id: getLatest and getLatestLive sort by id descending and keep one row. The
 * constructor call in read, insert's column list and update's SET list name the same eight fields,
 * so adding a column means changing all three.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import app.model.YearsObj;

import java.util.Collections;
import java.util.List;

/**
 * Data access for the years table; the newest year has the highest id.
 */
public final class YearsDaoImpl extends DaoImplSupport<YearsObj> implements YearsDao {
  private static final String[] TABLES = {"years"};

  public YearsDaoImpl(final RoomDatabase database) {
    super(database);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  protected YearsObj read(final Cursor cursor) {
    // The numeric flag is stored as an integer, and any non-zero value reads as true.
    return new YearsObj(getInt(cursor, "id"), getString(cursor, "name"), getInt(cursor, "evaluation_system_from"),
        getInt(cursor, "evaluation_system_to"), getInt(cursor, "evaluation_system_is_numeric") != 0,
        getInt(cursor, "periods_quantity"), getInt(cursor, "current_period"),
        getInt(cursor, "evaluation_system_non_numeric_type"));
  }

  @Override
  public LiveData<List<YearsObj>> getAllLive() {
    return live(TABLES, "SELECT * FROM years ORDER BY id DESC");
  }

  @Override
  public LiveData<List<YearsObj>> getLatestLive() {
    // The result is a list of at most one row, and it is empty when the table has no years.
    return live(TABLES, "SELECT * FROM years ORDER BY id DESC LIMIT 1");
  }

  @Override
  public YearsObj getLatest() {
    // Runs the same query as getLatestLive, but reads it once instead of observing it.
    return first("SELECT * FROM years ORDER BY id DESC LIMIT 1");
  }

  @Override
  public void insert(final YearsObj entity) {
    // An id of 0, as YearsRepository.insert builds, is bound as NULL, so the new year is stored
    // without an explicit id.
    execute("INSERT OR ABORT INTO `years` (`id`,`name`,`evaluation_system_from`,`evaluation_system_to`,`evaluation_system_is_numeric`,`periods_quantity`,`current_period`,`evaluation_system_non_numeric_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)",
        entity.getId(), entity.getName(), entity.getEvaluationSystemFrom(), entity.getEvaluationSystemTo(),
        entity.isEvaluationSystemNumeric(), entity.getPeriodsQuantity(), entity.getCurrentPeriod(),
        entity.getEvaluationSystemNonNumericType());
  }

  @Override
  public void update(final YearsObj entity) {
    // The values follow the SET list in order, and the id is bound last for the WHERE clause.
    execute("UPDATE OR ABORT `years` SET `name` = ?,`evaluation_system_from` = ?,`evaluation_system_to` = ?,`evaluation_system_is_numeric` = ?,`periods_quantity` = ?,`current_period` = ?,`evaluation_system_non_numeric_type` = ? WHERE `id` = ?",
        entity.getName(), entity.getEvaluationSystemFrom(), entity.getEvaluationSystemTo(),
        entity.isEvaluationSystemNumeric(), entity.getPeriodsQuantity(), entity.getCurrentPeriod(),
        entity.getEvaluationSystemNonNumericType(), entity.getId());
  }

  @Override
  public int count() {
    // This count() with no arguments calls the inherited count(sql, ...) helper, not itself,
    // because it passes a String.
    return count("SELECT count(id) FROM years");
  }

  @Override
  public YearsObj getById(final int id) {
    return first("SELECT * FROM years WHERE id = ?", id);
  }

  @Override
  public void delete(final YearsObj entity) {
    // Only the years row is removed here; YearsRepository.removeYear deletes the other tables'
    // rows for the year before it calls delete.
    execute("DELETE FROM `years` WHERE `id` = ?", entity.getId());
  }
}
