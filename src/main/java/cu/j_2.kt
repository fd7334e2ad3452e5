package cu

/** A value made on demand: read through invoke(), as a property delegate reads it (invokeOn). */
fun interface j_2 {
    operator fun invoke(): Any?
}
