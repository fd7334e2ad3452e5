/*
 * Makes salepage.StatusDef usable as salepagestatus.StatusDef; both names are one type.
 */
package salepagestatus

typealias StatusDef = salepage.StatusDef
