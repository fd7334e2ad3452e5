package core

import com.garravio.sdk.wallet.BundleDetails

/** Details of a bundle whose type (or details) could not be read. */
object UnknownBundleDetails : BundleDetails
