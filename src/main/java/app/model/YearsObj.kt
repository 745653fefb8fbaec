/*
 * Holds a year's settings: its evaluation range, its periods and the current period.
 */
package app.model

/**
 * When no value is given, the evaluation range and non-numeric type fields hold -1, the period
 * count is 2 and the current period is 1.
 */
data class YearsObj (
        val id : Int = 0,

        var name: String,

        var evaluationSystemFrom : Int = -1,
        var evaluationSystemTo : Int = -1,
        var isEvaluationSystemNumeric : Boolean = true, // true = numeric

        var periodsQuantity: Int = 2,

        var currentPeriod: Int = 1,

        var evaluationSystemNonNumericType : Int = -1
)
