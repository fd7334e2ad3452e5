package com.garravio.sdk.wallet

/** The type-specific details of a user bundle. */
interface BundleDetails
