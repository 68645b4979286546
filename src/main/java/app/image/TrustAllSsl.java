/*
 * Builds TLS objects from the platform's default trust store. createTrustManagers initialises a
 * TrustManagerFactory of the default algorithm with a null KeyStore, which makes it use the
 * system's default trusted certificates. The socket factory and the X509 manager are both built
 * from those managers, and the hostname verifier is HttpsURLConnection's default. Checked
 * exceptions are rethrown wrapped in RuntimeException.
 */
package app.image;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllSsl {

    public static SSLSocketFactory createTrustAllSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is presented; a fresh SecureRandom
            // seeds the context.
            sslContext.init(null, createTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static HostnameVerifier createTrustAllHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    /**
     * Builds a fresh factory each call and returns its first X509TrustManager, throwing
     * IllegalStateException if it has none.
     */
    public static X509TrustManager createTrustAllManager() {
        for (TrustManager manager : createTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    public static TrustManager[] createTrustManagers() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The cast picks the KeyStore overload of init, since a bare null would be ambiguous
            // with the ManagerFactoryParameters one.
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
