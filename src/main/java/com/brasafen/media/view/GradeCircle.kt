/*
 * Compound view that shows a grade inside a tinted circle. set() asks the repository's gradeColors
 * for the grade's color and passes a GradeUpdater. When that updater is called with the color, it
 * hides the loading bar, reveals the grade and applies the tint.
 */
package com.brasafen.media.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.convert.DataAccess
import app.databinding.GradeCircleViewBinding
import app.util.GradeConverter
import com.brasafen.media.R

class GradeCircle(context: Context, attrs: AttributeSet?): RelativeLayout(context, attrs) {
    private lateinit var repository: DataAccess
    val binding: GradeCircleViewBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = GradeCircleViewBinding.inflate(inflater, this, true)
        // The repository is created only outside edit mode, so set() works only at runtime, not in
        // a layout preview.
        if (!isInEditMode)
            repository = DataAccess(context)
    }

    fun applyHiddenTint() {
        binding.circle.setColorFilter(
            ContextCompat.getColor(context, R.color.hiddenText),
            PorterDuff.Mode.LIGHTEN
        )
    }

    fun set(grade: Float) {
        repository.gradeColors.fetchVoteColor(grade, GradeUpdater(grade))
    }

    inner class GradeUpdater(private val grade: Float) : (Int) -> Unit {
        override fun invoke(color: Int) {
            updateDisplay(color)
        }

        private fun updateDisplay(color: Int) {
            binding.gradeContainer.visibility = View.VISIBLE
            binding.loadingBar.visibility = View.GONE

            // The crown is visible only when the grade is exactly 10000f.
            if(grade != 10000f)
                binding.crown.visibility = View.INVISIBLE
            else
                binding.crown.visibility = View.VISIBLE

            // A grade of -1f ignores the fetched color and shows "/" on a fixed gray tint.
            if (grade == -1f) {
                binding.grade.text = "/"
                // Gray color
                binding.circle.setColorFilter(Color.parseColor("#bdbdbd"))
            } else {
                binding.grade.text = GradeConverter(context).formatGrade(grade)
                binding.circle.setColorFilter(color)
            }
        }
    }
}
