/*
 * Lists element types; from matches a type string ignoring case and returns null for null or
 * unknown input.
 */
package com.quasatra.app.androiduicore.ui.element.xleaf

enum class XLeafElementBook {
    Box,
    Button,
    Link,
    Column,
    Row,
    Grid,
    MeshArea,
    ;

    companion object {
        fun from(type: String?) = entries.find {
            it.name.equals(type, true)
        }
    }
}
