/*
 * PreferenceDao built on DaoImplSupport: reads go through text or the invalidation tracker, and
 * save runs a single INSERT OR REPLACE.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import app.model.PreferencesObj;

import java.util.Collections;
import java.util.List;

/**
 * Data access for the preferences table: one text value per name.
 */
public final class PreferenceDaoImpl extends DaoImplSupport<PreferencesObj> implements PreferenceDao {
  /**
   * Shared by the plain and live current-year reads.
   */
  private static final String CURRENT_YEAR = "SELECT value FROM preferences WHERE name = 'current_year'";

  public PreferenceDaoImpl(final RoomDatabase database) {
    super(database);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  protected PreferencesObj read(final Cursor cursor) {
    return new PreferencesObj(getString(cursor, "name"), getString(cursor, "value"));
  }

  @Override
  public LiveData<List<PreferencesObj>> getAllLive() {
    return live(new String[] {"preferences"}, "SELECT * FROM preferences ORDER BY name");
  }

  @Override
  public String getCurrentYearId() {
    return text(CURRENT_YEAR);
  }

  @Override
  public LiveData<String> getCurrentYearIdLive() {
    // Built directly on the invalidation tracker because the result is one text value, not rows
    // for read. The value is read again whenever the preferences table changes.
    return database.getInvalidationTracker().createLiveData(new String[] {"preferences"}, false, () -> text(CURRENT_YEAR));
  }

  @Override
  public void save(final PreferencesObj entity) {
    // On a conflict with an existing row, the old row is removed and this one inserted.
    execute("INSERT OR REPLACE INTO `preferences` (`name`,`value`) VALUES (?,?)", entity.getName(), entity.getValue());
  }

  @Override
  public String findByName(final String name) {
    return text("SELECT value FROM preferences WHERE name = ?", name);
  }
}
