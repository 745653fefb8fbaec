/*
 * converter() stores a year with the given evaluation system in MyApp.currentYear and only then
 * builds a GradeConverter, so each converter follows that year. The tests cover validation for
 * numeric ranges, for letter sets and for numeric-text sets, and conversion to the internal
 * 0..10000 scale and back.
 */
package app.util

import app.model.YearsObj
import com.brasafen.media.MyApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Grade validation and the 0..10000 scale follow the current year's evaluation system. */
@RunWith(RobolectricTestRunner::class)
class GradeConverterTest {

    private fun converter(from: Int = -1, to: Int = -1, numeric: Boolean = true, type: Int = -1): GradeConverter {
        MyApp.currentYear = YearsObj(name = "2025/2026", evaluationSystemFrom = from, evaluationSystemTo = to,
            isEvaluationSystemNumeric = numeric, evaluationSystemNonNumericType = type)
        return GradeConverter(RuntimeEnvironment.getApplication())
    }

    @Test
    fun numericGradesMustBeInTheScaleWithADot() {
        val grades = converter(from = 1, to = 10)
        assertTrue(grades.isValidGrade("6.5"))
        // 10.5 lies above a 1..10 scale.
        assertFalse(grades.isValidGrade("10.5"))
        // A comma as the decimal separator is refused; only a dot is accepted.
        assertFalse(grades.isValidGrade("6,5"))
        // A reversed 10..1 scale still accepts 3, so the range check does not depend on which end
        // is larger.
        assertTrue(converter(from = 10, to = 1).isValidGrade("3"))
    }

    @Test
    fun lettersAndNumericTextAreCheckedAgainstTheirOwnSets() {
        val letters = converter(numeric = false, type = 1)
        assertTrue(letters.isValidGrade("B+"))
        assertFalse(letters.isValidGrade("G"))
        val numericText = converter(numeric = false, type = 2)
        // A half written as ½ counts as valid numeric text, as does a whole number such as 10.
        assertTrue(numericText.isValidGrade("7½"))
        assertTrue(numericText.isValidGrade("10"))
        assertFalse(numericText.isValidGrade("B"))
    }

    @Test
    fun gradesRoundTripThroughTheInternalScale() {
        val grades = converter(from = 1, to = 10)
        // On 1..10, 5.5 lies halfway: (5.5 - 1) / (10 - 1) = 0.5, and 0.5 × 10000 = 5000.
        assertEquals(5000f, grades.parseGrade("5.5"), 0.01f)
        assertEquals("5.5", grades.formatGrade(5000f))
        val numericText = converter(numeric = false, type = 2)
        // A half survives the round trip through the internal scale and is written back in the
        // same ½ form.
        assertEquals("7½", numericText.formatGrade(numericText.parseGrade("7½")))
    }
}
