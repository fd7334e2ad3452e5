/*
 * Records an add-to-cart for one product at one list position each time a value is collected. It
 * first updates the stored preferences with the product id. It then sends a category event if the
 * data source has a name. Finally it sends two add-to-cart analytics events for the entity at that
 * position.
 */
package productcard.repo

import advertising.AnalyticsHolder
import com.torlanix.m.R
import kotlinx.coroutines.flow.FlowCollector
import java.util.UUID

class AddToCartTracker(
    private val store: ProductCardRepo,
    private val productId: Int,
    private val index: Int
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        store.preferences.update(productId)

        val dataSource = store.dataSource
        val categoryEn = dataSource.getName()
        val context = store.context
        // With no data source name, the category event is skipped, but the add-to-cart events
        // still run.
        if (categoryEn != null) {
            AnalyticsHolder.instance.trackEvent(categoryEn,
                context.getString(R.string.ga_data_action_favorite_add_trace), productId.toString()
            )
        }

        // Both events are skipped when no entity is stored at `index`.
        dataSource.get(index)?.let { item ->
            val eventId = UUID.randomUUID().toString()
            AnalyticsHolder.instance.trackAddToCart(context,
                item.price.toDouble(),
                productId,
                item.title,
                null,
                eventId
            )

            AnalyticsHolder.instance.trackFirebaseAddToCart(item.price.toDouble(),
                productId.toString(),
                item.title,
                dataSource.getFallback(index).state().getAddToCartTypeForFA(context),
                null,
                item.multiplePicUrls.takeIf { it.isNotEmpty() }
                    ?.let { it[0] }
                    ?: item.singlePicUrl,
                eventId
            )
        }
    }
}
