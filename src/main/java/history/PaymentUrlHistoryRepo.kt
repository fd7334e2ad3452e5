package history

import android.content.Context
import androidx.room.Room
import com.garravio.sdk.core.database.PaymentDatabase
import storage.BannerViewHolder

/** The payment page addresses already handled, kept in the payment database (opened on first use). */
class PaymentUrlHistoryRepo(context: Context) {
    private val dao by lazy {
        Room.databaseBuilder(context.applicationContext, PaymentDatabase::class.java, "payment_url_history.db").build().paymentDao()
    }

    suspend fun contains(url: String): Boolean = dao.contains(url)

    suspend fun insert(url: String) = dao.insert(BannerViewHolder(url))
}

typealias PaymentUrlHistoryRepository = PaymentUrlHistoryRepo
