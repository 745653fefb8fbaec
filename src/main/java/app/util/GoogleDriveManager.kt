/*
 * Backs up and restores a local SQLite database file in the Drive app-data space of a Google
 * account. Sign-in, whether silent or through the fragment, ends in initDriveService, which builds
 * the Drive client that every network call needs, and then tells the SignInListener. fileInfo
 * finds the newest remote file with a given name and deletes its same-named duplicates; delete and
 * restore build on it. Network work runs on new threads, and each result callback is posted back
 * to the activity's UI thread.
 */
package app.util

import android.app.Activity
import android.util.Log
import androidx.fragment.app.Fragment
import app.callback.BiTransformer
import app.callback.Transformer
import app.convert.DataAccess
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import com.google.api.client.extensions.android.json.AndroidJsonFactory
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.FileContent
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.google.api.services.drive.model.File
import com.brasafen.media.R
import java.io.FileOutputStream
import java.util.Collections

class GoogleDriveManager(val activity: Activity, private val fragForResult: Fragment) {

    /**
     * Set only by initDriveService after a successful sign-in. Until then any Drive call throws,
     * and the callers' catch blocks turn that into a false result.
     */
    private lateinit var drive:Drive
    private val signInClient = createSignInClient()
    private var signInListener: SignInListener? = null
    private val helper = DataAccess(activity)

    /**
     * Both silent and interactive success reach onSuccess only after the Drive client has been
     * built.
     */
    interface SignInListener {
        fun onSuccess(account: GoogleSignInAccount)
        fun onFailure()
        fun onSignOut()
    }

    fun setSignInListener(listener: SignInListener?) {
        this.signInListener = listener
    }

    companion object {
        private const val FILE_MIME = "application/x-sqlite3"
        private const val TAG = "GoogleDrive"
        const val REQ_CODE = 1
        /** The setting (a system property) that points the Drive client at a Drive file service. */
        const val ROOT_URL_SETTING = "drive.root.url"
    }

    /**
     * Requests only the Drive app-data scope plus the email, so the client can reach the app's
     * hidden appDataFolder and no other files in the user's Drive.
     */
    private fun createSignInClient(): GoogleSignInClient {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestScopes(Scope(DriveScopes.DRIVE_APPDATA))
            .requestEmail()
            .build()
        return GoogleSignIn.getClient(activity, gso)
    }

    fun silentLogin() {
        Log.i(TAG, "silentLogin()")
        // Binding the listener to the activity delivers completion on the main thread and drops it
        // once the activity stops.
        signInClient.silentSignIn().addOnCompleteListener(activity) { task ->
            onSilentSignIn(task)
        }
    }

    private fun onSilentSignIn(task: Task<GoogleSignInAccount>) {
        try {
            // getResult rethrows a failed sign-in as ApiException, so failures land in the catch
            // below.
            val account = task.getResult(ApiException::class.java)
            if (account != null) {
                Log.i(TAG, "silentLogin: SignIn OK")
                initDriveService(account)
                this.signInListener?.onSuccess(account)
            } else {
                Log.i(TAG, "silentLogin: SignIn NULL???")
                this.signInListener?.onFailure()
            }
        } catch (e: ApiException) {
            e.printStackTrace()
            Log.i(TAG, "silentLogin: SignIn FAIL")
            this.signInListener?.onFailure()
        }
    }


    private fun closeDatabase() {
        helper.database.close()
    }

    /**
     * Lists one page of at most 10 entries, so a match beyond that page is not seen. Of the
     * entries named fileName, the one with the latest createdTime is kept. For example, with a
     * held entry created at 100, a match at 200 deletes the held one and is kept, while a match at
     * 50 is itself deleted. result gets (true, file), (true, null) when nothing matches, or
     * (false, null) if the listing or any deletion throws.
     */
    fun fileInfo(fileName: String, result: BiTransformer<Boolean, File?>) {
        Log.i(TAG, "fileInfo")

        Thread {
            var foundFile: File? = null
            try {
                for (file in drive.files().list().setSpaces("appDataFolder")
                    .setPageSize(10)
                    .setFields("files(createdTime,id,name)").execute().files) {
                    if (file.get("name") == fileName) {
                        // Of two entries with the same name, the older one is deleted from Drive.
                        val older = foundFile
                        if (older != null && older.createdTime.value > file.createdTime.value) {
                            drive.files().delete(file.getId()).execute()
                            continue
                        }
                        if (older != null) drive.files().delete(older.getId()).execute()
                        foundFile = file
                    }
                }
                // Posted to the UI thread, so callers that need further network calls must start
                // their own thread.
                activity.runOnUiThread {
                    result(true, foundFile)
                }
            } catch (e: Exception) {
                activity.runOnUiThread {
                    result(false, null)
                }
            }
        }.start()
    }

    private fun deleteDriveFile(file: File, result: Transformer<Boolean>) {
        try {
            drive.files().delete(file.getId()).execute()
            activity.runOnUiThread {
                result(true)
            }
        } catch (e: Exception) {
            activity.runOnUiThread {
                result(false)
            }
        }
    }

    fun delete(fileName:String, result: Transformer<Boolean>) {
        Log.i(TAG, "delete")
        // This lambda runs on the UI thread, so the deletion needs a thread of its own. A missing
        // file counts as a successful delete.
        fileInfo(fileName) { res, file ->
            if (res) {
                if (file != null) {
                    Thread {
                        deleteDriveFile(file, result)
                    }.start()
                } else {
                    result(true)
                }
            } else {
                result(false)
            }
        }
    }


    /**
     * Backs up the database
     */
    fun backup(localFileIn: java.io.File, fileName: String, result: Transformer<Boolean>) {
        Log.i(TAG, "backup")
        // Copies the write-ahead log into the file, so the upload holds every committed write while
        // the database that the app shares stays open.
        helper.database.openHelper.writableDatabase.query("PRAGMA wal_checkpoint(FULL)").use { it.moveToFirst() }
        // Each call creates a new Drive entry even when one with this name exists; fileInfo later
        // keeps only the newest of them.
        val remoteFile = File().apply {
            name = fileName
            parents = Collections.singletonList("appDataFolder")
        }
        // FileContent reads localFileIn only when the upload runs on the thread below, so the file
        // must stay in place until result is called.
        val content = FileContent(FILE_MIME, localFileIn)
        Thread {
            try {
                val file = drive.files().create(remoteFile, content).execute()
                Log.i(TAG, "Backup file created id: ${file.getId()}")
                activity.runOnUiThread {
                    result(true)
                }
            } catch (e: Exception) {
                activity.runOnUiThread {
                    result(false)
                }
            }
        }.start()
    }

    /**
     * Fetches the remote file and writes its content to [localFileOut]
     */
    fun restore(fileName: String, localFileOut: java.io.File, result: Transformer<Boolean>) {
        Log.i(TAG, "restore")
        // Closed before the lookup so that the database file is not in use when the download
        // replaces it; this method does not reopen it.
        closeDatabase()
        fileInfo(fileName) { res, file ->
            if (res && file != null) {
                // The download goes to a temporary file, which replaces the database only once it
                // is complete; a failed download leaves the database as it was.
                val download = java.io.File(localFileOut.path + ".download")
                Thread {
                    try {
                        FileOutputStream(download).use {
                            drive.files().get(file.getId()).executeMediaAndDownloadTo(it)
                        }
                        // The old write-ahead log and shared-memory files belong to the replaced
                        // database; removing them stops SQLite from applying their pages to the
                        // restored file on the next open.
                        java.io.File(localFileOut.path + "-wal").delete()
                        java.io.File(localFileOut.path + "-shm").delete()
                        // renameTo returns false instead of throwing, so this check turns a failed
                        // replace into a false result.
                        if (!download.renameTo(localFileOut)) throw java.io.IOException("cannot replace $localFileOut")
                        activity.runOnUiThread {
                            result(true)
                        }
                    } catch (e: Exception) {
                        activity.runOnUiThread {
                            result(false)
                        }
                    }
                }.start()
            } else {
                // Reached both when the listing failed and when no file with that name exists.
                result(false)
            }
        }
    }

    /**
     * The result comes back through the fragment, whose onActivityResult must pass requestCode and
     * resultCode on to onActivityResult here.
     */
    fun signIn() {
        fragForResult.startActivityForResult(signInClient.signInIntent, REQ_CODE)
    }

    fun signOut() {
        signInClient.signOut()
        signInListener?.onSignOut()
    }


    /**
     * Other request codes are ignored. On RESULT_OK the account is read with
     * getLastSignedInAccount, not from the result intent. A null account or any other result code
     * is reported as a failure.
     */
    fun onActivityResult(requestCode:Int, resultCode:Int) {
        if (requestCode == REQ_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Log.i(TAG, "onActivityResult: OK")
                val account = GoogleSignIn.getLastSignedInAccount(activity)
                if (account != null) {
                    Log.i(TAG, "onActivityResult: SignIn OK")
                    initDriveService(account)
                    this.signInListener?.onSuccess(account)
                } else {
                    Log.i(TAG, "onActivityResult: SignIn FAIL")
                    this.signInListener?.onFailure()
                }
            } else {
                Log.i(TAG, "onActivityResult: CANCEL")
                this.signInListener?.onFailure()
            }
        }
    }

    /**
     * The credential asks for the same app-data scope as the sign-in options. Each call replaces
     * drive, so after a later sign-in the newer account's client is used.
     */
    private fun initDriveService(account: GoogleSignInAccount) {
        val credential = GoogleAccountCredential.usingOAuth2(
            activity,
            listOf(DriveScopes.DRIVE_APPDATA))
        credential.selectedAccount = account.account
        drive =
            Drive.Builder(NetHttpTransport(), AndroidJsonFactory.getDefaultInstance(), credential)
            .setApplicationName(activity.getString(R.string.app_name))
            .setRootUrl(System.getProperty(ROOT_URL_SETTING, "http://localhost:8086/"))
            .build()
    }
}
