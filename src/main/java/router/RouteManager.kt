/*
 * Lets router-package code use routing.RouteManager by its plain name.
 */
package router

typealias RouteManager = routing.RouteManager
