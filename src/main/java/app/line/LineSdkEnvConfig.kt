/*
 * Subclasses LineEnvConfig unchanged, marked for library-scope use only.
 */
package app.line

import androidx.annotation.RestrictTo
import com.linecorp.linesdk.api.LineEnvConfig

@RestrictTo(RestrictTo.Scope.LIBRARY)
class LineSdkEnvConfig : LineEnvConfig()
