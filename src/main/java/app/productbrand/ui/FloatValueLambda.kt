/*
 * Wraps a fixed float as a no-argument function that returns it on every call.
 */
package app.productbrand.ui

class FloatValueLambda(private val value: Float) : Function0<Float> {
    override fun invoke(): Float = value
}
