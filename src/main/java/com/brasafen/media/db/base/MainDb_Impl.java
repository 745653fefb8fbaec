/*
 * Provides the concrete Room database for nine tables. It creates, validates, drops and clears the
 * schema, and it hands out one DAO instance per interface. The open helper built in
 * createOpenHelper drives the lifecycle: createAllTables runs on a new file, dropAllTables on a
 * destructive recreation and onValidateSchema after a migration, while onOpen stores the
 * connection and starts the invalidation tracker. The same nine table names appear in
 * clearAllTables, createInvalidationTracker, createAllTables, dropAllTables and onValidateSchema,
 * so adding or renaming a table means editing all five. The DAO getters create their instances
 * lazily in volatile fields, guarded by this object's monitor.
 */
package com.brasafen.media.db.base;

import androidx.room.RoomOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.YearsDao;
import app.dao.ExamDaoImpl;
import app.dao.GradeColorDaoImpl;
import app.dao.GradeDaoImpl;
import app.dao.HomeworkDaoImpl;
import app.dao.SubjectDao;
import app.dao.GradeDao;
import app.dao.PreferenceDao;
import app.dao.ExamDao;
import app.dao.PreferenceDaoImpl;
import app.dao.ReminderDao;
import app.dao.ReminderDaoImpl;
import app.dao.TimetableDao;
import app.dao.SubjectDaoImpl;
import app.dao.GradeColorDao;
import app.dao.TimetableDaoImpl;
import app.dao.HomeworkDao;
import app.dao.YearsDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fills in MainDb's DAO getters and Room's hooks; mDatabase and mCallbacks are inherited fields
 * that the open-helper callbacks below read and set.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MainDb_Impl extends MainDb {
  // Each DAO field starts null and is written once, inside synchronized(this), by its getter;
  // volatile makes an instance written under the lock visible to the unlocked read that other
  // threads do first.
  private volatile SubjectDao subjectsDao;

  private volatile GradeDao gradesDao;

  private volatile ExamDao examsDao;

  private volatile HomeworkDao homeworkDao;

  private volatile ReminderDao remindersDao;

  private volatile PreferenceDao preferencesDao;

  private volatile TimetableDao timetableDao;

  private volatile GradeColorDao gradesColorsDao;

  private volatile YearsDao yearsDao;

  // Double-checked lazy creation: the fast path returns the cached DAO without locking, and on a
  // miss the null test is repeated under the lock. If threads A and B both see null, A builds the
  // ExamDaoImpl, B then finds the field set inside the block and returns A's object, so both share
  // one instance.
  @Override
  public ExamDao getExamDao() {
    if (examsDao != null) {
      return examsDao;
    } else {
      synchronized(this) {
        if(examsDao == null) {
          examsDao = new ExamDaoImpl(this);
        }
        return examsDao;
      }
    }
  }

  // Same pattern as getExamDao, and the lock is this database object for every getter, so the
  // first creation of different DAOs is serialized.
  @Override
  public GradeColorDao getGradeColorDao() {
    if (gradesColorsDao != null) {
      return gradesColorsDao;
    } else {
      synchronized(this) {
        if(gradesColorsDao == null) {
          gradesColorsDao = new GradeColorDaoImpl(this);
        }
        return gradesColorsDao;
      }
    }
  }

  @Override
  public GradeDao getGradeDao() {
    if (gradesDao != null) {
      return gradesDao;
    } else {
      synchronized(this) {
        if(gradesDao == null) {
          gradesDao = new GradeDaoImpl(this);
        }
        return gradesDao;
      }
    }
  }

  @Override
  public HomeworkDao getHomeworkDao() {
    if (homeworkDao != null) {
      return homeworkDao;
    } else {
      synchronized(this) {
        if(homeworkDao == null) {
          homeworkDao = new HomeworkDaoImpl(this);
        }
        return homeworkDao;
      }
    }
  }

  @Override
  public PreferenceDao getPreferenceDao() {
    if (preferencesDao != null) {
      return preferencesDao;
    } else {
      synchronized(this) {
        if(preferencesDao == null) {
          preferencesDao = new PreferenceDaoImpl(this);
        }
        return preferencesDao;
      }
    }
  }

  @Override
  public ReminderDao getReminderDao() {
    if (remindersDao != null) {
      return remindersDao;
    } else {
      synchronized(this) {
        if(remindersDao == null) {
          remindersDao = new ReminderDaoImpl(this);
        }
        return remindersDao;
      }
    }
  }

  @Override
  public SubjectDao getSubjectDao() {
    if (subjectsDao != null) {
      return subjectsDao;
    } else {
      synchronized(this) {
        if(subjectsDao == null) {
          subjectsDao = new SubjectDaoImpl(this);
        }
        return subjectsDao;
      }
    }
  }

  @Override
  public TimetableDao getTimetableDao() {
    if (timetableDao != null) {
      return timetableDao;
    } else {
      synchronized(this) {
        if(timetableDao == null) {
          timetableDao = new TimetableDaoImpl(this);
        }
        return timetableDao;
      }
    }
  }

  @Override
  public YearsDao getYearsDao() {
    if (yearsDao != null) {
      return yearsDao;
    } else {
      synchronized(this) {
        if(yearsDao == null) {
          yearsDao = new YearsDaoImpl(this);
        }
        return yearsDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // The DELETE statements, checkpoint and VACUUM all do disk I/O, so the main-thread check runs
    // before any of them.
    super.assertNotMainThread();
    // The writable database is fetched before the try so that the checkpoint and VACUUM in finally
    // can use it after the transaction has ended.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All nine deletes share one transaction; if any DELETE throws, setTransactionSuccessful is
      // skipped and endTransaction rolls every table back, so no table is left half cleared.
      super.beginTransaction();
      // DELETE removes rows but leaves each AUTOINCREMENT counter in sqlite_sequence, so rows
      // inserted later get ids above the old maximum rather than starting again at 1.
      for (String _table : new String[] {"subjects", "grades", "exams", "homework", "reminders", "preferences", "timetable", "grades_colors", "years"}) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      // Sits in finally so the transaction is closed on both success and failure before the
      // cleanup steps run.
      super.endTransaction();
      // A full write-ahead-log checkpoint copies the committed changes into the main file; the
      // returned cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller still holds
      // an outer transaction; in that case the file is left uncompacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "subjects","grades","exams","homework","reminders","preferences","timetable","grades_colors","years");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
    // The 2 passed to the delegate is the schema version. The two strings after the delegate are
    // the identity hashes that RoomOpenHelper checks against room_master_table, and the first must
    // equal the literal inserted in createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each column definition here must agree with the TableInfo entries in onValidateSchema,
        // including type, NOT NULL and primary key, or validation reports a mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `subjects` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `coefficient` REAL NOT NULL, `use_weights` INTEGER NOT NULL, `year` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `grades` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `grade` REAL NOT NULL, `type` TEXT NOT NULL, `date` TEXT NOT NULL, `period` INTEGER NOT NULL, `subject` INTEGER NOT NULL, `visible` INTEGER NOT NULL, `weight` REAL NOT NULL, `grade_raw` TEXT, `non_numeric_type` INTEGER NOT NULL, `note` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exams` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subject` INTEGER NOT NULL, `type` TEXT NOT NULL, `text` TEXT, `date` TEXT NOT NULL, `year` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `homework` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subject` INTEGER NOT NULL, `text` TEXT, `date` TEXT NOT NULL, `year` INTEGER NOT NULL, `completed` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reminders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `date` TEXT NOT NULL, `year` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `preferences` (`name` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `timetable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subject` INTEGER NOT NULL, `hour_from` TEXT NOT NULL, `hour_to` TEXT NOT NULL, `week_day` TEXT NOT NULL, `year` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `grades_colors` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `condition` INTEGER NOT NULL, `color` INTEGER NOT NULL)");
        // The unique index makes inserting a second grades_colors row with an existing condition
        // value a constraint error; onValidateSchema expects this exact index name and uniqueness.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_grades_colors_condition` ON `grades_colors` (`condition`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `years` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `evaluation_system_from` INTEGER NOT NULL, `evaluation_system_to` INTEGER NOT NULL, `evaluation_system_is_numeric` INTEGER NOT NULL, `periods_quantity` INTEGER NOT NULL, `current_period` INTEGER NOT NULL, `evaluation_system_non_numeric_type` INTEGER NOT NULL)");
        // room_master_table keeps a single row holding the schema identity hash; INSERT OR REPLACE
        // overwrites that row rather than adding another.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd4e805da68b7bdbfbc45164fce81ef26')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `subjects`");
        _db.execSQL("DROP TABLE IF EXISTS `grades`");
        _db.execSQL("DROP TABLE IF EXISTS `exams`");
        _db.execSQL("DROP TABLE IF EXISTS `homework`");
        _db.execSQL("DROP TABLE IF EXISTS `reminders`");
        _db.execSQL("DROP TABLE IF EXISTS `preferences`");
        _db.execSQL("DROP TABLE IF EXISTS `timetable`");
        _db.execSQL("DROP TABLE IF EXISTS `grades_colors`");
        _db.execSQL("DROP TABLE IF EXISTS `years`");
        // The null check skips notification when no callback list is set; callbacks are notified
        // in list order.
        if (MainDb_Impl.this.mCallbacks != null) {
          int _size = MainDb_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            MainDb_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (MainDb_Impl.this.mCallbacks != null) {
          int _size = MainDb_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            MainDb_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        MainDb_Impl.this.mDatabase = _db;
        MainDb_Impl.this.internalInitInvalidationTracker(_db);
        if (MainDb_Impl.this.mCallbacks != null) {
          int _size = MainDb_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            MainDb_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map capacity equals the column count, 5 here. For example, `name` TEXT NOT NULL in
        // createAllTables becomes ("name", "TEXT", true, 0, ...) here.
        final HashMap<String, TableInfo.Column> _columnsSubjects = new HashMap<String, TableInfo.Column>(5);
        _columnsSubjects.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSubjects.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsSubjects.put("coefficient", new TableInfo.Column("coefficient", "REAL", true, 0, null, 1));
        _columnsSubjects.put("use_weights", new TableInfo.Column("use_weights", "INTEGER", true, 0, null, 1));
        _columnsSubjects.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubjects = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubjects = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubjects = new TableInfo("subjects", _columnsSubjects, _foreignKeysSubjects, _indicesSubjects);
        final TableInfo _existingSubjects = TableInfo.read(_db, "subjects");
        // The failure message starts with the table and its entity class name, then prints the
        // expected and found layouts for comparison.
        if (!_infoSubjects.equals(_existingSubjects)) {
          return new RoomOpenHelper.ValidationResult(false, "subjects(com.brasafen.media.db.obj.SubjectsObj).\n"
                  + " Expected:\n" + _infoSubjects + "\n"
                  + " Found:\n" + _existingSubjects);
        }
        final HashMap<String, TableInfo.Column> _columnsGrades = new HashMap<String, TableInfo.Column>(11);
        _columnsGrades.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsGrades.put("grade", new TableInfo.Column("grade", "REAL", true, 0, null, 1));
        _columnsGrades.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsGrades.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        _columnsGrades.put("period", new TableInfo.Column("period", "INTEGER", true, 0, null, 1));
        _columnsGrades.put("subject", new TableInfo.Column("subject", "INTEGER", true, 0, null, 1));
        _columnsGrades.put("visible", new TableInfo.Column("visible", "INTEGER", true, 0, null, 1));
        _columnsGrades.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, 1));
        // grade_raw and note are the only grades columns with the not-null flag false, matching
        // the two columns declared without NOT NULL in createAllTables.
        _columnsGrades.put("grade_raw", new TableInfo.Column("grade_raw", "TEXT", false, 0, null, 1));
        _columnsGrades.put("non_numeric_type", new TableInfo.Column("non_numeric_type", "INTEGER", true, 0, null, 1));
        _columnsGrades.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGrades = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGrades = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGrades = new TableInfo("grades", _columnsGrades, _foreignKeysGrades, _indicesGrades);
        final TableInfo _existingGrades = TableInfo.read(_db, "grades");
        if (!_infoGrades.equals(_existingGrades)) {
          return new RoomOpenHelper.ValidationResult(false, "grades(com.brasafen.media.db.obj.GradesObj).\n"
                  + " Expected:\n" + _infoGrades + "\n"
                  + " Found:\n" + _existingGrades);
        }
        final HashMap<String, TableInfo.Column> _columnsExams = new HashMap<String, TableInfo.Column>(6);
        _columnsExams.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsExams.put("subject", new TableInfo.Column("subject", "INTEGER", true, 0, null, 1));
        _columnsExams.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        // exams.text may be NULL, while type and date may not, so rows without text still pass
        // validation.
        _columnsExams.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
        _columnsExams.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        _columnsExams.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExams = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExams = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExams = new TableInfo("exams", _columnsExams, _foreignKeysExams, _indicesExams);
        final TableInfo _existingExams = TableInfo.read(_db, "exams");
        if (!_infoExams.equals(_existingExams)) {
          return new RoomOpenHelper.ValidationResult(false, "exams(com.brasafen.media.db.obj.ExamsObj).\n"
                  + " Expected:\n" + _infoExams + "\n"
                  + " Found:\n" + _existingExams);
        }
        final HashMap<String, TableInfo.Column> _columnsHomework = new HashMap<String, TableInfo.Column>(6);
        _columnsHomework.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsHomework.put("subject", new TableInfo.Column("subject", "INTEGER", true, 0, null, 1));
        _columnsHomework.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
        _columnsHomework.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        _columnsHomework.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, 1));
        _columnsHomework.put("completed", new TableInfo.Column("completed", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomework = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomework = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomework = new TableInfo("homework", _columnsHomework, _foreignKeysHomework, _indicesHomework);
        final TableInfo _existingHomework = TableInfo.read(_db, "homework");
        if (!_infoHomework.equals(_existingHomework)) {
          return new RoomOpenHelper.ValidationResult(false, "homework(com.brasafen.media.db.obj.HomeworkObj).\n"
                  + " Expected:\n" + _infoHomework + "\n"
                  + " Found:\n" + _existingHomework);
        }
        final HashMap<String, TableInfo.Column> _columnsReminders = new HashMap<String, TableInfo.Column>(4);
        _columnsReminders.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        // Unlike the text columns of exams and homework, reminders.text is declared NOT NULL, so
        // its flag is true.
        _columnsReminders.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
        _columnsReminders.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        _columnsReminders.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReminders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReminders = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReminders = new TableInfo("reminders", _columnsReminders, _foreignKeysReminders, _indicesReminders);
        final TableInfo _existingReminders = TableInfo.read(_db, "reminders");
        if (!_infoReminders.equals(_existingReminders)) {
          return new RoomOpenHelper.ValidationResult(false, "reminders(com.brasafen.media.db.obj.RemindersObj).\n"
                  + " Expected:\n" + _infoReminders + "\n"
                  + " Found:\n" + _existingReminders);
        }
        final HashMap<String, TableInfo.Column> _columnsPreferences = new HashMap<String, TableInfo.Column>(2);
        // preferences has no numeric id; name is the whole primary key (position 1), so a second
        // row with an existing name conflicts.
        _columnsPreferences.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        _columnsPreferences.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPreferences = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPreferences = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPreferences = new TableInfo("preferences", _columnsPreferences, _foreignKeysPreferences, _indicesPreferences);
        final TableInfo _existingPreferences = TableInfo.read(_db, "preferences");
        if (!_infoPreferences.equals(_existingPreferences)) {
          return new RoomOpenHelper.ValidationResult(false, "preferences(com.brasafen.media.db.obj.PreferencesObj).\n"
                  + " Expected:\n" + _infoPreferences + "\n"
                  + " Found:\n" + _existingPreferences);
        }
        final HashMap<String, TableInfo.Column> _columnsTimetable = new HashMap<String, TableInfo.Column>(6);
        _columnsTimetable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTimetable.put("subject", new TableInfo.Column("subject", "INTEGER", true, 0, null, 1));
        _columnsTimetable.put("hour_from", new TableInfo.Column("hour_from", "TEXT", true, 0, null, 1));
        _columnsTimetable.put("hour_to", new TableInfo.Column("hour_to", "TEXT", true, 0, null, 1));
        _columnsTimetable.put("week_day", new TableInfo.Column("week_day", "TEXT", true, 0, null, 1));
        _columnsTimetable.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTimetable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTimetable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimetable = new TableInfo("timetable", _columnsTimetable, _foreignKeysTimetable, _indicesTimetable);
        final TableInfo _existingTimetable = TableInfo.read(_db, "timetable");
        if (!_infoTimetable.equals(_existingTimetable)) {
          return new RoomOpenHelper.ValidationResult(false, "timetable(com.brasafen.media.db.obj.TimetableObj).\n"
                  + " Expected:\n" + _infoTimetable + "\n"
                  + " Found:\n" + _existingTimetable);
        }
        final HashMap<String, TableInfo.Column> _columnsGradesColors = new HashMap<String, TableInfo.Column>(3);
        _columnsGradesColors.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsGradesColors.put("condition", new TableInfo.Column("condition", "INTEGER", true, 0, null, 1));
        _columnsGradesColors.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGradesColors = new HashSet<TableInfo.ForeignKey>(0);
        // The one expected index is the unique index on condition; because TableInfo.read also
        // reads indices, dropping the CREATE UNIQUE INDEX statement would make this table fail the
        // comparison.
        final HashSet<TableInfo.Index> _indicesGradesColors = new HashSet<TableInfo.Index>(1);
        _indicesGradesColors.add(new TableInfo.Index("index_grades_colors_condition", true, Arrays.asList("condition")));
        final TableInfo _infoGradesColors = new TableInfo("grades_colors", _columnsGradesColors, _foreignKeysGradesColors, _indicesGradesColors);
        final TableInfo _existingGradesColors = TableInfo.read(_db, "grades_colors");
        if (!_infoGradesColors.equals(_existingGradesColors)) {
          return new RoomOpenHelper.ValidationResult(false, "grades_colors(com.brasafen.media.db.obj.GradesColorsObj).\n"
                  + " Expected:\n" + _infoGradesColors + "\n"
                  + " Found:\n" + _existingGradesColors);
        }
        // Eight columns, each NOT NULL; apart from the autoincrement id, every insert must supply
        // a value for all of them.
        final HashMap<String, TableInfo.Column> _columnsYears = new HashMap<String, TableInfo.Column>(8);
        _columnsYears.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsYears.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsYears.put("evaluation_system_from", new TableInfo.Column("evaluation_system_from", "INTEGER", true, 0, null, 1));
        _columnsYears.put("evaluation_system_to", new TableInfo.Column("evaluation_system_to", "INTEGER", true, 0, null, 1));
        _columnsYears.put("evaluation_system_is_numeric", new TableInfo.Column("evaluation_system_is_numeric", "INTEGER", true, 0, null, 1));
        _columnsYears.put("periods_quantity", new TableInfo.Column("periods_quantity", "INTEGER", true, 0, null, 1));
        _columnsYears.put("current_period", new TableInfo.Column("current_period", "INTEGER", true, 0, null, 1));
        _columnsYears.put("evaluation_system_non_numeric_type", new TableInfo.Column("evaluation_system_non_numeric_type", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysYears = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesYears = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoYears = new TableInfo("years", _columnsYears, _foreignKeysYears, _indicesYears);
        final TableInfo _existingYears = TableInfo.read(_db, "years");
        if (!_infoYears.equals(_existingYears)) {
          return new RoomOpenHelper.ValidationResult(false, "years(com.brasafen.media.db.obj.YearsObj).\n"
                  + " Expected:\n" + _infoYears + "\n"
                  + " Found:\n" + _existingYears);
        }
        // Reached only after all nine tables have matched their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d4e805da68b7bdbfbc45164fce81ef26", "fd056ef458a9c9f11c375a6f02651192");
    // The configuration keeps the database file name from config and routes create, upgrade and
    // open events to the RoomOpenHelper above; config.sqliteOpenHelperFactory picks the SQLite
    // implementation that actually opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SubjectDao.class, SubjectDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GradeDao.class, GradeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ExamDao.class, ExamDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(HomeworkDao.class, HomeworkDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ReminderDao.class, ReminderDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PreferenceDao.class, PreferenceDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TimetableDao.class, TimetableDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GradeColorDao.class, GradeColorDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(YearsDao.class, YearsDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
