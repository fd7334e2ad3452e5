package app.uistate

/** Whether the screen shows its loading indicator. */
data class LoadingState(val isLoading: Boolean)
