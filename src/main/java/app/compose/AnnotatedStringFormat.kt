/*
 * Fills %s or positional %N$s specifiers in an AnnotatedString with the given spans, keeping their
 * styles. Plain %s is checked first, so positional specifiers are handled only when no bare %s
 * appears.
 */
package app.compose

import androidx.compose.ui.text.AnnotatedString

/**
 * Returns a new AnnotatedString.
 *
 * @receiver The format string
 * @param spans Arguments referenced by the format specifiers in the receiver.
 */
fun AnnotatedString.formatAnnotated(vararg spans: AnnotatedString?): AnnotatedString {
    val sb = AnnotatedString.Builder()
    val empty = AnnotatedString("")
    var property = this
    if (property.contains("%s")) {
        var count = 0
        while (property.contains("%s")) {
            sb.append(property.subSequence(0, property.indexOf("%s")))
            // Each %s takes the next span in order, and a null span inserts nothing.
            sb.append(spans[count] ?: empty)
            property = property.subSequence(property.indexOf("%s") + 2, property.length)
            count++
        }
        if (property.isNotEmpty()) {
            sb.append(property)
        }
    } else if (property.contains("%1\$s")) {
        // contains : %1$s, %2$s, %3$s ...
        // 建立一個表，sortNum=0 代表 第一個出現的格式符。
        val indexList = mutableListOf<Int>()
        repeat(spans.size) { i ->
            val index = property.indexOf("%${i + 1}\$s")
            if (index >= 0) {
                indexList.add(index)
            }
        }
        indexList.sorted().forEachIndexed { sortNum, index ->
            val order = (1..spans.size).first { this.indexOf("%$it\$s") == index }
            val part = "%$order\$s"
            sb.append(property.subSequence(0, property.indexOf(part)))
            sb.append(spans[order - 1] ?: empty)
            property = property.subSequence(property.indexOf(part) + part.length, property.length)
            if (sortNum == (indexList.lastIndex)) {
                sb.append(property)
            }
        }
    } else {
        sb.append(this)
    }
    return sb.toAnnotatedString()
}
