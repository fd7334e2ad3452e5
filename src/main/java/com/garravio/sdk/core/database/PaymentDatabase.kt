/*
 * Room database at schema version 1 with a single entity table, handing out its data access object
 * through paymentDao; schema export is off.
 */
package com.garravio.sdk.core.database

import androidx.room.Database
import androidx.room.RoomDatabase
import storage.BannerViewHolder
import storage.PaymentDao

@Database(
    entities = [BannerViewHolder::class],
    exportSchema = false,
    version = 1
)
internal abstract class PaymentDatabase : RoomDatabase() {

    abstract fun paymentDao(): PaymentDao

    companion object {

        @Volatile
        private var instance: PaymentDatabase? = null
    }
}
