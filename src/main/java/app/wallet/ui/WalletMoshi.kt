package app.wallet.ui

import com.garravio.sdk.wallet.data.errorbody.ErrorBodyAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * The one Moshi the wallet client reads and writes its bodies with.
 */
internal val sMoshi: Moshi = Moshi.Builder()
    .add(ErrorBodyAdapter())
    .add(PayDataAdapterFactory)
    .add(PaymentSourceAdapterFactory)
    .add(KotlinJsonAdapterFactory())
    .build()
