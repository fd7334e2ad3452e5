/*
 * Keeps one e_2 instance, created with 2, for shared use.
 */
package debuglog

import com.google.crypto.tink.e_2

object SharedInstances {
    val defaultLogFormatter = e_2(2)
}
