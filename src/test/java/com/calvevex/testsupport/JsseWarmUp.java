package com.calvevex.testsupport;

import javax.net.ssl.SSLContext;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire run listener (outside Robolectric's sandbox, before the first test): initialises the
 * JDK's own TLS stack (SunJSSE) while the JDK's EC provider is still first. Robolectric puts
 * Conscrypt first for every test; a SunJSSE first used after that (the backend stand-in's HTTPS
 * server) fails its static init and stays broken for the rest of the JVM.
 */
public class JsseWarmUp extends RunListener {
    static {
        warmUp();
    }

    public static void warmUp() {
        try {
            SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
            ctx.init(null, null, null);
            ctx.createSSLEngine().getSupportedCipherSuites();
        } catch (Exception e) {
            throw new IllegalStateException("SunJSSE warm-up failed", e);
        }
    }

    @Override
    public void testRunStarted(Description description) {
        warmUp();
    }
}
