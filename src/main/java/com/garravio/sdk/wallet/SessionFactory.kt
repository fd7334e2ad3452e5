/*
 * Holds a factory object whose create builds a BiometricAuthenticator2 from an activity and a
 * UUID.
 */
package com.garravio.sdk.wallet

import androidx.fragment.app.FragmentActivity
import app.wallet.ui.BiometricAuthenticator2

interface SessionFactory {
    object SessionCreator {
        fun create(
            activity: FragmentActivity,
            uuid: String,
        ): BiometricAuthenticator2 = BiometricAuthenticator2(activity, uuid)
    }
}
