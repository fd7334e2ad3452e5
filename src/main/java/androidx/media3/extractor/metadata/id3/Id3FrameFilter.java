/*
 * Combines an ID3 frame predicate, a Tink primitive constructor and a Tink key serializer, and
 * only constructPrimitive reads the variant. evaluate forwards its five ints unchanged to
 * Id3Decoder.a. serializeKey always casts the key to an HPKE private key, so any other key type
 * throws ClassCastException.
 */
package androidx.media3.extractor.metadata.id3;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.hybrid.HpkePrivateKey;
import com.google.crypto.tink.hybrid.HpkeProtoSerialization;
import com.google.crypto.tink.hybrid.HpkePublicKey;
import com.google.crypto.tink.hybrid.internal.HpkeEncrypt;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.signature.Ed25519PrivateKey;
import com.google.crypto.tink.subtle.Ed25519Sign;

import java.security.GeneralSecurityException;

public final class Id3FrameFilter implements Id3Decoder.FramePredicate, PrimitiveConstructor.PrimitiveConstructionFunction, KeySerializer.KeySerializationFunction {
    public final int variant;

    public Id3FrameFilter(int i) {
        this.variant = i;
    }

    @Override // com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction
    public final Object constructPrimitive(Key key) throws GeneralSecurityException {
        int i = this.variant;
        // Variant 1 builds an HPKE encrypter from a public key, while 0 and every other value
        // build an Ed25519 signer, so variant 2, for example, behaves like 0. A key whose type
        // does not match the chosen branch throws ClassCastException.
        if (i != 0) {
            if (i != 1) {
                return Ed25519Sign.create((Ed25519PrivateKey) key);
            }
            return HpkeEncrypt.create((HpkePublicKey) key);
        }
        return Ed25519Sign.create((Ed25519PrivateKey) key);
    }

    @Override // androidx.media3.extractor.metadata.id3.Id3Decoder.FramePredicate
    public boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        return Id3Decoder.a(i, i2, i3, i4, i5);
    }

    @Override // com.google.crypto.tink.internal.KeySerializer.KeySerializationFunction
    public final Serialization serializeKey(Key key, SecretKeyAccess secretKeyAccess) {
        return HpkeProtoSerialization.f((HpkePrivateKey) key, secretKeyAccess);
    }
}
