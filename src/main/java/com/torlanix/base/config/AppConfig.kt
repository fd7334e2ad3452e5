package com.torlanix.base.config

/** The app's configuration as the coupon screens are handed it. */
class AppConfig
