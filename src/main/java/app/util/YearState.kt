/*
 * Reads the evaluation settings of a YearsObj. It copies its four fields into an
 * ObjEvaluationSystem and flags numeric settings that are missing a bound.
 */
package app.util

import app.model.YearsObj
import app.model2.ObjEvaluationSystem

class YearState(
    private val currentYear: YearsObj
) {

    fun toEvaluationSystem(): ObjEvaluationSystem {
        return ObjEvaluationSystem(
            currentYear.evaluationSystemFrom,
            currentYear.evaluationSystemTo,
            currentYear.isEvaluationSystemNumeric,
            currentYear.evaluationSystemNonNumericType
        )
    }

    fun isIncomplete(): Boolean {
        val isNumeric = currentYear.isEvaluationSystemNumeric
        val from = currentYear.evaluationSystemFrom
        val to = currentYear.evaluationSystemTo

        // For example, numeric with from 1 and to -1 gives true, while a non-numeric system always
        // gives false.
        return isNumeric && (from == -1 || to == -1)
    }
}
