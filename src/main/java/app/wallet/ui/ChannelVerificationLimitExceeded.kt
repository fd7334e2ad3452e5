package app.wallet.ui

/** The server sends no more codes over this channel for now; contactSupport says where to get help. */
class ChannelVerificationLimitExceeded(val contactSupport: String?) : Exception("VerificationLimitExceeded")
