/*
 * Pairs a data value that may be null with its error list.
 */
package dordaren.response

import graphql.PythiaError

class DataWithErrors<T> @JvmOverloads constructor(
        val data: T?,
        val errors: List<PythiaError>
)
