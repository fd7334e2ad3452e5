/*
 * Checks that a title row and an action row report their own view types and titles, and that a
 * summary or checked state written to either of them is not kept.
 */
package settings.item

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class SettingItemsTest {
    @Test
    fun titleAndActionRowsHaveTheirOwnViewTypesAndIgnoreWrites() {
        val rows: List<SettingItem> = listOf(TitleSettingItem().apply { title = "Account" }, ActionSettingItem(7, "Logout"))
        assertEquals(listOf(21, 22), rows.map { it.type })
        assertEquals(listOf("Account", "Logout"), rows.map { it.title })
        // The title row is given no icon and reports 0; the action row reports the 7 passed as its
        // first argument.
        assertEquals(listOf(0, 7), rows.map { it.getIconRes() })
        rows.forEach {
            it.setSummary("x")
            it.isChecked = true
            assertEquals("", it.summary)
            assertFalse(it.isChecked)
        }
    }
}
