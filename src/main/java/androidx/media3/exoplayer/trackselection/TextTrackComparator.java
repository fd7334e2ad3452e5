/*
 * Comparator over List values that casts both arguments and delegates the ordering to
 * DefaultTrackSelector.TextTrackInfo.compareSelections.
 */
package androidx.media3.exoplayer.trackselection;

import java.util.Comparator;
import java.util.List;

public final class TextTrackComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return DefaultTrackSelector.TextTrackInfo.compareSelections((List) obj, (List) obj2);
    }
}
