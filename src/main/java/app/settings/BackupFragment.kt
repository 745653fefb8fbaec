/*
 * Lets the user sign in to Google Drive, then back up, restore or delete a single remote copy of
 * the local Main.db database. Every Drive call is asynchronous and reports back through a
 * callback. Before each call, an action disables the buttons and shows a progress dialog. The
 * callback then either re-enables them or hands off to loadBackupInfo, which queries the remote
 * file again, sets backupExists and re-enables the buttons. The sign-in listener set in
 * onViewCreated receives the result of both a tapped login and the silent login, so backup info is
 * fetched only after a successful sign-in.
 */
package app.settings

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.BackupBinding
import app.util.AnalyticsLogger
import app.util.AppHelper
import app.util.DateFormatter
import app.util.GoogleDriveManager
import app.util.Prefs
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.brasafen.media.Main
import com.brasafen.media.R
import kotlin.system.exitProcess
import sync.SyncManager

class BackupFragment : Fragment() {

    //ui stuff
    private lateinit var binding: BackupBinding
    /**
     * Tracks the last dialog opened by showProgress, so the next call to showProgress can dismiss
     * it.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Assigned in onCreateView by casting the host activity, so hosting this fragment in any other
     * activity throws a ClassCastException there.
     */
    lateinit var main: Main

    //others
    private var backupExists = false
    lateinit var dateTime: DateFormatter
    private lateinit var util: AppHelper
    private lateinit var analytics: AnalyticsLogger
    /**
     * Built with both the activity and this fragment, and fed by onActivityResult below, so
     * sign-in results must come back through this fragment.
     */
    private lateinit var drive: GoogleDriveManager

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // main is already set here because onCreateView runs before onActivityCreated.
        val actionBar = main.supportActionBar
        actionBar?.title = getString(R.string.settings_backup)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        main = activity as Main

        //analytics
        analytics = AnalyticsLogger(main, "FragBackup")

        //others
        drive = GoogleDriveManager(main, this)
        util = AppHelper(main)
        dateTime = DateFormatter(main)

        binding = BackupBinding.inflate(inflater, container, false)
        return binding.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The progress dialog opened here is closed only by one of the sign-in listener callbacks.
        binding.loginCardLoginText.setOnClickListener {
            showProgress(true)
            analytics.logSelectContent("Drive Backup", "Login")
            Log.i("FragBackup", "Login")
            drive.signIn()
        }

        binding.logoutCard.setOnClickListener {
            showProgress(true)
            analytics.logSelectContent("Drive Backup", "Logout")
            Log.i("FragBackup", "Logout")
            drive.signOut()
        }

        // The listener is registered before silentLogin() below, so a result from that call
        // reaches it.
        drive.setSignInListener(object: GoogleDriveManager.SignInListener {
            // Covers both a failed tapped login and a failed silent login. It leaves every button
            // disabled, because updateButtons(false) disables backup as well.
            override fun onFailure() {
                setSignedIn(false)
                analytics.logSelectContent("Drive Backup", "Login fail")
                Log.i("FragBackup", "Login fail")
                updateButtons(false)
                showProgress(false)
            }

            override fun onSuccess(account: GoogleSignInAccount) {
                binding.loginCardLoginText.text = account.email
                setSignedIn(true)
                analytics.logSelectContent("Drive Backup", "Logged in")
                Log.i("FragBackup", "Logged in")
                updateButtons(true)
                showProgress(false)
                // Opens its own progress dialog right after the one above closes, and decides
                // which buttons end up enabled.
                loadBackupInfo()
            }

            override fun onSignOut() {
                binding.loginCardLoginText.text = getString(R.string.login)
                setSignedIn(false)
                analytics.logSelectContent("Drive Backup", "Logged out")
                Log.i("FragBackup", "Logged out")
                updateButtons(false)
                showProgress(false)
            }
        })

        //Try to auto login
        showProgress(true)
        Log.i("FragBackup", "Silent login")
        drive.silentLogin()

        // Listeners
        binding.backupButton.setOnClickListener {
            // A backup first deletes the remote Main.db, so the user is asked to confirm only when
            // loadBackupInfo has found an existing file. Otherwise the backup starts at once.
            if (backupExists) {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.warning)
                builder.setIcon(R.drawable.ic_warning)
                builder.setMessage(R.string.frag_backup_dialog_backup_message)
                builder.setPositiveButton(android.R.string.yes) { _: DialogInterface?, _: Int -> backupDatabase() }
                builder.setNegativeButton(android.R.string.no, null)
                builder.show()
            } else {
                backupDatabase()
            }
        }

        binding.restoreButton.setOnClickListener {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(R.string.warning)
            builder.setIcon(R.drawable.ic_warning)
            builder.setMessage(R.string.frag_backup_dialog_restore_message)
            builder.setPositiveButton(android.R.string.yes) { _: DialogInterface?, _: Int -> restoreDatabase() }
            builder.setNegativeButton(android.R.string.no, null)
            builder.show()
        }

        binding.deleteButton.setOnClickListener {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(R.string.warning)
            builder.setIcon(R.drawable.ic_warning)
            builder.setMessage(R.string.frag_backup_dialog_delete_message)
            builder.setPositiveButton(android.R.string.yes) { _: DialogInterface?, _: Int -> deleteBackup() }
            builder.setNegativeButton(android.R.string.no, null)
            builder.show()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the request and result codes are passed on; the returned Intent is not forwarded to
        // the drive helper.
        drive.onActivityResult(requestCode, resultCode)
    }

    /**
     * Dismissing first means two calls with true in a row replace the spinner instead of stacking
     * a second one. This happens, for example, when a sign-in success hands off to loadBackupInfo.
     */
    private fun showProgress(show: Boolean) {
        progressDialog?.dismiss()

        if (show) {
            progressDialog = ProgressDialog.show(activity, "", getString(R.string.loading), true)
        }
    }

    /**
     * Signed in: the login card stops responding to taps, and the logout card and last-backup text
     * appear. Signed out reverses all three.
     */
    private fun setSignedIn(state: Boolean) {
        if (state) {
            binding.loginCard.isEnabled = false
            binding.logoutCard.visibility = View.VISIBLE
            binding.lastBackupText.visibility = View.VISIBLE
        } else {
            binding.loginCard.isEnabled = true
            binding.logoutCard.visibility = View.GONE
            binding.lastBackupText.visibility = View.GONE
        }
    }

    private fun restoreDatabase() {
        analytics.logSelectContent("Drive Backup", "Restore")
        updateButtons(false)
        showProgress(true)

        // Passes the local database path as the target for the downloaded copy.
        val dbFile = main.getDatabasePath("Main.db")

        drive.restore("Main.db", dbFile) { complete ->
            if (complete) {
                showProgress(false)
                val builder = AlertDialog.Builder(main)
                builder.setTitle(R.string.frag_backup_restore_ok_title)
                builder.setMessage(R.string.frag_backup_restore_ok_message)
                // The dialog cannot be cancelled, so this button is the only way out, and it ends
                // the process with exit code 0.
                builder.setPositiveButton(android.R.string.ok) { _: DialogInterface, _: Int ->
                    exitProcess(0)
                }
                builder.setCancelable(false)
                builder.show()
            } else {
                // On failure the buttons come back enabled, and backupExists keeps its earlier
                // value, which still gates restore and delete.
                util.showErrorSnackbar(getString(R.string.frag_backup_restore_error))
                updateButtons(true)
                showProgress(false)
            }
        }
    }

    private fun backupDatabase() {
        analytics.logSelectContent("Drive Backup", "Backup")
        updateButtons(false)
        showProgress(true)

        //get the local db file
        val dbFile = main.getDatabasePath("Main.db")


        //delete old file and save file
        drive.delete("Main.db") {deleteComplete ->
            if (deleteComplete) {

                drive.backup(dbFile, "Main.db") { backupComplete ->
                    if (backupComplete) {
                        // Records the time of the local upload in the "Data" prefs under
                        // SyncManager.LAST_BACKUP. The Drive file's own creation time is what
                        // loadBackupInfo displays.
                        Prefs(main).open("Data").putLong(SyncManager.LAST_BACKUP, System.currentTimeMillis())
                        // On success the progress dialog and buttons are not reset here.
                        // loadBackupInfo opens a new spinner and restores them once its query
                        // returns.
                        loadBackupInfo()
                        val builder = AlertDialog.Builder(main)
                        builder.setTitle(R.string.frag_backup_backup_ok_title)
                        builder.setMessage(R.string.frag_backup_backup_ok_message)
                        builder.setPositiveButton(android.R.string.ok, null)
                        builder.show()
                    } else {
                        util.showErrorSnackbar(getString(R.string.frag_backup_backup_error))
                        updateButtons(true)
                        showProgress(false)
                    }
                }



            } else {
                util.showErrorSnackbar(getString(R.string.frag_backup_backup_error))
                updateButtons(true)
                showProgress(false)
            }
        }

    }

    /**
     * queryComplete=false means the query itself failed. queryComplete=true with a null file means
     * it succeeded and no backup exists.
     */
    @SuppressLint("SetTextI18n")
    private fun loadBackupInfo() {
        showProgress(true)

        //get the file
        drive.fileInfo("Main.db") { queryComplete: Boolean , driveFile: com.google.api.services.drive.model.File? ->

            //driveFile == null means file was not found, but query was complete
            if (queryComplete) {
                if (driveFile != null) {
                    Log.i("FragBackup", "Db Backup file: $driveFile")
                    //format date
                    val fileCreatedUnix = driveFile.createdTime.value
                    val fileCreatedString = dateTime.formatMillis(fileCreatedUnix)

                    //show last backup
                    binding.lastBackupText.text = getString(
                            R.string.frag_backup_last_backup) +
                        ": " + fileCreatedString
                    // This flag enables restore and delete in updateButtons and triggers the
                    // overwrite warning before a backup.
                    backupExists = true
                } else {
                    binding.lastBackupText.text = getString(R.string.frag_backup_no_backup)
                    backupExists = false
                }
                updateButtons(true)
                showProgress(false)
            } else {
                binding.lastBackupText.text = getString(R.string.connection_error)
                analytics.logSelectContent("Drive Backup", "Connection error")
                // After a connection error, all three buttons stay disabled until a later sign-in
                // or another action calls loadBackupInfo.
                updateButtons(false)
                showProgress(false)
            }
        }

    }

    private fun deleteBackup() {
        analytics.logSelectContent("Drive Backup", "Delete")
        updateButtons(false)
        showProgress(true)
        drive.delete("Main.db") { success ->
            if (success) {
                // Reloading re-queries Drive, so backupExists becomes false only if the file is
                // really gone. That in turn disables restore and delete.
                loadBackupInfo()
            } else {
                util.showErrorSnackbar(getString(R.string.frag_backup_delete_error))
                updateButtons(true)
                showProgress(false)
            }

        }
    }

    /**
     * Backup follows state alone, while restore and delete also need backupExists. For example,
     * state=true with backupExists=false enables only backup.
     */
    private fun updateButtons(state: Boolean) {
        binding.backupButton.isEnabled = state
        binding.restoreButton.isEnabled = (state && backupExists)
        binding.deleteButton.isEnabled = (state && backupExists)
    }

    companion object
}
