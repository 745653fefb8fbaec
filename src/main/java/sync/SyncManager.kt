/*
 * Keeps the login token in two places, the "Data" preferences under gid and
 * ActivityLogin.jwtToken. Building a SyncManager copies the saved token into memory only when no
 * token is held there yet. Logging out clears both places. alreadySavedLabel reads the last-backup
 * time in milliseconds stored under LAST_BACKUP, where 0 means no backup was made.
 */
package sync

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.util.DateFormatter
import app.util.Prefs
import com.brasafen.media.R
import com.brasafen.media.login.ActivityLogin

/**
 * The account on this device: the login token saved under "gid" (read back when the app starts),
 * logging out, and when the data was last saved to Drive.
 */
class SyncManager(private val activity: AppCompatActivity) {
    private val prefs = Prefs(activity).open("Data")

    init {
        // A token already in memory wins over the saved one; with nothing saved, the default keeps
        // the token empty.
        if (ActivityLogin.jwtToken.isEmpty()) ActivityLogin.jwtToken = prefs.getString("gid", "")
    }

    /** Asks to log out; on yes, forgets the token and leaves the account screen. */
    fun toConfirmDialog(context: Context) {
        AlertDialog.Builder(context)
            .setTitle(R.string.account)
            .setMessage(R.string.logout_confirm)
            .setPositiveButton(android.R.string.yes) { _, _ ->
                ActivityLogin.jwtToken = ""
                // Both copies are cleared, so a later SyncManager finds no token to restore; one
                // back-stack entry is then popped.
                prefs.putString("gid", "")
                activity.supportFragmentManager.popBackStack()
            }
            .setNegativeButton(android.R.string.no, null)
            .show()
    }

    /** Shows the date of the last backup made on this device, or hides both views if none. */
    fun alreadySavedLabel(context: Context, date: TextView, text: TextView) {
        val millis = prefs.getLong(LAST_BACKUP, 0L)
        date.visibility = if (millis == 0L) View.GONE else View.VISIBLE
        text.visibility = date.visibility
        text.text = context.getString(R.string.frag_backup_last_backup)
        // When millis is 0 the date keeps its old text, but it is hidden by then.
        if (millis != 0L) date.text = DateFormatter(context).formatMillis(millis)
    }

    companion object {
        const val LAST_BACKUP = "last_backup"
    }
}
