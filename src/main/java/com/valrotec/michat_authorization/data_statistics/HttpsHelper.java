/*
 * Builds a TLS SSLContext with the platform's default key and trust managers and publishes it,
 * with its socket factory, through static fields. The shared hostnameVerifier delegates to the
 * HttpsURLConnection default, so hostname checking matches the platform's normal behavior.
 */
package com.valrotec.michat_authorization.data_statistics;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class HttpsHelper {

    public static HttpsHelper instance;
    public static SSLContext sslContext;
    public static SSLSocketFactory socketFactory;

    /**
     * Each construction replaces the shared static context and socket factory. If createSslContext
     * returns null, getSocketFactory throws NullPointerException here.
     */
    public HttpsHelper() {
        sslContext = createSslContext();
        socketFactory = sslContext.getSocketFactory();
    }

    /**
     * Returns null when no TLS provider exists, because getInstance fails before sslContext is
     * assigned. An init failure returns the created but uninitialized context.
     */
    public static SSLContext createSslContext() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // default trust managers: certificates are checked against the platform's trusted CAs
            sslContext.init(null, null, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } finally {
            // any other failure still yields the context built so far
            return sslContext;
        }
    }

    public static final HostnameVerifier hostnameVerifier = new HostnameVerifier() {

        @Override
        public boolean verify(String host, SSLSession session) {
            // Looks up the default verifier on each call, so a later change to the default also
            // applies here.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
        }
    };


}
