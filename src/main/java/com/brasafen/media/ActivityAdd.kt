/*
 * Hosts one add/edit form fragment, picked from the launching intent's extras, and saves it off
 * the main thread. onCreate reads the "frag" and "editId" extras, places the chosen FormFragment
 * with the whole bundle, and wires the button to save(). save() asks the fragment to validate,
 * then calls initialize() to insert or onOptionSelected(editId) to update, then finishes.
 */
package com.brasafen.media

import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import app.databinding.AddActivityBinding
import app.grades.AddExamFragment
import app.grades.AddGradeFragment
import app.grades.AddHomeworkFragment
import app.grades.AddReminderFragment
import app.grades.AddSubjectFragment
import app.grades.AddTimetableFragment
import app.settings.AppViewModel
import app.ui.FormFragment
import app.ui.ModelActivity
import app.util.AppHelper

class ActivityAdd : ModelActivity() {
    private lateinit var binding: AddActivityBinding
    lateinit var util: AppHelper

    private lateinit var frag: FormFragment
    /**
     * -1 means insert mode; any other value comes from the "editId" extra and is passed to the
     * fragment as the entry to update.
     */
    private var editId: Int = -1

    /** Set while a save runs, so that repeated taps start no second save. */
    @Volatile
    private var saving = false

    /**
     * Validation and the write run on a background thread. saving is cleared only when validation
     * fails, because a successful save ends with finish().
     */
    fun save() {
        if (saving) return
        saving = true
        Thread {
            // Validate inputs
            if (!frag.isValid()) {saving = false; return@Thread}
            // Insert or update the entry
            if (editId == -1) {
                // Insert
                frag.initialize()
            } else {
                // Update
                frag.onOptionSelected(editId)
            }
            // Close this activity
            finish()
        }.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        appModel = ViewModelProvider(this)[AppViewModel::class.java]
        util = AppHelper(this)

        // Setup toolbar
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
        }

        // Get which add fragment and edit id from bundle
        val b = intent.extras
        if (b != null) {
            // A missing "editId" key gives -1, so the form opens in insert mode and the button
            // keeps its default label.
            editId = b.getInt("editId", -1)
            // Delegate fragment type
            when (b.getString("frag")) {
                "AddGrade" -> frag = AddGradeFragment()
                "AddTimetable" -> frag = AddTimetableFragment()
                "AddReminder" -> frag = AddReminderFragment()
                "AddHomework" -> frag = AddHomeworkFragment()
                "AddExam" -> frag = AddExamFragment()
                "AddSubject" -> frag = AddSubjectFragment()
            }

            // Position the proper fragment
            util.replaceFragment(frag, bundle = b)

            // Setup Add/Edit button
            if (editId != -1) binding.addButton.setText(R.string.edit)
            binding.addButton.setOnClickListener { save() }
        } else {
            // With no extras there is no form to show, so the activity closes as if back were
            // pressed.
            onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar Up arrow behaves like back, and the item is still passed on to super.
        if (item.itemId == android.R.id.home) {
            // Same behavior of back button
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
