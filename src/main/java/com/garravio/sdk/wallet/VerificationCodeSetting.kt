package com.garravio.sdk.wallet

/** The server's rules for verification codes; the app reads none of them yet. */
class VerificationCodeSetting
