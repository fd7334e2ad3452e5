package com.torlanix

/** The app's base activity (com.torlanix.activity.TorlanixActivity). */
typealias TorlanixActivity = com.torlanix.activity.TorlanixActivity
