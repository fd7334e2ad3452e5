/*
 * Serves two unrelated creator roles and keeps no state. One restores track-selector parameters
 * from an Android Bundle, and the other parses a Tink serialization into a key through the legacy
 * KMS envelope AEAD proto serialization helper.
 */
package androidx.media3.exoplayer.trackselection;

import android.os.Bundle;

import androidx.media3.common.Bundleable;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.LegacyKmsEnvelopeAeadProtoSerialization;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.Serialization;

public final class ParametersBundleParser implements Bundleable.Creator, KeyParser.KeyParsingFunction {
    @Override // androidx.media3.common.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        return DefaultTrackSelector.Parameters.fromBundle(bundle);
    }

    @Override // com.google.crypto.tink.internal.KeyParser.KeyParsingFunction
    public final Key parseKey(Serialization serialization, SecretKeyAccess secretKeyAccess) {
        // Requires a ProtoKeySerialization; any other Serialization subtype throws
        // ClassCastException before parsing starts.
        return LegacyKmsEnvelopeAeadProtoSerialization.d((ProtoKeySerialization) serialization, secretKeyAccess);
    }
}
