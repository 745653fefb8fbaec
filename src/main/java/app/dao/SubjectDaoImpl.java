/*
 * Reads and writes subject rows through the inherited helpers: read turns one cursor row into a
 * Subject, and each query method passes its SQL and bound values to list, first, count, live or
 * execute. Many queries bind the year twice so that `(year = ? OR ? = 0)` widens a year of 0 to
 * every row. exists and countForYear compare the year exactly instead. getImportList is the only
 * method that reshapes results in Java, keeping just the names.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import app.model.Subject;

import java.util.Collections;
import java.util.List;

/**
 * Data access for the subjects table. A year of 0 stands for every year.
 */
public final class SubjectDaoImpl extends DaoImplSupport<Subject> implements SubjectDao {
  private static final String[] TABLES = {"subjects"};

  public SubjectDaoImpl(final RoomDatabase database) {
    super(database);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  protected Subject read(final Cursor cursor) {
    // use_weights is read as an integer, and any non-zero value becomes true.
    return new Subject(getInt(cursor, "id"), getString(cursor, "name"), getFloat(cursor, "coefficient"),
        getInt(cursor, "use_weights") != 0, getInt(cursor, "year"));
  }

  @Override
  public LiveData<List<Subject>> getAllLive() {
    // Highest year value first, then alphabetical by name within each year.
    return live(TABLES, "SELECT * FROM subjects ORDER BY year DESC, name");
  }

  @Override
  public Subject getById(final int id) {
    return first("SELECT * FROM subjects WHERE id = ?", id);
  }

  @Override
  public int exists(final String name, final int year) {
    // The year is compared exactly here, so a year of 0 finds only rows stored with year 0, not
    // rows of every year.
    return count("SELECT count(id) FROM subjects WHERE name = ? AND year = ?", name, year);
  }

  /** The names of other years' subjects that this year does not have yet. */
  @Override
  public List<String> getImportList(final int year) {
    // The subquery drops every name the given year already has, and GROUP BY name keeps one row
    // per remaining name. For example, with Math in years 1 and 2 and Art only in year 1, asking
    // for year 2 gives just Art.
    final List<Subject> subjects = list("SELECT * FROM subjects WHERE name NOT IN (SELECT name FROM subjects WHERE year = ?) GROUP BY name ORDER BY name", year);
    final List<String> names = new java.util.ArrayList<String>(subjects.size());
    for (final Subject subject : subjects) {
      names.add(subject.getName());
    }
    return names;
  }

  @Override
  public int existsExcluding(final String name, final int excludeId, final int year) {
    // excludeId is bound first to match `? <> id`, which keeps the row being renamed from clashing
    // with itself; a value that no row carries excludes nothing.
    return count("SELECT count(id) FROM subjects WHERE ? <> id AND name = ? AND year = ?", excludeId, name, year);
  }

  @Override
  public void insert(final Subject entity) {
    // nullif binds an id of 0 as NULL, so a new Subject with the default id is inserted without an
    // id of its own. With OR ABORT, a constraint failure stops the statement.
    execute("INSERT OR ABORT INTO `subjects` (`id`,`name`,`coefficient`,`use_weights`,`year`) VALUES (nullif(?, 0),?,?,?,?)",
        entity.getId(), entity.getName(), entity.getCoefficient(), entity.getUseWeight(), entity.getYear());
  }

  @Override
  public List<Subject> getAllInYear(final int year) {
    return list("SELECT * FROM subjects WHERE (year = ? OR ? = 0) ORDER BY name", year, year);
  }

  @Override
  public Subject get(final int id) {
    return getById(id);
  }

  @Override
  public void update(final Subject entity) {
    // Every column except id is rewritten, and the id bound last selects the row, so an id that no
    // row has changes nothing.
    execute("UPDATE OR ABORT `subjects` SET `name` = ?,`coefficient` = ?,`use_weights` = ?,`year` = ? WHERE `id` = ?",
        entity.getName(), entity.getCoefficient(), entity.getUseWeight(), entity.getYear(), entity.getId());
  }

  @Override
  public LiveData<List<Subject>> getAllInYearLive(final int year) {
    return live(TABLES, "SELECT * FROM subjects WHERE (year = ? OR ? = 0) ORDER BY name", year, year);
  }

  @Override
  public void delete(final Subject entity) {
    execute("DELETE FROM `subjects` WHERE `id` = ?", entity.getId());
  }

  @Override
  public int countInYear(final int id, final int year) {
    // Unlike countForYear, a year of 0 here accepts the subject in any year, so the count is
    // non-zero whenever the id exists.
    return count("SELECT count(id) FROM subjects WHERE id = ? AND (year = ? OR ? = 0)", id, year, year);
  }

  @Override
  public int isCoefficientSet(final int year) {
    // Returns a count, not a flag: the subjects of the year (or of all years for 0) whose
    // coefficient is above zero, so 0 or -1 counts as unset.
    return count("SELECT count(id) FROM subjects WHERE (year = ? OR ? = 0) AND coefficient > 0", year, year);
  }

  @Override
  public int countForYear(final int id, final int year) {
    return count("SELECT count(id) FROM subjects WHERE id = ? AND year = ?", id, year);
  }
}
