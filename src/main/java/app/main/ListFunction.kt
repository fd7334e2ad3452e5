package app.main

/** A function giving a list, for [ListMapper] to run as an RxJava map step. */
interface ListFunction : (Any?) -> List<*>
