/*
 * Combines three unrelated callback roles in one class: a chunk-extractor factory, a Tink
 * primitive constructor and a Tink throwing supplier. Each method forwards its arguments to a
 * static helper elsewhere and returns that helper's result. The only state is the variant, which
 * is fixed at construction and selects the target of the two Tink callbacks;
 * createProgressiveMediaExtractor ignores it.
 */
package androidx.media3.exoplayer.source.chunk;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.extractor.TrackOutput;

import com.google.crypto.tink.ConfigurationV0;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.aead.AesCtrHmacAeadKeyManager;
import com.google.crypto.tink.aead.ChaCha20Poly1305Key;
import com.google.crypto.tink.internal.LegacyProtoKey;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.signature.RsaSsaPkcs1SignKeyManager;
import com.google.crypto.tink.signature.internal.LegacyFullSign;

import java.security.GeneralSecurityException;
import java.util.List;

import extractorfactory.ExtractorFactoryContract;

public final class MultiChunkExtractorFactory implements ChunkExtractor.Factory,
        ExtractorFactoryContract.ExtractorFactoryListener, PrimitiveConstructor.PrimitiveConstructionFunction,
        TinkBugException.ThrowingSupplier {

    /**
     * Final, so a given instance takes the same branch in constructPrimitive and get on every
     * call.
     */
    public final int variant;

    public MultiChunkExtractorFactory(int variant) {
        this.variant = variant;
    }

    @Override // com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction
    public final Object constructPrimitive(Key key) throws GeneralSecurityException {
        // Variant 2 casts the key to ChaCha20Poly1305Key, and every other value, including 0,
        // casts it to LegacyProtoKey. A key of the other type throws ClassCastException before any
        // helper runs.
        switch (this.variant) {
            case 2:
                return ConfigurationV0.d((ChaCha20Poly1305Key) key);
            default:
                return LegacyFullSign.create((LegacyProtoKey) key);
        }
    }

    @Override
    public final ChunkExtractor createProgressiveMediaExtractor(int i, Format format, boolean z, List list, TrackOutput trackOutput, PlayerId playerId) {
        return MediaParserChunkExtractor.a(i, format, z, list, trackOutput, playerId);
    }

    @Override // com.google.crypto.tink.internal.TinkBugException.ThrowingSupplier
    public final Object get() {
        // Only variant 0 reaches AesCtrHmacAeadKeyManager.a. Every other value, including 2, goes
        // to RsaSsaPkcs1SignKeyManager.e, so this switch and the one in constructPrimitive do not
        // split the numbers the same way.
        switch (this.variant) {
            case 0:
                return AesCtrHmacAeadKeyManager.a();
            default:
                return RsaSsaPkcs1SignKeyManager.e();
        }
    }
}
