package core

/** The result of an action run for its effect only. */
object UnitResult
