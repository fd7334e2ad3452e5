package androidx.compose.runtime.snapshots;

import androidx.annotation.NonNull;

import app.referee.link.ErrorReporter;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * The in-app update info could not be had (no Play Store, no network): the error is reported and
 * the prompt does nothing more.
 */
public final class a_2 implements OnFailureListener {
    @Override
    public final void onFailure(@NonNull Exception exc) {
        ErrorReporter.getInstance().recordException(exc);
    }
}
