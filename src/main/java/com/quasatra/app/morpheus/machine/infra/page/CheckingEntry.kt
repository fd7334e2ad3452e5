/*
 * Runs when the machine enters Checking. If no config is present, it logs and returns an outcome
 * named for the first identifier it finds, checked as page id, then path, then tag, or
 * NoIdentifier if none is set. If a config exists, it logs, calls preEntryReady and returns
 * PreEntryDone.
 */
package com.quasatra.app.morpheus.machine.infra.page

import com.quasatra.app.morpheus.logger.DCLogger
import com.quasatra.app.morpheus.logger.LogLevel
import p1.a_2
import p1.i

internal class CheckingEntry(
    private val machine: PageStateMachine,
) : suspend (i<PageState.Checking>) -> a_2<PageState> {

    override suspend fun invoke(scope: i<PageState.Checking>): a_2<PageState> {
        if (!machine.hasConfig()) {
            // Branch order picks the outcome. A machine with both a page id and a tag yields
            // PageIdMissing, and the tag branch runs only when page id and path are both absent.
            when {
                machine.hasPageId() -> {
                    DCLogger.log(LogLevel.Verbose, PageIdLog(machine))
                    return i.a(PageIdMissing)
                }
                machine.hasPath() -> {
                    DCLogger.log(LogLevel.Verbose, PathLog(machine))
                    return i.a(PathMissing)
                }
                machine.hasTag() -> {
                    DCLogger.log(LogLevel.Verbose, TagLog(machine))
                    return i.a(TagMissing)
                }
                else -> return i.a(NoIdentifier)
            }
        }
        // Reached only when hasConfig is true.
        DCLogger.log(LogLevel.Verbose, PreEntryLog(machine))
        machine.preEntryReady()
        return i.a(PreEntryDone)
    }
}
