/*
 * Implements TimetableDao over the timetable table with the inherited SQL helpers, and the
 * interface's name parameter is bound to week_day. read builds a TimetableObj from one cursor row,
 * using getTime for the two hour columns. OVERLAPS is appended to both overlap queries and uses
 * five bound values in the order start, end, start, end, start, so these must follow each query's
 * own filter values.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import app.model.TimetableObj;

import java.time.LocalTime;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the timetable table. Hours are stored as ISO text (HH:mm), which sorts in time
 * order; name is the week day.
 */
public final class TimetableDaoImpl extends DaoImplSupport<TimetableObj> implements TimetableDao {
  /** A lesson overlaps when it starts inside the span, ends inside it, or holds its start. */
  private static final String OVERLAPS = " AND ((hour_from BETWEEN ? AND ?) OR (hour_to > ? AND hour_to <= ?) OR (? BETWEEN hour_from AND hour_to))";

  public TimetableDaoImpl(final RoomDatabase database) {
    super(database);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  protected TimetableObj read(final Cursor cursor) {
    // The constructor arguments follow the column order used by insert and update: subject,
    // hour_from, hour_to, week_day, year.
    return new TimetableObj(getInt(cursor, "id"), getInt(cursor, "subject"), getTime(cursor, "hour_from"),
        getTime(cursor, "hour_to"), getString(cursor, "week_day"), getInt(cursor, "year"));
  }

  @Override
  public List<TimetableObj> getListOverlappingExcluding(final LocalTime start, final LocalTime end, final String name, final int excludeId, final int year) {
    // For a lesson of 08:00–09:00 and a span of 08:30–09:30, hour_from lies outside the span, but
    // hour_to 09:00 is after 08:30 and not after 09:30, so the lesson matches; a span of
    // 10:00–11:00 meets none of the three clauses. Here the year is compared exactly, and an
    // excludeId that no row has excludes nothing.
    return list("SELECT * FROM timetable WHERE id <> ? AND year = ? AND week_day = ?" + OVERLAPS + " ORDER BY hour_from",
        excludeId, year, name, start, end, start, end, start);
  }

  @Override
  public TimetableObj getById(final int id) {
    return first("SELECT * FROM timetable WHERE id = ?", id);
  }

  @Override
  public void deleteById(final int id) {
    // Only the row with this id is removed; rows of the same subject or day stay.
    execute("DELETE FROM timetable WHERE id = ?", id);
  }

  @Override
  public void deleteBySubjectId(final int id) {
    execute("DELETE FROM timetable WHERE subject = ?", id);
  }

  @Override
  public void deleteByYearId(final int id) {
    // The parameter id is compared with the year column, so all lessons of that year are removed.
    execute("DELETE FROM timetable WHERE year = ?", id);
  }

  @Override
  public void insert(final TimetableObj entity) {
    // As in the other inserts, an id of 0 is bound as NULL, so a new lesson is stored without an
    // explicit id.
    execute("INSERT OR ABORT INTO `timetable` (`id`,`subject`,`hour_from`,`hour_to`,`week_day`,`year`) VALUES (nullif(?, 0),?,?,?,?,?)",
        entity.getId(), entity.getSubject(), entity.getHourFrom(), entity.getHourTo(), entity.getWeekDay(), entity.getYear());
  }

  @Override
  public LiveData<List<TimetableObj>> getAllLive(final String name, final int year) {
    // The year is bound twice so that 0 covers every year, and the week day is bound last.
    return live(new String[] {"timetable"}, "SELECT * FROM timetable WHERE (year = ? OR ? = 0) AND week_day = ? ORDER BY hour_from", year, year, name);
  }

  @Override
  public void update(final TimetableObj entity) {
    // The values follow the SET list in order, and the id is bound last for the WHERE clause.
    execute("UPDATE OR ABORT `timetable` SET `subject` = ?,`hour_from` = ?,`hour_to` = ?,`week_day` = ?,`year` = ? WHERE `id` = ?",
        entity.getSubject(), entity.getHourFrom(), entity.getHourTo(), entity.getWeekDay(), entity.getYear(), entity.getId());
  }

  @Override
  public List<TimetableObj> getListOverlapping(final LocalTime start, final LocalTime end, final String name, final int year) {
    // This is the same overlap test as getListOverlappingExcluding, but without an excluded id,
    // and a year of 0 spans all years.
    return list("SELECT * FROM timetable WHERE (year = ? OR ? = 0) AND week_day = ?" + OVERLAPS + " ORDER BY hour_from",
        year, year, name, start, end, start, end, start);
  }

  @Override
  public void delete(final TimetableObj entity) {
    execute("DELETE FROM `timetable` WHERE `id` = ?", entity.getId());
  }
}
