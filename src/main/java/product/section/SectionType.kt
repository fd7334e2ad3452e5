/*
 * Names two section kinds, Section and Normal, carrying no data.
 */
package product.section

enum class SectionType {
    Section,
    Normal,
}
