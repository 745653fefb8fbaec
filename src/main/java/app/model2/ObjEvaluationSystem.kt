/*
 * Value holding a numeric range from..to, or a non-numeric type code, with -1 marking any unset
 * field; equality covers all four constructor values.
 */
package app.model2

class ObjEvaluationSystem(
    val from: Int = -1,
    val to: Int = -1,
    val isNumeric: Boolean = true,
    val nonNumericType: Int = -1
) {
    /**
     * Only numeric systems can be incomplete: from=1, to=-1 gives true, while isNumeric=false
     * gives false whatever the range holds.
     */
    val isIncomplete: Boolean
        get() = isNumeric && (from == -1 || to == -1)  // -1 denotes as not set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ObjEvaluationSystem) return false

        if (from != other.from) return false
        if (to != other.to) return false
        if (isNumeric != other.isNumeric) return false
        if (nonNumericType != other.nonNumericType) return false

        return true
    }

    override fun hashCode(): Int {
        // Hash combines the same four fields compared in equals, so equal objects hash alike.
        var result = from
        result = 31 * result + to
        result = 31 * result + (if (isNumeric) 1 else 0)
        result = 31 * result + nonNumericType
        return result
    }

    override fun toString(): String {
        return "ObjEvaluationSystem(from=$from, to=$to, isNumeric=$isNumeric, nonNumericType=$nonNumericType)"
    }

    companion object {
    }
}
