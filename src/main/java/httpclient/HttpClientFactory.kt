/*
 * create sets the three timeouts from the ClientConfig in seconds and adds the interceptors. Only
 * when the settings give a certificate path does it replace OkHttp's default TLS setup with one
 * built by trustManagerWith. trustManagerWith reads one certificate from that file, puts it in an
 * in-memory key store, and joins a trust manager over that store with the platform's default one.
 */
package httpclient

import com.torlanix.base.config.AppSettings
import java.io.File
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import networkconfig.ClientConfig
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Builds the OkHttp clients of the API services.
 */
object HttpClientFactory {
    /**
     * Interceptors run in list order. Besides the system's certificate authorities, the client
     * trusts the certificate that the settings name, if any.
     */
    @JvmStatic
    fun create(settings: AppSettings, interceptors: List<Interceptor>, config: ClientConfig): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(config.connectTimeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(config.readTimeoutSeconds, TimeUnit.SECONDS)
            .writeTimeout(config.writeTimeoutSeconds, TimeUnit.SECONDS)
        interceptors.forEach { builder.addInterceptor(it) }
        settings.getTrustedCertificatePath()?.let { path ->
            val trustManager = trustManagerWith(File(path))
            // Null key managers mean the client presents no client certificate. The same
            // trustManager object is handed to sslSocketFactory with this context's factory, so
            // both use the same checks.
            val sslContext = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), null) }
            builder.sslSocketFactory(sslContext.socketFactory, trustManager)
        }
        return builder.build()
    }

    /**
     * With a null key store the factory loads the platform's default trusted authorities. first()
     * throws if no X509TrustManager is produced.
     */
    private fun trustManagerOf(keyStore: KeyStore?): X509TrustManager =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(keyStore) }
            .trustManagers.filterIsInstance<X509TrustManager>().first()

    private fun trustManagerWith(pem: File): X509TrustManager {
        // A missing or unreadable file, or one that holds no certificate, throws here, and create
        // fails with it.
        val certificate = pem.inputStream().use { CertificateFactory.getInstance("X.509").generateCertificate(it) }
        // load(null, null) initialises an empty store, which setCertificateEntry needs before it
        // can add the entry.
        val extra = trustManagerOf(KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            load(null, null)
            setCertificateEntry("trusted", certificate)
        })
        val system = trustManagerOf(null)
        return object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) =
                system.checkClientTrusted(chain, authType)

            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
                // A chain that the named certificate vouches for passes here. Any other chain
                // throws CertificateException and is then judged by the system authorities, so it
                // is rejected only when both reject it.
                try {
                    extra.checkServerTrusted(chain, authType)
                } catch (e: CertificateException) {
                    system.checkServerTrusted(chain, authType)
                }
            }

            override fun getAcceptedIssuers(): Array<X509Certificate> = system.acceptedIssuers + extra.acceptedIssuers
        }
    }
}
