/*
 * Looks up each hard-coded drawable number through the app's Resources under Robolectric and
 * checks that it still names the expected drawable and that the drawable loads.
 */
package com.brasafen.media

import android.app.Application
import androidx.core.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The code passes these drawables as plain numbers (dialog and list icons); res/values/public.xml keeps them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinnedDrawablesTest {

    @Test
    fun numbersInTheCodeLoadTheirDrawables() {
        val app = RuntimeEnvironment.getApplication()
        val pinned = mapOf(
            2131230813 to "plus", 2131230814 to "ic_auto", 2131230840 to "checked",
            2131230877 to "ic_delete", 2131230878 to "ic_edit", 2131230879 to "v",
            2131230897 to "ic_type_oral", 2131230898 to "ic_type_practical", 2131230899 to "ic_type_written",
            2131230982 to "ic_warning", 2131230983 to "ic_weekday"
        )
        for ((id, name) in pinned) {
            // Type and entry name are joined into one string, so a number that now points at
            // another name or at a non-drawable resource fails showing both; an unassigned number
            // makes getResourceTypeName throw.
            assertEquals("drawable/$name", app.resources.getResourceTypeName(id) + "/" + app.resources.getResourceEntryName(id))
            assertNotNull(ContextCompat.getDrawable(app, id))
        }
    }
}
