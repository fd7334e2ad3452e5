/*
 * Builds a one-receiver property reference from an owner class, name, JVM signature and flags,
 * then hands it to Kotlin's reflection factory.
 */
package com.torlanix.base.config

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty1

/**
 * Creates property references through [Reflection.property1].
 */
object ReflectionPropertyFactory {

    /**
     * Java callers can invoke this as a static method without going through the object instance.
     */
    @JvmStatic
    fun createProperty1(owner: Class<*>, name: String, signature: String, flags: Int): KProperty1<*, *> {
        @Suppress("DEPRECATION")
        return Reflection.property1(PropertyReference1Impl(owner, name, signature, flags))
    }
}
