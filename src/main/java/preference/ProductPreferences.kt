package preference

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicInteger
import favorite.FavoriteStore

/**
 * The favourite sale pages kept on the device, in FavoriteStore's file: one key per sale page id.
 * [changes] counts the updates, for screens that show favourites.
 */
class ProductPreferences(context: Context) {
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(FavoriteStore.FILE_NAME, Context.MODE_PRIVATE)

    /** Marks the sale page as a favourite, added now. */
    fun update(salePageId: Int) {
        sharedPreferences.edit().putLong(salePageId.toString(), System.currentTimeMillis()).apply()
        notifyChanged()
    }

    fun notifyChanged() {
        changes.postValue(count.incrementAndGet())
    }

    companion object {
        val changes = MutableLiveData(0)
        private val count = AtomicInteger(0)
    }
}
