package soldout

import android.widget.TextView
import com.torlanix.R
import com.torlanix.base.config.SoldOutActionType

/** The sold-out label: a back-in-stock alert offer, or plain sold out. */
fun TextView.bindSoldoutText(type: SoldOutActionType) {
    setText(if (type == SoldOutActionType.BACK_IN_STOCK_ALERT) R.string.product_card_back_in_stock_alert else R.string.btn_label_soldout)
}
