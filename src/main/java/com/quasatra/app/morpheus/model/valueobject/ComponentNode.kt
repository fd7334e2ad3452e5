package com.quasatra.app.morpheus.model.valueobject

import kotlinx.serialization.Serializable

/** A template node that places another component. */
@Serializable
data class ComponentNode(val componentId: String)
