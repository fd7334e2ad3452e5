/*
 * Stateless singleton used as the value type of the view model's done event.
 */
package app.selrinor

internal object BarCodeEvent
