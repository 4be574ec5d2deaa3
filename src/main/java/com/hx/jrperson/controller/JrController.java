/*
 * Builds a TLS socket factory that trusts only the certificates passed in and installs it on the
 * given OkHttp client, which is then returned.
 */
package com.hx.jrperson.controller;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class JrController {

    /** Lets the client trust only the given certificates for https connections. */
    public static OkHttpClient setCertificates(Context context, OkHttpClient client, InputStream... certificates) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) starts an empty store, so the system's default certificates are left out;
            // only the certificates added below are trusted.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Aliases run "0", "1" and so on in argument order. Each stream is read once and
                // closed.
                keyStore.setCertificateEntry(Integer.toString(index++), factory.generateCertificate(certificate));
                certificate.close();
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            // Replaces the client's socket factory, so every later https call through this client
            // uses it.
            client.setSslSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            // Any failure, such as an unreadable certificate, is only printed. The client then
            // comes back without the new factory, keeping its previous trust.
            e.printStackTrace();
        }
        return client;
    }
}
