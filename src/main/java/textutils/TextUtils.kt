package textutils

/** True for null, "" and the text "null" that some answers send for a missing value. */
fun String?.isEmptyOrNullOrNullString(): Boolean = isNullOrEmpty() || this == "null"
