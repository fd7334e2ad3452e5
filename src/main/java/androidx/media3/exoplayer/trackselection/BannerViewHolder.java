/*
 * Holds two untyped values and reads them in two different roles: as track-selector parameters
 * plus a String when building track info, and as an analytics event time plus decoder counters
 * when notifying a listener. The interface the caller invokes decides which casts run, so an
 * instance built for one role fails its first cast in the other unless the values are null.
 */
package androidx.media3.exoplayer.trackselection;

import androidx.media3.common.TrackGroup;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.List;

public final class BannerViewHolder implements DefaultTrackSelector.TrackInfo.Factory, ListenerSet.Event {
    public final Object parameters;
    public final Object value;

    public BannerViewHolder(Object obj, Object obj2) {
        this.parameters = obj;
        this.value = obj2;
    }

    @Override // androidx.media3.exoplayer.trackselection.DefaultTrackSelector.TrackInfo.Factory
    public final List create(int i, TrackGroup trackGroup, int[] iArr) {
        return DefaultTrackSelector.g((DefaultTrackSelector.Parameters) this.parameters, (String) this.value, i, trackGroup, iArr);
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // The listener handed over by the ListenerSet becomes the third argument, after the two
        // stored values.
        DefaultAnalyticsCollector.l((AnalyticsListener.EventTime) this.parameters, (DecoderCounters) this.value, (AnalyticsListener) obj);
    }
}
