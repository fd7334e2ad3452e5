package app.brivanor

import app.error.ErrorCode
import kotlinx.coroutines.flow.FlowCollector

/**
 * Catch handler for the VIP member flow; rethrows as a display-code exception.
 */
class VipMemberFlowErrorHandler(
    private val viewModel: BrivaNorViewModel
) : suspend (FlowCollector<Any?>, Throwable) -> Unit {

    override suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        throwable: Throwable
    ) {
        // The original throwable is discarded: every error becomes the same ApiServer "001"
        // display-code exception, and nothing is emitted.
        throw BrivaNorViewModel.createDisplayCodeException(
            viewModel,
            ErrorCode.ErrorSource.ApiServer,
            "001"
        )
    }
}
