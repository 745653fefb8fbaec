/*
 * Wraps a nullable ObjEvaluationSystem so wrappers compare by the wrapped value; two wrappers of
 * null are equal and hash to 0.
 */
package app.model2

class FragEvaluationSystemObj(val system: ObjEvaluationSystem?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FragEvaluationSystemObj) return false

        if (system != other.system) return false

        return true
    }

    override fun hashCode(): Int {
        return system?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "FragEvaluationSystemObj(es=${system})"
    }
}
