/*
 * Lets code use the names StateMachine and ConflictPolicy for the types declared in p1.
 */
package statemachine

typealias StateMachine<S, E> = p1.d_2<S, E>
typealias ConflictPolicy = p1.c_2
