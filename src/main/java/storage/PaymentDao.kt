/*
 * Room access to payment_url_history: checks whether an address is stored and records new ones.
 */
package storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** The payment addresses already handled. */
@Dao
interface PaymentDao {
    /**
     * COUNT(*) > 0 gives 1 or 0, which Room reads back as the Boolean.
     */
    @Query("SELECT COUNT(*) > 0 FROM payment_url_history WHERE url = :url")
    suspend fun contains(url: String): Boolean

    /**
     * A url already stored is skipped, since url is the primary key.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(entry: BannerViewHolder)
}
