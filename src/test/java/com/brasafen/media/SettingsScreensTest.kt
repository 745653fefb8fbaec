/*
 * Drives Main's years screen and its settings screens through real clicks and dialogs, then checks
 * both the views and the rows read back through the DAOs. Every test starts from the state
 * Host.freshDatabase sets up and a Main from startMain. Rows inserted through the DAOs before
 * navigating are what the screens then list. Each write is followed by idle(main) before its
 * result is read. The private helpers find views and list rows on Main, and setting reaches one
 * preference screen by way of the drawer.
 */
package com.brasafen.media

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.Subject
import app.settings.SettingsFragment
import com.brasafen.media.Host.clickText
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.brasafen.media.Host.db
import com.brasafen.media.Host.dialog
import com.brasafen.media.Host.idle
import com.brasafen.media.Host.pick
import com.brasafen.media.Host.shown
import com.brasafen.media.Host.startMain
import com.brasafen.media.Host.yes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    /**
     * Runs before every test; the tests rely on year 1 existing in the state it sets up and on no
     * year 2 or 3.
     */
    @Before
    fun freshDatabase() = Host.freshDatabase()

    private fun Main.view(id: Int): View = findViewById(id)

    /**
     * findViewHolderForAdapterPosition gives null for a position with no bound holder (not laid
     * out yet, or off screen), so the !! fails the test there at once.
     */
    private fun Main.row(list: Int, position: Int) =
        findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView

    /** Opens Settings from the drawer, then the preference [key]. */
    private fun Main.setting(key: String) {
        // Settings is opened from the drawer each time, so findPreference runs on the root
        // preference screen; the !! fails the test when key is not on that screen.
        pick(R.id.nav_settings)
        (shown() as PreferenceFragmentCompat).findPreference<Preference>(key)!!.performClick()
        idle(this)
    }

    @Test
    fun newYearNeedsANameAndSelectingItMovesMain() {
        val main = startMain()
        main.pick(R.id.nav_year)
        main.view(R.id.frag_years_new).performClick()
        val text = dialog().findViewById<EditText>(R.id.dialog_new_year_text)
        text.setText("")
        dialog().findViewById<View>(R.id.dialog_new_year_button).performClick()
        // An empty name must leave the dialog open with an error on its field instead of creating
        // a year.
        assertNotNull(text.error)
        text.setText("2040/2041")
        dialog().findViewById<View>(R.id.dialog_new_year_button).performClick()
        idle(main)
        // This second dialog is the one whose answer selects the new year; the drawer title,
        // Main.currentYearId and the card marker are all expected to follow it.
        dialog().yes()
        idle(main)
        assertEquals("2040/2041", main.binding.navigationView.menu.findItem(R.id.nav_year).title)
        // The fresh state holds only year 1, so the new year gets id 2.
        assertEquals(2, Main.currentYearId)
        // Rows 0 and 1 are the two years; exactly one, the new one, may show its selected marker.
        val marked = (0..1).map { main.row(R.id.frag_years_list, it) }.filter { it.findViewById<View>(R.id.frag_years_card_selected).isShown }
        assertEquals(listOf("2040/2041"), marked.map { it.findViewById<android.widget.TextView>(R.id.frag_years_card_name).text.toString() })
    }

    @Test
    fun yearsShowEachNameAndTheMarkerFollowsSelect() {
        val main = startMain()
        // Copies year 1 as ids 2 and 3, so the three years differ only in id and name.
        for (id in 2..3) db.yearsDao.insert(db.yearsDao.getById(1)!!.copy(id = id, name = "year $id"))
        main.pick(R.id.nav_year)
        fun marked() = (0..2).filter { main.row(R.id.frag_years_list, it).findViewById<View>(R.id.frag_years_card_selected).isShown }
        // A width above zero shows that each name view was laid out with room, not only bound.
        assertTrue((0..2).all { main.row(R.id.frag_years_list, it).findViewById<View>(R.id.frag_years_card_name).width > 0 })
        // Picks the row after the marked one, wrapping with % 3: if row 2 is marked, row 0 is
        // chosen.
        val other = (marked().single() + 1) % 3
        main.row(R.id.frag_years_list, other).findViewById<View>(R.id.frag_years_card_card).performClick()
        dialog().clickText(main.getString(R.string.select))
        idle(main)
        // That row, and no other, must now carry the marker.
        assertEquals(listOf(other), marked())
    }

    @Test
    fun yearsRenameAndDeleteOnlyAnotherYearWithItsSubjects() {
        val main = startMain()
        db.yearsDao.insert(db.yearsDao.getById(1)!!.copy(id = 2, name = "old"))
        // Year 2 gets a subject so its deletion can be checked to take that subject with it.
        db.subjectDao.insert(Subject(name = "Art", coefficient = -1f, useWeight = false, year = 2))
        main.pick(R.id.nav_year)
        // Row 0 is year 2 here, as the rename below lands on id 2, so the list is not in id order.
        main.row(R.id.frag_years_list, 0).findViewById<View>(R.id.frag_years_card_card).performClick()
        dialog().clickText(main.getString(R.string.rename))
        dialog().findViewById<EditText>(R.id.dialog_new_year_text).setText("older")
        dialog().findViewById<View>(R.id.dialog_new_year_button).performClick()
        idle(main)
        assertEquals("older", db.yearsDao.getById(2)!!.name)
        main.row(R.id.frag_years_list, 1).findViewById<View>(R.id.frag_years_card_card).performClick()
        dialog().clickText(main.getString(R.string.delete))
        dialog().yes()
        idle(main)
        // Row 1 is year 1; after the delete and yes() it must still exist.
        assertNotNull(db.yearsDao.getById(1))
        main.row(R.id.frag_years_list, 0).findViewById<View>(R.id.frag_years_card_card).performClick()
        dialog().clickText(main.getString(R.string.delete))
        dialog().yes()
        idle(main)
        assertNull(db.yearsDao.getById(2))
        // Deleting year 2 removed its subjects too: none remain for it.
        assertEquals(0, db.subjectDao.getAllInYear(2).size)
    }

    @Test
    fun evaluationSystemPickedOrCustomIsSavedOnTheYear() {
        val main = startMain()
        main.setting("evaluation_system")
        // Confirming row 11 must save numeric false and non-numeric type 1 on year 1.
        main.row(R.id.frag_evaluation_system_list, 11).performClick()
        dialog().yes()
        idle(main)
        assertEquals(false to 1, db.yearsDao.getById(1)!!.let { it.isEvaluationSystemNumeric to it.evaluationSystemNonNumericType })
        // Row 12 opens the custom range dialog; its from and to fields become evaluationSystemFrom
        // and evaluationSystemTo.
        main.row(R.id.frag_evaluation_system_list, 12).performClick()
        dialog().findViewById<EditText>(R.id.dialog_evaluation_system_custom_from).setText("1")
        dialog().findViewById<EditText>(R.id.dialog_evaluation_system_custom_to).setText("5")
        dialog().yes()
        idle(main)
        assertEquals(listOf(1, 5), db.yearsDao.getById(1)!!.let { listOf(it.evaluationSystemFrom, it.evaluationSystemTo) })
        // A number too long for an int stops at the field's length instead of failing to parse.
        main.row(R.id.frag_evaluation_system_list, 12).performClick()
        dialog().findViewById<EditText>(R.id.dialog_evaluation_system_custom_from).setText("1")
        dialog().findViewById<EditText>(R.id.dialog_evaluation_system_custom_to).setText("50000000000")
        dialog().yes()
        idle(main)
        // The 11 digits typed become 500000000, the first 9, so the field keeps 9 characters.
        assertEquals(500000000, db.yearsDao.getById(1)!!.evaluationSystemTo)
    }

    @Test
    fun periodsQuantityIsSaved() {
        val main = startMain()
        main.setting("periods_quantity")
        dialog().findViewById<View>(R.id.frag_settings_dialog_periods_quantity_more).performClick()
        dialog().findViewById<View>(R.id.frag_settings_dialog_periods_quantity_confirm).performClick()
        idle(main)
        assertEquals(3, db.yearsDao.getById(1)!!.periodsQuantity)
    }

    @Test
    fun gradeColoursAddDeleteAllAndReset() {
        val main = startMain()
        main.setting("grades_colors")
        // The fresh state has two grade colours; the reset below must bring back that same count.
        assertEquals(2, main.findViewById<RecyclerView>(R.id.frag_grades_colors_list).adapter!!.itemCount)
        main.view(R.id.frag_grades_colors_add).performClick()
        dialog().findViewById<EditText>(R.id.frag_grades_colors_dialog_add_condition).setText("8")
        dialog().findViewById<View>(R.id.frag_grades_colors_dialog_add_confirm).performClick()
        idle(main)
        assertEquals(3, main.findViewById<RecyclerView>(R.id.frag_grades_colors_list).adapter!!.itemCount)
        // Menu actions run by id through the toolbar menu, as a tap on the item would; remove must
        // clear every colour once yes() is called.
        main.binding.toolbar.menu.performIdentifierAction(R.id.frag_vote_colors_remove, 0)
        dialog().yes()
        idle(main)
        assertEquals(0, main.findViewById<RecyclerView>(R.id.frag_grades_colors_list).adapter!!.itemCount)
        main.binding.toolbar.menu.performIdentifierAction(R.id.frag_vote_colors_reset, 0)
        dialog().yes()
        idle(main)
        assertEquals(2, main.findViewById<RecyclerView>(R.id.frag_grades_colors_list).adapter!!.itemCount)
    }

    @Test
    fun defaultGradeColourIsPickedFromTheStoredOneAndSaved() {
        val main = startMain()
        main.setting("grades_colors")
        main.view(R.id.frag_grades_colors_default_color).performClick()
        idle(main)
        // The ColorPickerDialog may sit in the activity's manager or in a fragment's child
        // manager, so both levels are searched and exactly one must be found.
        val picker = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }
            .filterIsInstance<ColorPickerDialog>().single()
        assertEquals(Color.parseColor("#df4e4d"), picker.requireArguments().getInt("color"))
        // onColorChanged sets the colour as a pick in the picker would; the positive button then
        // saves it.
        picker.onColorChanged(Color.GREEN)
        (picker.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(main)
        // The colour is stored as the decimal text of the signed Int, so an opaque colour such as
        // Color.GREEN is saved as a negative number (-16711936).
        assertEquals(Color.GREEN.toString(), db.preferenceDao.findByName("vote_colors_default"))
    }

    @Test
    fun librariesContactsAndVersion() {
        val main = startMain()
        main.pick(R.id.nav_settings)
        // The version preference summary is built as "name (code)"; this build gives 1.0 and 1.
        assertEquals("1.0 (1)", (main.shown() as SettingsFragment).findPreference<Preference>("version")!!.summary)
        main.setting("ext_lib")
        // Four libraries are listed, and row 0's license button must start a browser intent on
        // that library's license page.
        assertEquals(4, main.findViewById<RecyclerView>(R.id.frag_ext_lib_list).adapter!!.itemCount)
        main.row(R.id.frag_ext_lib_list, 0).findViewById<View>(R.id.license).performClick()
        // The started intent is read from the Robolectric shadow of Main, so no browser has to
        // exist.
        assertEquals(Intent.ACTION_VIEW to "https://github.com/jaredrummler/ColorPicker/blob/master/LICENSE",
            shadowOf(main).nextStartedActivity.let { it.action to it.dataString })
        main.setting("contacts")
        (main.shown() as PreferenceFragmentCompat).findPreference<Preference>("facebook")!!.performClick()
        // For the contact entry only the action is checked, not the address it opens.
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).nextStartedActivity.action)
    }
}
