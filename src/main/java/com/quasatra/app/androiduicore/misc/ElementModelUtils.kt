/*
 * Combines two instances of one class by reflection, rebuilding it through its primary constructor
 * with each argument taken from the other instance unless null; mergeModels applies this to an
 * element's model and the shared model that its properties string selects from the component
 * state.
 */
package com.quasatra.app.androiduicore.misc

import com.quasatra.app.androiduicore.presentation.infra.component.ComponentState
import com.quasatra.app.morpheus.model.valueobject.ElementModel
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.primaryConstructor

inline fun <reified T : Any> T.merge(other: T?): T {
    if (other == null) return this
    val propertiesByName = T::class.declaredMemberProperties.associateBy { it.name }
    val primaryConstructor = T::class.primaryConstructor!!
    val args = primaryConstructor.parameters.associate { parameter ->
        val property = propertiesByName.getValue(parameter.name!!)
        // When both values are null, the argument passed is null.
        parameter to (property.get(other) ?: property.get(this))
    }
    return primaryConstructor.callBy(args)
}

@Suppress("UNCHECKED_CAST", "NOTHING_TO_INLINE")
inline fun <reified T : ElementModel> mergeModels(
    componentState: ComponentState,
    elementName: String
): T? {
    val baseModel = componentState.data[elementName] as T?
    val properties = baseModel?.properties ?: ""
    // Non-null values of the element's own model take precedence over the shared property model
    return ((componentState.properties?.get(properties) as T?)?.merge(baseModel) ?: baseModel)
}
