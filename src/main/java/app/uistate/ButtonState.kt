package app.uistate

/** Whether the screen's action is busy (its button waits for the running request). */
data class ButtonState(val isBusy: Boolean)
