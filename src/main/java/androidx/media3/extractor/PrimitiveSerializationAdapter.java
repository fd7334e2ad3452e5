/*
 * Groups six stateless callbacks, each a one-line forward. They cover a Tink primitive constructor
 * for RSA-SSA-PKCS1 public keys, a creator that rebuilds a PlaybackException from a Bundle, a Tink
 * supplier and an extractor constructor lookup. The other two are an HMAC-PRF key serializer and a
 * Tasks success continuation that passes a remote-config fetch response onward. With no fields,
 * every call behaves the same no matter which instance receives it.
 */
package androidx.media3.extractor;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.crypto.tink.ConfigurationFips140v2;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.hybrid.EciesAeadHkdfPrivateKeyManager;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.prf.HmacPrfKey;
import com.google.crypto.tink.prf.internal.HmacPrfProtoSerialization;
import com.google.crypto.tink.signature.RsaSsaPkcs1PublicKey;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.lang.reflect.Constructor;

public final class PrimitiveSerializationAdapter implements DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, Bundleable.Creator, PrimitiveConstructor.PrimitiveConstructionFunction, TinkBugException.ThrowingSupplier, KeySerializer.KeySerializationFunction, SuccessContinuation {
    @Override // com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction
    public final Object constructPrimitive(Key key) {
        // Goes through ConfigurationFips140v2; the key must be an RsaSsaPkcs1PublicKey or the cast
        // throws.
        return ConfigurationFips140v2.b((RsaSsaPkcs1PublicKey) key);
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        // Builds a new exception object from the bundle on each call instead of delegating to a
        // static helper.
        return new PlaybackException(bundle);
    }

    @Override // com.google.crypto.tink.internal.TinkBugException.ThrowingSupplier
    public final Object get() {
        return EciesAeadHkdfPrivateKeyManager.a();
    }

    @Override // androidx.media3.extractor.DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier
    public final Constructor getConstructor() {
        return DefaultExtractorsFactory.b();
    }

    @Override // com.google.crypto.tink.internal.KeySerializer.KeySerializationFunction
    public final Serialization serializeKey(Key key, SecretKeyAccess secretKeyAccess) {
        // Only an HmacPrfKey is accepted; other key types fail the cast before serialization.
        return HmacPrfProtoSerialization.b((HmacPrfKey) key, secretKeyAccess);
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public final Task then(Object obj) {
        // The continuation's input must be a ConfigFetchHandler.FetchResponse, and the returned
        // Task comes straight from FirebaseRemoteConfig.a.
        return FirebaseRemoteConfig.a((ConfigFetchHandler.FetchResponse) obj);
    }
}
