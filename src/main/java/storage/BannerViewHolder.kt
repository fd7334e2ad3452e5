package storage

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A payment page address already handled, kept so it is not opened twice. */
@Entity(tableName = "payment_url_history")
data class BannerViewHolder(@PrimaryKey val url: String)
