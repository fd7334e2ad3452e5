/*
 * Adapts DefaultTrackSelector.ImageTrackInfo.compareSelections to Comparator, casting both
 * arguments to List so that non-List elements throw ClassCastException.
 */
package androidx.media3.exoplayer.trackselection;

import java.util.Comparator;
import java.util.List;

public final class ImageTrackComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return DefaultTrackSelector.ImageTrackInfo.compareSelections((List) obj, (List) obj2);
    }
}
