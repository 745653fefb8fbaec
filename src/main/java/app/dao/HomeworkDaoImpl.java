/*
 * HomeworkDao built on DaoImplSupport. Each method hands literal SQL and its arguments, in
 * placeholder order, to list, first, count, live or execute, and read maps a row to Homework.
 * Dates are compared as the converter's text, with no date() call and no deleted filter.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import app.model.Homework;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the homework table, with the same date ranges as ExamDaoImpl: a start date is
 * included and an end date excluded.
 */
public final class HomeworkDaoImpl extends DaoImplSupport<Homework> implements HomeworkDao {
  /**
   * Live reads refresh when the homework table changes.
   */
  private static final String[] TABLES = {"homework"};

  public HomeworkDaoImpl(final RoomDatabase database) {
    super(database);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  protected Homework read(final Cursor cursor) {
    // completed is stored as an integer; any nonzero value means done.
    return new Homework(getInt(cursor, "id"), getInt(cursor, "subject"), getString(cursor, "text"),
        getDate(cursor, "date"), getInt(cursor, "year"), getInt(cursor, "completed") != 0);
  }

  @Override
  public LiveData<List<Homework>> getAllLive() {
    return live(TABLES, "SELECT * FROM homework ORDER BY date");
  }

  @Override
  public Homework getById(final int id) {
    return first("SELECT * FROM homework WHERE id = ?", id);
  }

  @Override
  public void deleteById(final int id) {
    execute("DELETE FROM homework WHERE id = ?", id);
  }

  @Override
  public void deleteBySubjectId(final int id) {
    execute("DELETE FROM homework WHERE subject = ?", id);
  }

  @Override
  public void deleteByYearId(final int id) {
    execute("DELETE FROM homework WHERE year = ?", id);
  }

  @Override
  public List<Homework> getFutureList(final LocalDate date) {
    // Covers all years from the date on, oldest first.
    return list("SELECT * FROM homework WHERE date >= ? ORDER BY date", date);
  }

  @Override
  public List<Homework> getListInRange(final LocalDate start, final LocalDate end, final int year) {
    // For a range from one Monday to the next, rows from the first Monday through Sunday match,
    // and the second Monday does not.
    return list("SELECT * FROM homework WHERE date >= ? AND date < ? AND year = ? ORDER BY date", start, end, year);
  }

  @Override
  public int countBetweenCurrentYearOnly(final LocalDate start, final LocalDate end, final int year) {
    // COUNT() is never NULL, so count returns the number directly, which is 0 when nothing
    // matches.
    return count("SELECT COUNT() FROM homework WHERE date >= ? AND date < ? AND year = ?", start, end, year);
  }

  @Override
  public List<Homework> getFutureListCurrentYearOnly(final LocalDate date, final int year) {
    // The year comes first because its placeholder comes first.
    return list("SELECT * FROM homework WHERE year = ? AND date >= ? ORDER BY date", year, date);
  }

  @Override
  public List<Homework> getPastListCurrentYearOnly(final LocalDate date, final int year) {
    // Returns rows before the date, newest first, so the closest past item leads.
    return list("SELECT * FROM homework WHERE year = ? AND date < ? ORDER BY date DESC", year, date);
  }

  @Override
  public List<Homework> getPastList(final LocalDate date) {
    // Like the year-only past list, but across all years.
    return list("SELECT * FROM homework WHERE date < ? ORDER BY date DESC", date);
  }

  @Override
  public List<Homework> getListBetween(final LocalDate start, final LocalDate end) {
    return list("SELECT * FROM homework WHERE date >= ? AND date < ? ORDER BY date", start, end);
  }

  @Override
  public int countBetween(final LocalDate start, final LocalDate end) {
    return count("SELECT COUNT() FROM homework WHERE date >= ? AND date < ?", start, end);
  }

  @Override
  public void insert(final Homework entity) {
    // nullif(?, 0) stores NULL for an id of 0, and getDone binds as 1 or 0.
    execute("INSERT OR ABORT INTO `homework` (`id`,`subject`,`text`,`date`,`year`,`completed`) VALUES (nullif(?, 0),?,?,?,?,?)",
        entity.getId(), entity.getSubjectId(), entity.getText(), entity.getDate(), entity.getYear(), entity.getDone());
  }

  @Override
  public void update(final Homework entity) {
    // The id comes last to match the WHERE clause.
    execute("UPDATE OR ABORT `homework` SET `subject` = ?,`text` = ?,`date` = ?,`year` = ?,`completed` = ? WHERE `id` = ?",
        entity.getSubjectId(), entity.getText(), entity.getDate(), entity.getYear(), entity.getDone(), entity.getId());
  }

  @Override
  public void delete(final Homework entity) {
    // Only the entity's id is used.
    execute("DELETE FROM `homework` WHERE `id` = ?", entity.getId());
  }
}
