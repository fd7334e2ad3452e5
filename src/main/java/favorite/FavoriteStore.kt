package favorite

import android.content.Context
import android.content.SharedPreferences

/**
 * The member's favourite (traced) sale pages kept on the device: one key per sale page id, as
 * text. [ids] is read when the store is built and again on [refresh].
 */
class FavoriteStore(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    var ids: Set<String> = preferences.all.keys.toSet()
        private set

    fun add(salePageId: Int) {
        preferences.edit().putLong(salePageId.toString(), System.currentTimeMillis()).apply()
        refresh()
    }

    /** Keeps just [salePageIds], the member's favourites as the shop lists them. */
    fun replace(salePageIds: Collection<Int>) {
        preferences.edit().clear().apply { salePageIds.forEach { putLong(it.toString(), System.currentTimeMillis()) } }.apply()
        refresh()
    }

    fun refresh() {
        ids = preferences.all.keys.toSet()
    }

    companion object {
        const val FILE_NAME = "com.torlanix.favorite.TraceSalePages"
    }
}
