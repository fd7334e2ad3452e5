package callenix.countdown

/** Shows the popup's content and its close button. */
internal class ShowContentEvent

/** Shows the countdown and starts its timer. */
internal class CountDownEvent

/** Closes the popup. */
internal class DismissEvent

/** The countdown text, e.g. "5". */
internal class CountDownTextEvent(val text: String)

/** Sizes in dp for the countdown number and its unit label. */
internal class TextSizeEvent(val layoutSize: Float, val textSize: Float)
