/*
 * Raw Comparator that casts both arguments to Integer and returns DefaultTrackSelector.a's result
 * unchanged as the ordering.
 */
package androidx.media3.exoplayer.trackselection;

import java.util.Comparator;

public final class IntegerValueComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return DefaultTrackSelector.a((Integer) obj, (Integer) obj2);
    }
}
