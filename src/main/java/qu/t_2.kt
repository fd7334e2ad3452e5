package qu

object t_2 {
    /** Whether [text] is empty or only whitespace. */
    fun o(text: CharSequence): Boolean = text.isBlank()
}

/** A pattern that [a] looks for anywhere in a text (anchors in it still apply). */
class g(pattern: String) {
    private val regex = Regex(pattern)
    fun a(input: CharSequence): Boolean = regex.containsMatchIn(input)
}
