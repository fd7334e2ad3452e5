package ea

/** Whether a card operation is running. */
data class LoadingStateEvent(val isLoading: Boolean)

/** A card operation failed. */
class ErrorStateEvent

/** The card entered is bound to the member. */
object BindSuccessEvent

/** Why the bind page closes; the close itself is the event. */
class DismissResult
