package com.quasatra.app.morpheus.core.exception

/** The design API has no server-driven UI for this shop domain, or answered with an error. */
class DCUnavailableException(message: String) : Exception(message)
