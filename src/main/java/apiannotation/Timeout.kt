package apiannotation

/** Timeout in milliseconds for one Retrofit method; it sets connect, read and write alike. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Timeout(val timeMillis: Int)
