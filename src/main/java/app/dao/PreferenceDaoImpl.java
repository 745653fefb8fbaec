package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import app.model.Preference2;

import java.util.Collections;
import java.util.List;

/**
 * Data access for the preferences table: one text value per name.
 */
public final class PreferenceDaoImpl extends DaoImplSupport<Preference2> implements PreferenceDao {
  private static final String CURRENT_YEAR = "SELECT value FROM preferences WHERE name = 'current_year'";

  public PreferenceDaoImpl(final RoomDatabase database) {
    super(database);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  protected Preference2 read(final Cursor cursor) {
    return new Preference2(getString(cursor, "name"), getString(cursor, "value"));
  }

  @Override
  public LiveData<List<Preference2>> getAllLive() {
    return live(new String[] {"preferences"}, "SELECT * FROM preferences ORDER BY name");
  }

  @Override
  public String getText() {
    return text(CURRENT_YEAR);
  }

  @Override
  public LiveData<String> getLiveText() {
    return database.getInvalidationTracker().createLiveData(new String[] {"preferences"}, false, () -> text(CURRENT_YEAR));
  }

  @Override
  public void save(final Preference2 entity) {
    execute("INSERT OR REPLACE INTO `preferences` (`name`,`value`) VALUES (?,?)", entity.getName(), entity.getValue());
  }

  @Override
  public String findByName(final String name) {
    return text("SELECT value FROM preferences WHERE name = ?", name);
  }
}
