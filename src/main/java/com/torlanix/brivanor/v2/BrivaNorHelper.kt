package com.torlanix.brivanor.v2

import app.config.AppConfig

object BrivaNorHelper {
    /** The notification consent of a registration whose page shows no consent options. */
    fun isNotificationAgreedByDefault(config: AppConfig): Boolean = config.NOTIFICATION_AGREED_BY_DEFAULT
}
