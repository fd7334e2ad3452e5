/*
 * Implements five callback interfaces at once, and each method forwards to one static helper: an
 * extractor constructor lookup, a bundle creator, a Tink primitive constructor, a Tink throwing
 * supplier and a Tink key parser. Only fromBundle's result depends on the variant. The other four
 * methods switch on it with nothing but a default branch, so every value takes the same path.
 */
package androidx.media3.extractor;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.crypto.tink.ConfigurationV0;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.hybrid.EciesAeadHkdfPrivateKeyManager;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.mac.AesCmacKey;
import com.google.crypto.tink.prf.internal.HmacPrfProtoSerialization;

import java.lang.reflect.Constructor;

public final class BundleableAdapter implements DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, Bundleable.Creator, PrimitiveConstructor.PrimitiveConstructionFunction, TinkBugException.ThrowingSupplier, KeyParser.KeyParsingFunction {

    /**
     * Affects only fromBundle, where 1 restores playback parameters and every other value restores
     * a track selection override.
     */
    public final int variant;

    public BundleableAdapter(int i) {
        this.variant = i;
    }

    @Override // com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction
    public final Object constructPrimitive(Key key) {
        switch (this.variant) {
            default:
                // Needs an AesCmacKey; any other Key throws ClassCastException.
                return ConfigurationV0.b((AesCmacKey) key);
        }
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        // Case 0 and the default both call TrackSelectionOverride.a, so variant 5, for example,
        // restores the same type as variant 0.
        switch (this.variant) {
            case 0:
                return TrackSelectionOverride.a(bundle);
            case 1:
                return PlaybackParameters.a(bundle);
            default:
                return TrackSelectionOverride.a(bundle);
        }
    }

    @Override // com.google.crypto.tink.internal.TinkBugException.ThrowingSupplier
    public final Object get() {
        switch (this.variant) {
            default:
                return EciesAeadHkdfPrivateKeyManager.b();
        }
    }

    @Override // androidx.media3.extractor.DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier
    public final Constructor getConstructor() {
        switch (this.variant) {
            default:
                return DefaultExtractorsFactory.c();
        }
    }

    @Override // com.google.crypto.tink.internal.KeyParser.KeyParsingFunction
    public final Key parseKey(Serialization serialization, SecretKeyAccess secretKeyAccess) {
        switch (this.variant) {
            default:
                // The serialization must be a ProtoKeySerialization or the cast throws before
                // HmacPrfProtoSerialization.a runs.
                return HmacPrfProtoSerialization.a((ProtoKeySerialization) serialization, secretKeyAccess);
        }
    }
}
