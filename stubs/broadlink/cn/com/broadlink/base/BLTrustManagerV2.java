package cn.com.broadlink.base;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Stand-in for the Broadlink cloud SDK's BLTrustManagerV2 (proprietary): checks server certificates
 * with the platform's default trust store.
 */
public class BLTrustManagerV2 implements X509TrustManager {

    public static BLTrustManagerV2 instance;

    public X509TrustManager platform;

    public static synchronized BLTrustManagerV2 getInstance() {
        if (instance == null) {
            instance = new BLTrustManagerV2();
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        instance.platform = (X509TrustManager) manager;
                    }
                }
            } catch (Exception e) {
                BLCommonTools.handleError(e);
            }
        }
        return instance;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platform.getAcceptedIssuers();
    }
}
