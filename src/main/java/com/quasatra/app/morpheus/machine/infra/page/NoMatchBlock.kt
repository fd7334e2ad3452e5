/*
 * Wires the NoMatch state: the lambda passed to inState.b writes one verbose log message and
 * yields g.a, with no fetching or machine calls.
 */
package com.quasatra.app.morpheus.machine.infra.page

import com.quasatra.app.morpheus.logger.DCLogger
import com.quasatra.app.morpheus.logger.LogLevel
import com.quasatra.app.morpheus.model.PageEvent
import p1.f_2
import p1.g

object NoMatchBlock {
    operator fun invoke(inState: f_2<PageState.NoMatch, PageState, PageEvent>) {
        // Entering NoMatch only logs; the state is left unchanged.
        inState.b { _ ->
            DCLogger.log(LogLevel.Verbose, NoMatchLogMessage.NoMatchLogMessage)
            g.a
        }
    }
}
