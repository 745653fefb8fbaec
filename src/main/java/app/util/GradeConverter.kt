/*
 * Converts grades between an internal 0 to 10000 scale and the text shown for the current year's
 * evaluation system, and checks what the user may type. gradeSettings decides the mode: numeric
 * grades map linearly between from and to, while non-numeric type 1 indexes letterGrades and type
 * 2 indexes numericGrades. parseGrade turns text into the internal value and formatGrade turns it
 * back, and isValidGrade and applyGradeInputFilter follow the same mode.
 */
package app.util

import android.content.Context
import android.text.InputFilter
import android.text.InputFilter.AllCaps
import android.text.InputFilter.LengthFilter
import android.text.InputType
import android.text.Spanned
import android.widget.EditText
import app.model2.ObjEvaluationSystem
import app.regex.RegexValidator
import com.brasafen.media.MyApp
import com.brasafen.media.R
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class GradeConverter(private val context: Context) {
	private val gradeSettings: ObjEvaluationSystem = YearState(MyApp.currentYear).toEvaluationSystem()

	fun getTypeLabel(type: String): String {
		return when (type) {
			"scritto" -> context.getString(R.string.voti_type_written)
			"orale" -> context.getString(R.string.voti_type_oral)
			"pratico" -> context.getString(R.string.voti_type_practical)
			"homework" -> context.getString(R.string.homework)
			else -> "Error"
		}
	}

	fun isValidGrade(sGrade: String): Boolean {
		var result: Boolean
		if (gradeSettings.isNumeric) {
			// Accepts digits with at most two decimals, so 7.25 passes while 7.255 and -1 do not.
			val regExpV = RegexValidator("[0-9]+(\\.[0-9]{1,2})?")
			result = regExpV.validate(sGrade)
			if (result) {
				val grade = sGrade.toFloat()
				// The range may run either way; with from 10 and to 1, 4.5 passes because 1 <= 4.5
				// <= 10.
				result = if (gradeSettings.from < gradeSettings.to) {
					gradeSettings.from <= grade && grade <= gradeSettings.to
				}
				else {
					gradeSettings.to <= grade && grade <= gradeSettings.from
				}
			}
		} else if (gradeSettings.nonNumericType == 2) {
			result = sGrade in numericGrades
		} else {
			val regExpV = RegexValidator("[A-F][+\\-]?")
			result = regExpV.validate(sGrade)
		}
		return result
	}

	fun formatGrade(grade: Float): String {
		return if (gradeSettings.isNumeric) {
			val value = if (grade == 0f) {
				gradeSettings.from.toFloat()
			} else {
				// The inverse of parseGrade, from + (to - from) * grade / 10000, so with from 1
				// and to 10 a stored 5000 shows as 5.5.
				gradeSettings.from + (gradeSettings.to - gradeSettings.from) / (10000 / grade)
			}
			val format = NumberFormat.getInstance(Locale.ROOT)
			if (format is DecimalFormat) {
				format.isDecimalSeparatorAlwaysShown = true
			}
			// Fewer decimals are kept as the value grows: none from 1000, one from 100, two below.
			if (value >= 1000) {
				(format as DecimalFormat).applyPattern("##")
			}
			else if (value >= 100) {
				(format as DecimalFormat).applyPattern("##.#")
			}
			else {
				(format as DecimalFormat).applyPattern("##.##")
			}
			format.format(value.toDouble())
		} else {
			when (gradeSettings.nonNumericType) {
				// Letters
				1 -> {
					var index = grade / 588
					if (index < 0) {
						index = 0f
					}
					letterGrades[index.toInt()]
				}
				// Numeric text
				2 -> {
					// Each of the 41 entries spans 250, so 10000 gives index 40, "10", and 5000
					// gives index 20, "5".
					var index = grade / 250
					if (index < 0) {
						index = 0f
					}
					numericGrades[index.toInt()]
				}
				else -> "Error"
			}
		}
	}

	fun applyGradeInputFilter(editText: EditText) {
		if (gradeSettings.isNumeric) {
			editText.inputType =
				InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
			val filters = arrayOfNulls<InputFilter>(1)
			filters[0] = LengthFilter(5)
			editText.filters = filters
		} else {
			if (gradeSettings.nonNumericType == 1) {
				// At most two characters, upper-cased, with a letter first and an optional sign
				// after; type 2 gets no input filter.
				val mFilter = InputFilter { source, start, end, dest, dstart, dend -> filterGradeInput(source, start, end, dest, dstart, dend) }
				editText.inputType =
					InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
				editText.filters = arrayOf<InputFilter>(LengthFilter(2), AllCaps(), mFilter)
			}
		}
	}

	private fun filterGradeInput(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
		// Returning null keeps the typed text and an empty string drops it; position 0 takes only
		// A to F, later positions only + or -.
		if (dstart == 0) {
			val regexpV = RegexValidator("[A-F]?")
			return if (regexpV.validate(source.toString())) null else ""
		}
		val regexpV = RegexValidator("[+\\-]?")
		return if (regexpV.validate(source.toString())) null else ""
	}

	fun parseGrade(sGrade: String): Float {
		return if (gradeSettings.isNumeric) {
			val grade = sGrade.toFloat()
			// A grade equal to from gives 0 directly, which keeps the division below from dividing
			// by zero.
			if (grade - gradeSettings.from == 0f) {
				0F
			} else {
				10000 / ((gradeSettings.to - gradeSettings.from) / (grade - gradeSettings.from))
			}
		} else {
			// Text not in the list keeps -1 and yields a negative value; an unknown type returns
			// -1 itself.
			var index = -1f
			val positions: Float
			when (gradeSettings.nonNumericType) {
				// Letters
				1 -> {
					for (i in letterGrades.indices) {
						if (letterGrades[i] == sGrade) {
							index = i.toFloat()
						}
					}
					// With 18 letters, A+ at index 17 gives about 10000, the top of the scale.
					positions = 588.2353f
				}
				// Numeric text
				2 -> {
					for (i in numericGrades.indices) {
						if (numericGrades[i] == sGrade) {
							index = i.toFloat()
						}
					}
					positions = 250f
				}
				else -> return index
			}
			index * positions
		}
	}

	companion object {
		private val letterGrades = listOf("F-", "F", "F+",
				"E-", "E", "E+",
				"D-", "D", "D+",
				"C-", "C", "C+",
				"B-", "B", "B+",
				"A-", "A", "A+")
		val numericGrades = listOf("0", "0+", "0½", "1-", "1", "1+", "1½", "2-", "2", "2+", "2½", "3-", "3", "3+", "3½", "4-", "4", "4+", "4½", "5-", "5", "5+", "5½", "6-",
			"6", "6+", "6½", "7-", "7", "7+", "7½", "8-", "8", "8+", "8½", "9-", "9", "9+", "9½", "10-", "10")
	}
}
