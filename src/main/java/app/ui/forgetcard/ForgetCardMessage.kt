package app.ui.forgetcard

/** A message the forgotten-card page shows ([isShow]); [type] 1: the selected cards can't be bound by the shop's rule. */
data class ForgetCardMessage(val isShow: Boolean, val type: Int)
