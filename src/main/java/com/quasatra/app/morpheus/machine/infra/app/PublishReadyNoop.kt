/*
 * Holds a function that takes no arguments and does nothing.
 */
package com.quasatra.app.morpheus.machine.infra.app

internal val PublishReadyNoop: () -> Unit = { }
