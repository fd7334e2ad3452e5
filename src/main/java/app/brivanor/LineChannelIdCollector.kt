package app.brivanor

import kotlinx.coroutines.flow.FlowCollector

/** Hands the fetched LINE channel id to the member zone's view model. */
class LineChannelIdCollector(private val viewModel: BrivaNorViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        viewModel.lineChannelId.postValue(value)
    }
}
