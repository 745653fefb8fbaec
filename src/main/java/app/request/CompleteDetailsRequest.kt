package app.request

/** [birthday] as "yyyy/MM/dd", [gender] "M" or "F". */
data class CompleteDetailsRequest(val birthday: String, val gender: String)
