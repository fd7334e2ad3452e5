package order

import android.content.Context

/** An entry that opens the member's store-delivery orders from [context]. */
class TradesOrderEntry(val context: Context)
