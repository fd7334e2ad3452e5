/*
 * Raw Comparator that casts both arguments to Integer and leaves the ordering entirely to
 * DefaultTrackSelector.f.
 */
package androidx.media3.exoplayer.trackselection;

import java.util.Comparator;

public final class IntegerOrderComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return DefaultTrackSelector.f((Integer) obj, (Integer) obj2);
    }
}
