/*
 * Guava Function that turns each Bundle input into a DefaultTrackSelector.SelectionOverride; a
 * non-Bundle input fails the cast.
 */
package androidx.media3.exoplayer.trackselection;

import android.os.Bundle;

import com.google.common.base.Function;

public final class SelectionOverrideFunction implements Function {
    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        return DefaultTrackSelector.SelectionOverride.fromBundle((Bundle) obj);
    }
}
