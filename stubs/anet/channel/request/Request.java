// Stand-in for the ANet networking SDK: a request passing through its interceptors.
package anet.channel.request;

import java.util.HashMap;
import java.util.Map;

public class Request {
    private final String url;
    private final String method;
    private final Map<String, String> headers;

    private Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = new HashMap<>(builder.headers);
    }

    public Builder newBuilder() {
        Builder b = new Builder().setUrl(url).setMethod(method);
        b.headers.putAll(headers);
        return b;
    }

    public static class Builder {
        private String url;
        private String method = "GET";
        private final Map<String, String> headers = new HashMap<>();

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
