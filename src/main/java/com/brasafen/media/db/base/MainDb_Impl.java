package com.brasafen.media.db.base;

import androidx.room.RoomOpenHelper;

import d1.g_2;

import app.dao.EventDao;
import app.dao.ExamDaoImpl;
import app.dao.GradeColorDaoImpl;
import app.dao.GradeDaoImpl;
import app.dao.HomeworkDaoImpl;
import app.dao.ItemDao;
import app.dao.MeasureDao;
import app.dao.NoteDao;
import app.dao.PhotoDao;
import app.dao.PreferenceDaoImpl;
import app.dao.ReminderDao;
import app.dao.ReminderDaoImpl;
import app.dao.SpaceDao;
import app.dao.SubjectDaoImpl;
import app.dao.TagDao;
import app.dao.TimetableDaoImpl;
import app.dao.VideoDao;
import app.dao.YearsDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MainDb_Impl extends MainDb {
  // Every DAO field is volatile because the getters use double-checked locking. Without volatile,
  // a thread could take the unsynchronized fast path and see a non-null reference to a DAO that is
  // not fully constructed.
  private volatile ItemDao subjectsDao;

  private volatile MeasureDao gradesDao;

  private volatile PhotoDao examsDao;

  private volatile VideoDao homeworkDao;

  private volatile ReminderDao remindersDao;

  private volatile NoteDao preferencesDao;

  private volatile SpaceDao timetableDao;

  private volatile TagDao gradesColorsDao;

  private volatile EventDao yearsDao;

  @Override
  public PhotoDao getExamsDao() {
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

  @Override
  public TagDao getGradesColorsDao() {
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
  public MeasureDao getGradesDao() {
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
  public VideoDao getHomeworkDao() {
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
  public NoteDao getPreferencesDao() {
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
  public ReminderDao getRemindersDao() {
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
  public ItemDao getSubjectsDao() {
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
  public SpaceDao getTimetableDao() {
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
  public EventDao getYearsDao() {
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
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema declares no shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These nine names must list exactly the tables made in createAllTables. A table left out here
    // would not be tracked for change notifications.
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "subjects","grades","exams","homework","reminders","preferences","timetable","grades_colors","years");
  }

  @Override
  protected e1.c_2 createOpenHelper(androidx.room.DatabaseConfiguration config) {
    // Schema version 2 is passed here. The first hash given when this constructor closes must stay
    // identical to the one written into room_master_table by createAllTables. Any change to a
    // CREATE statement therefore also needs both hash arguments, the insert, the validation block
    // and the version to move together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(e1.b_2 _db) {
        // IF NOT EXISTS lets this run against a file where some tables already exist without
        // failing on them.
        _db.u("CREATE TABLE IF NOT EXISTS `subjects` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `coefficient` REAL NOT NULL, `use_weights` INTEGER NOT NULL, `year` INTEGER NOT NULL)");
        _db.u("CREATE TABLE IF NOT EXISTS `grades` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `grade` REAL NOT NULL, `type` TEXT NOT NULL, `date` TEXT NOT NULL, `period` INTEGER NOT NULL, `subject` INTEGER NOT NULL, `visible` INTEGER NOT NULL, `weight` REAL NOT NULL, `grade_raw` TEXT, `non_numeric_type` INTEGER NOT NULL, `note` TEXT)");
        _db.u("CREATE TABLE IF NOT EXISTS `exams` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subject` INTEGER NOT NULL, `type` TEXT NOT NULL, `text` TEXT, `date` TEXT NOT NULL, `year` INTEGER NOT NULL)");
        _db.u("CREATE TABLE IF NOT EXISTS `homework` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subject` INTEGER NOT NULL, `text` TEXT, `date` TEXT NOT NULL, `year` INTEGER NOT NULL, `completed` INTEGER NOT NULL)");
        _db.u("CREATE TABLE IF NOT EXISTS `reminders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `date` TEXT NOT NULL, `year` INTEGER NOT NULL)");
        // Preferences have no numeric id. The text name is the primary key, so there is one row
        // per name, and inserting an existing name is rejected by the key constraint.
        _db.u("CREATE TABLE IF NOT EXISTS `preferences` (`name` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`name`))");
        _db.u("CREATE TABLE IF NOT EXISTS `timetable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subject` INTEGER NOT NULL, `hour_from` TEXT NOT NULL, `hour_to` TEXT NOT NULL, `week_day` TEXT NOT NULL, `year` INTEGER NOT NULL)");
        _db.u("CREATE TABLE IF NOT EXISTS `grades_colors` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `condition` INTEGER NOT NULL, `color` INTEGER NOT NULL)");
        // The unique index allows at most one grades_colors row per condition value. SQLite
        // rejects a second row with the same condition.
        _db.u("CREATE UNIQUE INDEX IF NOT EXISTS `index_grades_colors_condition` ON `grades_colors` (`condition`)");
        _db.u("CREATE TABLE IF NOT EXISTS `years` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `evaluation_system_from` INTEGER NOT NULL, `evaluation_system_to` INTEGER NOT NULL, `evaluation_system_is_numeric` INTEGER NOT NULL, `periods_quantity` INTEGER NOT NULL, `current_period` INTEGER NOT NULL, `evaluation_system_non_numeric_type` INTEGER NOT NULL)");
        _db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed primary key 42 keeps room_master_table at one row.
        // Re-running this replaces that row instead of adding a second. The quoted value must
        // equal the first hash argument passed to RoomOpenHelper.
        _db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd4e805da68b7bdbfbc45164fce81ef26')");
      }

      @Override
      public void dropAllTables(e1.b_2 _db) {
        // The tables can be dropped in any order: every foreign key set in onValidateSchema is
        // empty, so no table depends on another.
        _db.u("DROP TABLE IF EXISTS `subjects`");
        _db.u("DROP TABLE IF EXISTS `grades`");
        _db.u("DROP TABLE IF EXISTS `exams`");
        _db.u("DROP TABLE IF EXISTS `homework`");
        _db.u("DROP TABLE IF EXISTS `reminders`");
        _db.u("DROP TABLE IF EXISTS `preferences`");
        _db.u("DROP TABLE IF EXISTS `timetable`");
        _db.u("DROP TABLE IF EXISTS `grades_colors`");
        _db.u("DROP TABLE IF EXISTS `years`");
        // mCallbacks may be null when no callbacks were registered. The callbacks are told only
        // after all nine tables are gone.
        if (MainDb_Impl.this.mCallbacks != null) {
          int _size = MainDb_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            MainDb_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(e1.b_2 _db) {
        if (MainDb_Impl.this.mCallbacks != null) {
          int _size = MainDb_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            MainDb_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(e1.b_2 _db) {
        // mDatabase is assigned before the invalidation tracker is initialised and before any user
        // callback runs, so each of them sees this open database.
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
      public void onPreMigrate(e1.b_2 _db) {
        d1.c_2.a(_db);
      }

      @Override
      public void onPostMigrate(e1.b_2 _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(e1.b_2 _db) {
        // Each table is checked by building its expected description and comparing it with what
        // the opened file holds. The expected entries must mirror the matching CREATE statement in
        // createAllTables, or a correct database will fail validation.
        final HashMap<String, g_2.a_2> _columnsSubjects = new HashMap<String, g_2.a_2>(5);
        _columnsSubjects.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsSubjects.put("name", new g_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsSubjects.put("coefficient", new g_2.a_2("coefficient", "REAL", true, 0, null, 1));
        _columnsSubjects.put("use_weights", new g_2.a_2("use_weights", "INTEGER", true, 0, null, 1));
        _columnsSubjects.put("year", new g_2.a_2("year", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysSubjects = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesSubjects = new HashSet<g_2.d_2>(0);
        final g_2 _infoSubjects = new g_2("subjects", _columnsSubjects, _foreignKeysSubjects, _indicesSubjects);
        final g_2 _existingSubjects = g_2.a(_db, "subjects");
        // Validation stops at the first table that differs. The message then names only that table
        // and its entity class, and shows both the expected and the found shape.
        if (!_infoSubjects.equals(_existingSubjects)) {
          return new RoomOpenHelper.ValidationResult(false, "subjects(com.brasafen.media.db.obj.SubjectsObj).\n"
                  + " Expected:\n" + _infoSubjects + "\n"
                  + " Found:\n" + _existingSubjects);
        }
        // The map capacity equals the column count. Grades has 11 columns, counting id through
        // note. Subjects has 5 and years has 8.
        final HashMap<String, g_2.a_2> _columnsGrades = new HashMap<String, g_2.a_2>(11);
        _columnsGrades.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsGrades.put("grade", new g_2.a_2("grade", "REAL", true, 0, null, 1));
        _columnsGrades.put("type", new g_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsGrades.put("date", new g_2.a_2("date", "TEXT", true, 0, null, 1));
        _columnsGrades.put("period", new g_2.a_2("period", "INTEGER", true, 0, null, 1));
        _columnsGrades.put("subject", new g_2.a_2("subject", "INTEGER", true, 0, null, 1));
        _columnsGrades.put("visible", new g_2.a_2("visible", "INTEGER", true, 0, null, 1));
        _columnsGrades.put("weight", new g_2.a_2("weight", "REAL", true, 0, null, 1));
        // grade_raw and note are the only grades columns created without NOT NULL, and their
        // entries differ from the others in that flag.
        _columnsGrades.put("grade_raw", new g_2.a_2("grade_raw", "TEXT", false, 0, null, 1));
        _columnsGrades.put("non_numeric_type", new g_2.a_2("non_numeric_type", "INTEGER", true, 0, null, 1));
        _columnsGrades.put("note", new g_2.a_2("note", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysGrades = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesGrades = new HashSet<g_2.d_2>(0);
        final g_2 _infoGrades = new g_2("grades", _columnsGrades, _foreignKeysGrades, _indicesGrades);
        final g_2 _existingGrades = g_2.a(_db, "grades");
        if (!_infoGrades.equals(_existingGrades)) {
          return new RoomOpenHelper.ValidationResult(false, "grades(com.brasafen.media.db.obj.GradesObj).\n"
                  + " Expected:\n" + _infoGrades + "\n"
                  + " Found:\n" + _existingGrades);
        }
        final HashMap<String, g_2.a_2> _columnsExams = new HashMap<String, g_2.a_2>(6);
        _columnsExams.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsExams.put("subject", new g_2.a_2("subject", "INTEGER", true, 0, null, 1));
        _columnsExams.put("type", new g_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsExams.put("text", new g_2.a_2("text", "TEXT", false, 0, null, 1));
        _columnsExams.put("date", new g_2.a_2("date", "TEXT", true, 0, null, 1));
        _columnsExams.put("year", new g_2.a_2("year", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysExams = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesExams = new HashSet<g_2.d_2>(0);
        final g_2 _infoExams = new g_2("exams", _columnsExams, _foreignKeysExams, _indicesExams);
        final g_2 _existingExams = g_2.a(_db, "exams");
        if (!_infoExams.equals(_existingExams)) {
          return new RoomOpenHelper.ValidationResult(false, "exams(com.brasafen.media.db.obj.ExamsObj).\n"
                  + " Expected:\n" + _infoExams + "\n"
                  + " Found:\n" + _existingExams);
        }
        final HashMap<String, g_2.a_2> _columnsHomework = new HashMap<String, g_2.a_2>(6);
        _columnsHomework.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsHomework.put("subject", new g_2.a_2("subject", "INTEGER", true, 0, null, 1));
        _columnsHomework.put("text", new g_2.a_2("text", "TEXT", false, 0, null, 1));
        _columnsHomework.put("date", new g_2.a_2("date", "TEXT", true, 0, null, 1));
        _columnsHomework.put("year", new g_2.a_2("year", "INTEGER", true, 0, null, 1));
        _columnsHomework.put("completed", new g_2.a_2("completed", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysHomework = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesHomework = new HashSet<g_2.d_2>(0);
        final g_2 _infoHomework = new g_2("homework", _columnsHomework, _foreignKeysHomework, _indicesHomework);
        final g_2 _existingHomework = g_2.a(_db, "homework");
        if (!_infoHomework.equals(_existingHomework)) {
          return new RoomOpenHelper.ValidationResult(false, "homework(com.brasafen.media.db.obj.HomeworkObj).\n"
                  + " Expected:\n" + _infoHomework + "\n"
                  + " Found:\n" + _existingHomework);
        }
        final HashMap<String, g_2.a_2> _columnsReminders = new HashMap<String, g_2.a_2>(4);
        _columnsReminders.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsReminders.put("text", new g_2.a_2("text", "TEXT", true, 0, null, 1));
        _columnsReminders.put("date", new g_2.a_2("date", "TEXT", true, 0, null, 1));
        _columnsReminders.put("year", new g_2.a_2("year", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysReminders = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesReminders = new HashSet<g_2.d_2>(0);
        final g_2 _infoReminders = new g_2("reminders", _columnsReminders, _foreignKeysReminders, _indicesReminders);
        final g_2 _existingReminders = g_2.a(_db, "reminders");
        if (!_infoReminders.equals(_existingReminders)) {
          return new RoomOpenHelper.ValidationResult(false, "reminders(com.brasafen.media.db.obj.RemindersObj).\n"
                  + " Expected:\n" + _infoReminders + "\n"
                  + " Found:\n" + _existingReminders);
        }
        final HashMap<String, g_2.a_2> _columnsPreferences = new HashMap<String, g_2.a_2>(2);
        _columnsPreferences.put("name", new g_2.a_2("name", "TEXT", true, 1, null, 1));
        _columnsPreferences.put("value", new g_2.a_2("value", "TEXT", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysPreferences = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesPreferences = new HashSet<g_2.d_2>(0);
        final g_2 _infoPreferences = new g_2("preferences", _columnsPreferences, _foreignKeysPreferences, _indicesPreferences);
        final g_2 _existingPreferences = g_2.a(_db, "preferences");
        if (!_infoPreferences.equals(_existingPreferences)) {
          return new RoomOpenHelper.ValidationResult(false, "preferences(com.brasafen.media.db.obj.PreferencesObj).\n"
                  + " Expected:\n" + _infoPreferences + "\n"
                  + " Found:\n" + _existingPreferences);
        }
        final HashMap<String, g_2.a_2> _columnsTimetable = new HashMap<String, g_2.a_2>(6);
        _columnsTimetable.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsTimetable.put("subject", new g_2.a_2("subject", "INTEGER", true, 0, null, 1));
        _columnsTimetable.put("hour_from", new g_2.a_2("hour_from", "TEXT", true, 0, null, 1));
        _columnsTimetable.put("hour_to", new g_2.a_2("hour_to", "TEXT", true, 0, null, 1));
        _columnsTimetable.put("week_day", new g_2.a_2("week_day", "TEXT", true, 0, null, 1));
        _columnsTimetable.put("year", new g_2.a_2("year", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysTimetable = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesTimetable = new HashSet<g_2.d_2>(0);
        final g_2 _infoTimetable = new g_2("timetable", _columnsTimetable, _foreignKeysTimetable, _indicesTimetable);
        final g_2 _existingTimetable = g_2.a(_db, "timetable");
        if (!_infoTimetable.equals(_existingTimetable)) {
          return new RoomOpenHelper.ValidationResult(false, "timetable(com.brasafen.media.db.obj.TimetableObj).\n"
                  + " Expected:\n" + _infoTimetable + "\n"
                  + " Found:\n" + _existingTimetable);
        }
        final HashMap<String, g_2.a_2> _columnsGradesColors = new HashMap<String, g_2.a_2>(3);
        _columnsGradesColors.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsGradesColors.put("condition", new g_2.a_2("condition", "INTEGER", true, 0, null, 1));
        _columnsGradesColors.put("color", new g_2.a_2("color", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysGradesColors = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesGradesColors = new HashSet<g_2.d_2>(1);
        // The unique index from createAllTables is part of the expected shape. Dropping or
        // renaming it would make grades_colors fail validation.
        _indicesGradesColors.add(new g_2.d_2("index_grades_colors_condition", true, Arrays.asList("condition")));
        final g_2 _infoGradesColors = new g_2("grades_colors", _columnsGradesColors, _foreignKeysGradesColors, _indicesGradesColors);
        final g_2 _existingGradesColors = g_2.a(_db, "grades_colors");
        if (!_infoGradesColors.equals(_existingGradesColors)) {
          return new RoomOpenHelper.ValidationResult(false, "grades_colors(com.brasafen.media.db.obj.GradesColorsObj).\n"
                  + " Expected:\n" + _infoGradesColors + "\n"
                  + " Found:\n" + _existingGradesColors);
        }
        final HashMap<String, g_2.a_2> _columnsYears = new HashMap<String, g_2.a_2>(8);
        _columnsYears.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsYears.put("name", new g_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsYears.put("evaluation_system_from", new g_2.a_2("evaluation_system_from", "INTEGER", true, 0, null, 1));
        _columnsYears.put("evaluation_system_to", new g_2.a_2("evaluation_system_to", "INTEGER", true, 0, null, 1));
        _columnsYears.put("evaluation_system_is_numeric", new g_2.a_2("evaluation_system_is_numeric", "INTEGER", true, 0, null, 1));
        _columnsYears.put("periods_quantity", new g_2.a_2("periods_quantity", "INTEGER", true, 0, null, 1));
        _columnsYears.put("current_period", new g_2.a_2("current_period", "INTEGER", true, 0, null, 1));
        _columnsYears.put("evaluation_system_non_numeric_type", new g_2.a_2("evaluation_system_non_numeric_type", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysYears = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesYears = new HashSet<g_2.d_2>(0);
        final g_2 _infoYears = new g_2("years", _columnsYears, _foreignKeysYears, _indicesYears);
        final g_2 _existingYears = g_2.a(_db, "years");
        if (!_infoYears.equals(_existingYears)) {
          return new RoomOpenHelper.ValidationResult(false, "years(com.brasafen.media.db.obj.YearsObj).\n"
                  + " Expected:\n" + _infoYears + "\n"
                  + " Found:\n" + _existingYears);
        }
        // Success is returned only after all nine tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d4e805da68b7bdbfbc45164fce81ef26", "fd056ef458a9c9f11c375a6f02651192");
    // The open callback built above is handed to whatever factory the configuration supplies. This
    // class never chooses the helper implementation itself.
    final e1.c_2.b_2 _sqliteConfig = e1.c_2.b_2.a(config.context)
        .c(config.name)
        .b(_openCallback)
        .a();
    final e1.c_2 _helper = config.sqliteOpenHelperFactory.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ItemDao.class, SubjectDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MeasureDao.class, GradeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PhotoDao.class, ExamDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(VideoDao.class, HomeworkDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ReminderDao.class, ReminderDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NoteDao.class, PreferenceDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SpaceDao.class, TimetableDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TagDao.class, GradeColorDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EventDao.class, YearsDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
