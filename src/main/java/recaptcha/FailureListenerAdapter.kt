/*
 * Adapts a Kotlin error lambda to the Tasks OnFailureListener interface.
 */
package recaptcha

import com.google.android.gms.tasks.OnFailureListener

class FailureListenerAdapter(private val onError: (Exception) -> Unit): OnFailureListener  {
    override fun onFailure(p1: Exception) {
        onError(p1)
    }
}
