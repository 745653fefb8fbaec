/*
 * ScreenTestSupport prepares the database and drives Main and ActivityAdd for the subject and
 * grade tests. seedYear must run before startMain: it gives the default year an evaluation system
 * and sets the MyApp.currentYear and Main.period statics that the screens and addSubject read.
 * Forms are opened from the intent the last click started and saved by their button. row lays the
 * list out so a row's view exists. ActionDialogs picks a row of the dialog shown last by finding
 * its clickable list.
 */
package app.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.model.Subject
import com.brasafen.media.ActivityAdd
import com.brasafen.media.Main
import com.brasafen.media.MyApp
import com.brasafen.media.R
import com.brasafen.media.db.base.MainDb
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Seeds the database with a complete year, starts screens as the app does and waits for threads. */
object ScreenTestSupport {
    /**
     * Fetched on every use, so after a reset it gives whatever instance getInstance returns then.
     */
    val db: MainDb get() = MainDb.getInstance(ApplicationProvider.getApplicationContext())

    /** Gives the default year a 1-10 evaluation system, so Main stays open, and returns its id. */
    fun seedYear(): Int {
        val year = db.yearsDao.getLatest()!!
        db.yearsDao.update(year.copy(evaluationSystemFrom = 1, evaluationSystemTo = 10))
        // Re-read after the update, so the static holds the stored values, evaluation system
        // included.
        MyApp.currentYear = db.yearsDao.getById(year.id)!!
        Main.period = 1 // a static the period picker changes
        return year.id
    }

    fun addSubject(name: String, coefficient: Float = -1f, useWeight: Boolean = false): Subject {
        db.subjectDao.insert(Subject(name = name, coefficient = coefficient, useWeight = useWeight, year = MyApp.currentYear.id))
        // Read back by name to learn the generated id. With duplicate names, the first match in
        // the year is returned.
        return db.subjectDao.getAllInYear(MyApp.currentYear.id).first { it.name == name }
    }

    fun startMain(agenda: Boolean = false): Main {
        val intent = Intent(ApplicationProvider.getApplicationContext(), Main::class.java)
        // This extra makes Main start as if opened from an agenda notification.
        if (agenda) intent.putExtra("from", "from_notification_agenda")
        val main = Robolectric.buildActivity(Main::class.java, intent).setup().get()
        // Waits for the first fragment's view, not just the fragment, so tests can look up its
        // widgets at once.
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.main_frag)?.view != null }
        return main
    }

    /** Opens the form that the last click started, as ActivityAdd would be started. */
    fun startedForm(from: android.app.Activity): ActivityAdd {
        val intent = shadowOf(from).nextStartedActivity
        // Consumes the last started intent, so a second call needs a new click.
        return Robolectric.buildActivity(ActivityAdd::class.java, intent).setup().get()
    }

    fun save(form: ActivityAdd) {
        form.findViewById<View>(R.id.activity_add_button).performClick()
        // Times out if validation rejects the form, since the form then stays open.
        waitUntil { form.isFinishing }
    }

    fun waitUntil(condition: () -> Boolean) {
        repeat(300) {
            // Unlike the top-level waitUntil, idle() runs only work that is already due and does
            // not move the looper clock. It allows 300 rounds with 20 ms sleeps.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met in time")
    }

    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        val exactly = View.MeasureSpec.EXACTLY
        // Measuring and laying out at a fixed 1080 by 4000 size makes the RecyclerView bind the
        // row it scrolled to. Without a layout, findViewHolderForAdapterPosition gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(4000, exactly))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}

/** Picks a row of the ActionDialog shown last (rows are added in the order the screen adds them). */
object ActionDialogs {
    fun pick(index: Int) {
        var rows: android.view.ViewGroup? = null
        ScreenTestSupport.waitUntil {
            val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
            // Recomputed each round, because the dialog and its rows may appear only after later
            // looper work.
            rows = if (dialog != null && dialog.isShowing) findRows(dialog.window!!.decorView) else null
            (rows?.childCount ?: 0) > index
        }
        rows!!.getChildAt(index).performClick()
    }

    private fun findRows(view: View): android.view.ViewGroup? {
        // The rows are the LinearLayout directly inside a ScrollView whose first child has a click
        // listener. The search is depth-first and returns the first such list.
        if (view is android.widget.ScrollView && view.getChildAt(0) is android.widget.LinearLayout) {
            val list = view.getChildAt(0) as android.widget.LinearLayout
            if (list.childCount > 0 && list.getChildAt(0).hasOnClickListeners()) return list
        }
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) findRows(view.getChildAt(i))?.let { return it }
        return null
    }
}
