/*
 * GradeDao built on DaoImplSupport. Each method passes literal SQL and its arguments, in
 * placeholder order, to list, first, text, number, live or execute, and read turns each row into a
 * Grade. The visible filter applies only to the average and the sum; lists and date bounds include
 * hidden grades.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import app.model.Grade;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the grades table. A period of 0 or less stands for every period; a year selects
 * the grades of that year's subjects, since grades carry no year of their own.
 */
public final class GradeDaoImpl extends DaoImplSupport<Grade> implements GradeDao {
  /**
   * The live per-subject list refreshes only when the grades table changes.
   */
  private static final String[] TABLES = {"grades"};

  /**
   * The period is bound twice, so every caller passes period, period. With period 0, "0 <= 0"
   * holds and all periods match; with period 2, only period 2 matches.
   */
  private static final String IN_PERIOD = " AND (period = ? OR ? <= 0)";

  public GradeDaoImpl(final RoomDatabase database) {
    super(database);
  }

  /**
   * Declares no Room type converters; dates go through DaoImplSupport's converter instead.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  protected Grade read(final Cursor cursor) {
    // Columns are read by name. visible is stored as an integer, and any nonzero value means true.
    return new Grade(getInt(cursor, "id"), getFloat(cursor, "grade"), getString(cursor, "type"),
        getDate(cursor, "date"), getInt(cursor, "period"), getInt(cursor, "subject"),
        getInt(cursor, "visible") != 0, getFloat(cursor, "weight"), getString(cursor, "grade_raw"),
        getInt(cursor, "non_numeric_type"), getString(cursor, "note"));
  }

  /** -1 when the subject has no visible grade in the period. */
  @Override
  public float averageValue(final int subjectId, final int period) {
    // avg over no matching rows is SQL NULL, which text returns as null.
    final String average = text("SELECT avg(grade) FROM grades WHERE subject = ? AND visible = 1" + IN_PERIOD, subjectId, period, period);
    // Returning -1 tells an empty period apart from a real average of 0.
    return average == null ? -1f : Float.parseFloat(average);
  }

  @Override
  public Grade getById(final int id) {
    return first("SELECT * FROM grades WHERE id = ?", id);
  }

  @Override
  public List<Grade> getListInYear(final int subjectId, final int year) {
    // The year is bound twice so that 0 matches every year; the subject must also have a row in
    // subjects.
    return list("SELECT * FROM grades WHERE subject = ? AND subject IN (SELECT id FROM subjects WHERE year = ? OR ? = 0) ORDER BY date DESC", subjectId, year, year);
  }

  @Override
  public void deleteById(final int id) {
    execute("DELETE FROM grades WHERE id = ?", id);
  }

  @Override
  public void deleteBySubjectId(final int subjectId) {
    execute("DELETE FROM grades WHERE subject = ?", subjectId);
  }

  @Override
  public float sumValue(final int subjectId, final int period) {
    // number turns the NULL sum of an empty match into 0.
    return number("SELECT sum(grade) FROM grades WHERE subject = ? AND visible = 1" + IN_PERIOD, subjectId, period, period);
  }

  @Override
  public LocalDate getLatestDate(final int subjectId, final int period) {
    // Takes max over the stored date text; text is null when the subject has no grade in the
    // period.
    return converter.parseDate(text("SELECT max(date) FROM grades WHERE subject = ?" + IN_PERIOD, subjectId, period, period));
  }

  @Override
  public void insert(final Grade entity) {
    // nullif(?, 0) stores NULL in place of an id of 0. The arguments follow the column list, and
    // booleans bind as 1 or 0.
    execute("INSERT OR ABORT INTO `grades` (`id`,`grade`,`type`,`date`,`period`,`subject`,`visible`,`weight`,`grade_raw`,`non_numeric_type`,`note`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)",
        entity.getId(), entity.getGrade(), entity.getType(), entity.getDate(), entity.getPeriod(), entity.getSubjectId(),
        entity.isVisible(), entity.getWeight(), entity.getGradeString(), entity.getEvaluationType(), entity.getNote());
  }

  @Override
  public void update(final Grade entity) {
    // The id comes last to match the WHERE clause.
    execute("UPDATE OR ABORT `grades` SET `grade` = ?,`type` = ?,`date` = ?,`period` = ?,`subject` = ?,`visible` = ?,`weight` = ?,`grade_raw` = ?,`non_numeric_type` = ?,`note` = ? WHERE `id` = ?",
        entity.getGrade(), entity.getType(), entity.getDate(), entity.getPeriod(), entity.getSubjectId(),
        entity.isVisible(), entity.getWeight(), entity.getGradeString(), entity.getEvaluationType(), entity.getNote(), entity.getId());
  }

  @Override
  public LiveData<List<Grade>> getLiveListForPeriod(final int subjectId, final int period) {
    return live(TABLES, "SELECT * FROM grades WHERE subject = ?" + IN_PERIOD + " ORDER BY date DESC", subjectId, period, period);
  }

  @Override
  public List<Grade> getListForPeriod(final int subjectId, final int period) {
    return list("SELECT * FROM grades WHERE subject = ?" + IN_PERIOD + " ORDER BY date DESC", subjectId, period, period);
  }

  @Override
  public void delete(final Grade entity) {
    execute("DELETE FROM `grades` WHERE `id` = ?", entity.getId());
  }

  @Override
  public LocalDate getEarliestDate(final int subjectId, final int period) {
    return converter.parseDate(text("SELECT min(date) FROM grades WHERE subject = ?" + IN_PERIOD, subjectId, period, period));
  }

  @Override
  public LiveData<List<Grade>> getLiveForPeriod(final int year, final int period) {
    // Watches subjects as well, since the year filter reads that table.
    return live(new String[] {"grades", "subjects"}, "SELECT * FROM grades WHERE subject IN (SELECT id FROM subjects WHERE year = ?)" + IN_PERIOD + " ORDER BY date DESC", year, period, period);
  }
}
