package delivery

import com.torlanix.data.model.shoppingcart.v4.SelectedDeliveryPeriod
import com.torlanix.data.model.shoppingcart.v4.SelectedMaxDeliveryCount

/** A regular-order sale item's delivery choices: the periods it offers and what is picked. */
data class DeliveryWrapper(
    val periods: List<SelectedDeliveryPeriod>,
    val selectedPeriod: SelectedDeliveryPeriod?,
    val settings: DeliverySettings,
)

/** [deliveryCount] is the most deliveries the order may make; [maxDeliveryCount] is the count picked. */
data class DeliverySettings(val deliveryCount: Int, val maxDeliveryCount: SelectedMaxDeliveryCount?)
