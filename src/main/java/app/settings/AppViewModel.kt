/*
 * Builds the view model's DataAccess from the Application instead of an Activity, so the
 * repository holds no reference to a single screen.
 */
package app.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.convert.DataAccess

class AppViewModel(application: Application) : AndroidViewModel(application)
{
	/**
	 * One DataAccess per view model, kept as long as the view model lives.
	 */
	val repository = DataAccess(application)
}
