package com.torlanix.data.model.login

/** The lengths a new password may have, from [min] to [max] characters. */
data class RegexNumbers(val min: Int, val max: Int)
