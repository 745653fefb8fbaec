package app.util

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.ModelActivity
import com.google.android.material.snackbar.Snackbar
import com.brasafen.media.ActivityAdd
import com.brasafen.media.R

/**
 * Built from either a plain Context or a ModelActivity; only the ModelActivity form sets activity,
 * so fragment changes and snackbars do nothing when built from a plain Context.
 */
class AppHelper {
	private val context: Context
	private var activity: ModelActivity? = null

	constructor(context: Context) {
		this.context = context
	}

	constructor(activity: ModelActivity) {
		this.context = activity
		this.activity = activity
	}

	/**
	 * Check if the device has Internet connection enable.
	 *
	 * @return true if has Internet connection, false otherwise.
	 */
	private val isNetworkAvailable: Boolean
		get() {
			val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
			// activeNetworkInfo is null when no network is active, which makes the result false.
			val networkInfo = connectivityManager.activeNetworkInfo
			return networkInfo?.isConnected ?: false
		}

	/**
	 * Opens a mail client to send an email.
	 *
	 * @param address the email address of the receipt.
	 * @param subject the subject of the email.
	 */
	private fun sendEmail(address: String, subject: String) {
		// ACTION_SENDTO with a mailto: URI limits the chooser to mail apps; if none is installed,
		// a toast is shown instead of crashing.
		val mailIntent = Intent(Intent.ACTION_SENDTO)
		mailIntent.data = Uri.parse("mailto:$address")
		mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
		mailIntent.putExtra(Intent.EXTRA_TEXT, "")

		try {
			context.startActivity(Intent.createChooser(mailIntent, context.getString(R.string.send_mail)))
		}
		catch (ex: ActivityNotFoundException) {
			Toast.makeText(context, context.getString(R.string.no_mail_client), Toast.LENGTH_SHORT).show()
		}
	}

	/**
	 * Launches ActivityAdd
	 *
	 * @param frag Fragment to add to ActivityAdd
	 * @param extra extra bundle
	 */

	@JvmOverloads
	fun startActivityWithFragment(frag: String, extra: Bundle? = null) {
		val intent = Intent(context, ActivityAdd::class.java)
		intent.putExtra("frag", frag)
		// The "extra" key is only added when a bundle is given, so it is absent rather than null.
		if (extra != null) {
			intent.putExtra("extra", extra)
		}
		context.startActivity(intent)
	}

	@JvmOverloads
	fun replaceFragment(fragment: Fragment, addToBackStack: Boolean = false, backStackName: String? = null, clearBackStack: Boolean = false,
						bundle: Bundle? = null, animate: Boolean = false, animIn: Int = R.anim.fade_in,
						animOut: Int = R.anim.fade_out, allowStateLoss: Boolean = false) {
		// This runs before the activity check, so it still happens when no activity is set.
		if (bundle != null) {
			fragment.arguments = bundle
		}

		// Without an activity there is no fragment manager, so the call returns silently.
		val manager = activity?.supportFragmentManager ?: return
		if (clearBackStack) {
			manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
		}
		val fragmentTransaction = manager.beginTransaction()
		if (animate) {
			fragmentTransaction.setCustomAnimations(animIn, animOut)
		}
		fragmentTransaction.replace(R.id.main_frag, fragment)
		if (addToBackStack) {
			fragmentTransaction.addToBackStack(backStackName)
		}
		if (allowStateLoss) fragmentTransaction.commitAllowingStateLoss() else fragmentTransaction.commit()
		manager.executePendingTransactions()
	}

	/**
	 * Show an AlertDialog if there is a problem connecting to the server.
	 * Show a friendly message to the user explaining the type of problem recognized.
	 */
	fun showConnectionError() {
		val builder = AlertDialog.Builder(context)
		builder.setIcon(R.drawable.ic_warning)
		builder.setTitle(R.string.connection_error)
		// Choose the message from local connectivity: if the device is online, the server is
		// assumed to be the problem.
		if (isNetworkAvailable) builder.setMessage(R.string.login_server_error_message) else builder.setMessage(R.string.no_internet_connection)
		builder.setPositiveButton(android.R.string.ok, null)
		builder.show()
	}

	/**
	 * Show an AlertDialog if there is a HTTP error connecting to the server.
	 * Show a friendly message to the user explaining the type of problem recognized.
	 */
	fun showHttpError(msg: String?, code: Int) {
		// A 503 gets a maintenance dialog. Any other code is logged and shown as a snackbar, and a
		// null msg appears as "null".
		if (code == 503) {
			// Server under maintenance
			val builder = AlertDialog.Builder(context)
			builder.setIcon(R.drawable.ic_warning)
			builder.setTitle(R.string.connection_error)
			builder.setMessage(R.string.login_server_maintenance_message)
			builder.setPositiveButton(android.R.string.ok, null)
			builder.show()
		}
		else {
			val error = "Error $code: $msg"
			showErrorSnackbar(error)
			Log.e("Util", error)
		}
	}

	/**
	 * Converts DP to pixel.
	 *
	 * @param dip dp value
	 * @return pixel value
	 */
	fun dpToPx(dip: Int): Int {
		// Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5, so 5 px.
		return (dip * context.resources.displayMetrics.density + 0.5f).toInt()
	}

	/**
	 * Uses the same "frag" key as startActivityWithFragment, plus the id of the item to edit.
	 */
	fun startEditActivity(frag: String, id: Int) {
		val intent = Intent(context, ActivityAdd::class.java)
		intent.putExtra("frag", frag)
		intent.putExtra("editId", id)
		context.startActivity(intent)
	}

	fun openFacebookPage() {
		try {
			// Open app
			context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000")))
		} catch (e: Exception) {
			// Open browser
			context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage")))
		}
	}

	/** AddTimetableFragment's name for startActivityWithFragment. */
	fun openFragment(frag: String) = startActivityWithFragment(frag)

	fun formatNumber(num: Float): String {
		val int = num.toInt()
		// Whole values drop the ".0": 3.0 gives "3" and 3.5 gives "3.5". Values beyond Int range
		// saturate in toInt, fail the check and keep the Float form.
		return if (num == int.toFloat()) int.toString() else num.toString()
	}

	val appVersion: String
		get() {
			val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
			// A null versionName is printed as "null".
			return pInfo.versionName + " (" + pInfo.versionCode + ")"
		}

	fun sendSupportEmail() {
		sendEmail("support@mail.example", "${context.getString(R.string.main_drawer_help)}: ${context.getString(R.string.app_name)} $appVersion")
	}

	fun openAppSettings() {
		val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
		// NEW_TASK is required when context is not an Activity, such as the application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		context.startActivity(intent)
	}

	fun openMailApp() {
		val intent = Intent(Intent.ACTION_MAIN)
		intent.addCategory(Intent.CATEGORY_APP_EMAIL)
		try {
			context.startActivity(intent)
		} catch (exception: ActivityNotFoundException) {
			Toast.makeText(context, context.getString(R.string.no_mail_client), Toast.LENGTH_SHORT).show()
		}
	}

	fun openPlayStore() {
		context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.app")))
	}

	fun shareApp() {
		val intent = Intent(Intent.ACTION_SEND)
		intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.app")
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.fun_share_subject))
		intent.type = "text/plain"
		context.startActivity(Intent.createChooser(intent, context.getString(R.string.main_drawer_share)))
	}
	/**
	 * Show a snackbar with a defined message
	 * @param errorText message to show in the Snackbar
	 */
	fun showErrorSnackbar(errorText: String) {
		// Snackbars go on the activity's content view; without an activity nothing is shown.
		if (activity == null) {
			return
		}
		val snackbar = Snackbar.make(activity!!.findViewById(android.R.id.content), errorText, Snackbar.LENGTH_LONG)
		// Red
		snackbar.view.setBackgroundColor(Color.parseColor("#d61616"))
		(snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView).setTextColor(Color.WHITE)
		snackbar.show()
	}

	/**
	 * Set the strike through to a TextView
	 *
	 * @param strikeThrough true if you want the strike through, false otherwise
	 */
	fun setStrikeThrough(tv: TextView, strikeThrough: Boolean) {
		if (strikeThrough) {
			// OR keeps the other paint flags; removeStrikeThrough clears only this bit.
			tv.paintFlags = tv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
		}
		else {
			removeStrikeThrough(tv)
		}
	}

	@JvmOverloads
	fun truncateText(text: String, maxLength: Int, removeEnter: Boolean = true): String {
		var text_trunc = text
		if (removeEnter) {
			// Newlines are replaced before measuring, so ". " counts toward maxLength.
			text_trunc = text_trunc.replace("\n", ". ")
		}
		if (text_trunc.length > maxLength) {
			// The result can be up to maxLength + 3 characters: "ab\ncd" with maxLength 4 gives
			// "ab. ...". A negative maxLength makes substring throw.
			text_trunc = text_trunc.substring(0, maxLength)
			text_trunc += "..."
		}
		return text_trunc
	}

	/**
	 * Remove the strike through to a TextView
	 */
	fun removeStrikeThrough(tv: TextView) {
		tv.paintFlags = tv.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
	}
}
