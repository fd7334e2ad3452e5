/*
 * Names three view modes, whose declaration order sets the ordinals Grid 0, Big 1 and List 2.
 */
package app.productbrand.ui

enum class CategoryViewMode {
    Grid, Big, List
}
