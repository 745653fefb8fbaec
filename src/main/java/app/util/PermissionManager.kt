/*
 * Runs Android runtime permission requests for one activity and reports the outcome through a
 * PermissionListener. request stores the message and listener, then either reports granted at once
 * or asks the system with a random request code; the activity must pass its results on to
 * handleResult. Denied results lead to a rationale dialog that can ask again, or to a settings
 * dialog that opens the app settings and keeps the permissions as pending; requestPending then
 * rechecks them and clears the list.
 */
package app.util

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.brasafen.media.R
import java.util.Random

class PermissionManager(val activity: Activity) {
    private val settingsHelper: AppHelper
    /**
     * Set by each request call; later dialogs and results use the latest values.
     */
    private lateinit var message: String
    /**
     * Filled when the user picks Settings; rechecked and cleared by requestPending.
     */
    private val pendingPermissions: ArrayList<String> = ArrayList()
    /**
     * -1 until the first request; handleResult drops results carrying any other code.
     */
    private var requestCode = -1
    private lateinit var listener: PermissionListener

    init {
        settingsHelper = AppHelper(activity)
    }

    private fun requestPermissions(permissions: Array<String>) {
        // A fresh code in 0..9999 on each request, so results of an earlier request are dropped.
        requestCode = Random().nextInt(10000)
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    /**
     * True as soon as any permission calls for a rationale.
     */
    private fun shouldShowRationale(permissions: ArrayList<String>): Boolean {
        for (permission in permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true
            }
        }
        return false
    }

    private fun showRationaleDialog(permissions: Array<String>) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.permission_manager_default_title)
        builder.setMessage(message)
        builder.setCancelable(false)
        // OK asks again for only the denied permissions, so the answer comes back through
        // handleResult.
        builder.setPositiveButton(
            android.R.string.ok
        ) { dialogInterface: DialogInterface?, i: Int ->
            requestPermissions(
                permissions
            )
        }
        builder.setNegativeButton(
            android.R.string.cancel
        ) { dialog: DialogInterface?, which: Int -> listener.onDenied() }
        builder.show()
    }

    private fun showSettingsDialog(permissions: Array<String>) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.permission_manager_default_title)
        builder.setMessage(message)
        builder.setCancelable(false)
        builder.setPositiveButton(
            R.string.settings
        ) { dialog: DialogInterface?, which: Int ->
            settingsHelper.openAppSettings()
            // Opening settings gives no result, so the permissions are kept for requestPending
            // instead of being reported now.
            pendingPermissions.addAll(permissions)
        }
        builder.setNegativeButton(
            android.R.string.cancel
        ) { dialog: DialogInterface?, which: Int -> listener.onDenied() }
        builder.show()
    }

    private fun areAllGranted(permissions: Array<String>): Boolean {
        // Checks and logs every permission instead of stopping at the first denied one.
        var areAllGranted = true
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    permission
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                Log.i("PermissionManager", "$permission GRANTED")
            } else {
                Log.e("PermissionManager", "$permission DENIED")
                areAllGranted = false
            }
        }
        return areAllGranted
    }

    fun handleResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        Log.i(
            "PermissionManager",
            "onRequestPermissionsResult: requestCode: $requestCode, tmpCode: ${this.requestCode}"
        )
        // A result with a different code is dropped without calling the listener.
        if (this.requestCode != requestCode) {
            return
        }
        // Empty results mean the request was interrupted: that counts as a cancel.
        if (grantResults.isEmpty()) {
            listener.onDenied()
            return
        }
        val deniedPermission: ArrayList<String> = ArrayList()
        // Results pair with permissions by index.
        for (i in grantResults.indices) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                Log.i("PermissionManager", "Permission GRANT: " + permissions[i])
            } else {
                Log.i("PermissionManager", "Permission DENIED: " + permissions[i])
                deniedPermission.add(permissions[i])
            }
        }
        // For example, permissions [A, B] with results [granted, denied] collect only B and take
        // the else branch.
        if (deniedPermission.size == 0) {
            Log.i("PermissionManager", "All permission are GRANTED")
            // User accept all permissions, you can continue your actions here
            listener.onGranted()
        } else {
            Log.i("PermissionManager", "One or more permission are DENIED")
            // A rationale dialog appears if any denied permission calls for one; otherwise the
            // user is sent to settings.
            if (shouldShowRationale(deniedPermission)) {
                showRationaleDialog(deniedPermission.toTypedArray())
            } else {
                showSettingsDialog(deniedPermission.toTypedArray())
            }
        }
    }

    /**
     * Asks for the permissions not granted yet; [message] explains them if they are denied.
     */
    fun request(permissions: Array<String>, message: String, listener: PermissionListener) {
        this.message = message
        this.listener = listener
        // If all are granted, success is reported without a prompt; otherwise the whole array is
        // requested, including those already granted.
        if (areAllGranted(permissions)) listener.onGranted() else requestPermissions(permissions)
    }

    fun requestPending() {
        // Non-empty only after Settings was pressed; all must be granted now, or the settings
        // dialog is shown again.
        if (!pendingPermissions.isEmpty()) {
            if (areAllGranted(pendingPermissions.toTypedArray<String>())) {
                listener.onGranted()
            } else {
                showSettingsDialog(pendingPermissions.toTypedArray())
            }
        }
        // Clearing after showing the dialog is fine because the dialog holds its own array;
        // pressing Settings again refills the list.
        pendingPermissions.clear()
    }

    /**
     * The settings route delays the answer until requestPending; Cancel in either dialog calls
     * onDenied.
     */
    interface PermissionListener {
        fun onGranted()
        fun onDenied()
    }
}
