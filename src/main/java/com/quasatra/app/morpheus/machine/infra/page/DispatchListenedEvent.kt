package com.quasatra.app.morpheus.machine.infra.page

import com.quasatra.app.morpheus.model.EventPayload

// Forwards a listened event to the page machine.
internal suspend fun PageStateMachine.dispatchListenedEvent(event: EventPayload) {
    // The payload goes to dispatchEvent unchanged, with no filtering or mapping.
    dispatchEvent(event)
}
