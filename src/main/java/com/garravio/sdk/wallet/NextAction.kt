package com.garravio.sdk.wallet

/** What a transaction asks the app to do next (open a page, verify, ...). */
interface NextAction
