package app.brivanor.state

/** Whether the member's photo was deleted. */
data class PhotoDeleteResult(val isSuccess: Boolean)
