package app.brivanor.state

/** Whether the member zone is loading. */
data class LoadingState(val isLoading: Boolean)
