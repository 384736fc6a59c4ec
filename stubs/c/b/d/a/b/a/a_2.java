// Stand-in for the obfuscated cloud speech SDK's client (its class c.b.d.a.b.a.a): it keeps the
// service url and token and makes synthesizers. No speech service is reached in this build.
package c.b.d.a.b.a;

import c.b.d.a.b.a.a.c_2;
import c.b.d.a.b.a.a.d_2;

public class a_2 {
    private final String mServiceUrl;
    private final String mToken;

    public a_2(String serviceUrl, String token) {
        mServiceUrl = serviceUrl;
        mToken = token;
    }

    /** A text-to-speech synthesizer whose events go to the listener. */
    public c_2 a(d_2 listener) {
        return new c_2(mServiceUrl, mToken, listener);
    }
}
