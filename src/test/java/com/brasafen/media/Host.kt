/*
 * Host gathers the helpers the tests share. It gives the application context and the database on
 * each access, runs posted work and draws frames through idle, starts Main as the launcher does,
 * and adds small extensions for the shown fragment, drawer picks and dialogs. It keeps no state of
 * its own besides a one-pixel canvas, so tests may call it in any order.
 */
package com.brasafen.media

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.brasafen.media.db.base.MainDb
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The host's part in the tests: it runs what the app posts, lets its threads finish and draws frames. */
object Host {
    val context: MyApp get() = ApplicationProvider.getApplicationContext()
    val db: MainDb get() = MainDb.getInstance(context)
    /**
     * A 1×1 bitmap serves only as a drawing target, so views draw without a screen.
     */
    private val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))

    /**
     * A new database for each test. The view model factory keeps the first test's application, so
     * the database is opened here, with this test's one, before the app asks for it.
     */
    fun freshDatabase() {
        db.reset()
        db.openHelper.writableDatabase
    }

    /**
     * Each of 30 rounds sleeps 20 ms so worker threads can progress, advances the looper clock by
     * 40 ms and draws a frame: about 0.6 s of real time and 1.2 s of looper time in all.
     */
    fun idle(activity: Activity? = null) = repeat(30) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40))
        activity?.window?.decorView?.draw(frame)
    }

    /** Launches Main as the launcher does; [complete] gives the current year an evaluation system first. */
    fun startMain(complete: Boolean = true): Main {
        // Year 1 must exist; giving it a 0..10 scale makes Main treat it as complete.
        if (complete) db.yearsDao.update(db.yearsDao.getById(1)!!.copy(evaluationSystemFrom = 0, evaluationSystemTo = 10))
        // The package manager's launch intent starts Main the way the launcher would.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        return Robolectric.buildActivity(Main::class.java, launch).setup().get().also { idle(it) }
    }

    fun Main.shown() = supportFragmentManager.findFragmentById(R.id.main_frag)

    fun Main.pick(item: Int) {
        // The drawer opens without animation before the item runs, as it does for a user.
        binding.drawerLayout.openDrawer(binding.navigationView, false)
        binding.navigationView.menu.performIdentifierAction(item, 0)
        idle(this)
    }

    fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * Unlike a contains search, this needs the whole text to match exactly, and !! fails the test
     * when nothing does.
     */
    fun Dialog.clickText(text: String) = find(window!!.decorView) { it is TextView && it.text.toString() == text }!!.performClick()

    fun Dialog.yes() = when (this) {
        is AlertDialog -> getButton(DialogInterface.BUTTON_POSITIVE)
        else -> (this as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
    }.performClick()

    /**
     * Depth-first search that checks a view before its children and returns the first match, or
     * null.
     */
    fun find(view: View, match: (View) -> Boolean): View? = if (match(view)) view else
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), match) } }
}
