/*
 * Wraps one untyped object and reinterprets it per callback. It is read as FLAC stream metadata
 * for seek conversion, as an Uploader inside a synchronized critical section, as a Crashlytics
 * native component proxy receiving a provider, or as a Task paired with the incoming one in a
 * continuation. The interface the caller uses decides the cast, so an instance only works in the
 * role that matches the type of source.
 */
package androidx.media3.extractor.flac;

import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.FlacStreamMetadata;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class FlacSeekTimestampConverter implements BinarySearchSeeker.SeekTimestampConverter, SynchronizationGuard.CriticalSection, Deferred.DeferredHandler, Continuation {
    public final Object source;

    public FlacSeekTimestampConverter(Object obj) {
        this.source = obj;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        return Uploader.i((Uploader) this.source);
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public final void handle(Provider provider) {
        CrashlyticsNativeComponentDeferredProxy.a((CrashlyticsNativeComponentDeferredProxy) this.source, provider);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        return FirebaseRemoteConfig.h((Task) this.source, task);
    }

    @Override // androidx.media3.extractor.BinarySearchSeeker.SeekTimestampConverter
    public final long timeUsToTargetTime(long j) {
        // Converts the microsecond time into a FLAC sample number through the stream metadata, and
        // the binary search seeker receives that number as its target.
        return ((FlacStreamMetadata) this.source).getSampleNumber(j);
    }
}
