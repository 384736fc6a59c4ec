/*
 * Builds a new OkHttpClient on every call. Each call first runs disableHttpDnsReporting, then adds
 * a logging interceptor and a retry interceptor. It installs DnsLookupHelper as the resolver with
 * a fixed list of hosts to pre-resolve, narrows connection specs on API level 19 or lower, and
 * sets 15-second connect, read and write timeouts. No client is cached, so connections are shared
 * only among requests made on the same returned client.
 */
package app.history.cache;

import android.os.Build;
import android.util.Log;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.player.dns.DnsLookupHelper;
import com.yunos.tv.yingshi.boutique.OrangeControlRetryOKHttpInterceptor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClientFactory {

    public static OkHttpClient createClient() {
        return createClient(false);
    }

    /**
     * Acts only on static state, so its effect covers the whole process; createClient repeats it
     * for every client it builds.
     */
    public static void disableHttpDnsReporting() {
        try {
            c.i.a.l.a(true);

            // The field must be static: setBoolean with a null target on an instance field throws
            // NullPointerException, which these catch blocks do not handle.
            Field httpdnsOffField = c.i.a.n.class.getDeclaredField("a");
            httpdnsOffField.setAccessible(true);
            httpdnsOffField.setBoolean(null, true);

            if(LogProviderProxy.isLoggable(Log.INFO))LogProviderProxy.i("init.http", "Disable Httpdns reporting is finished");
        } catch (IllegalAccessException e) {
            // Only the two reflective checked exceptions are logged here; a runtime exception from
            // the first call or from setAccessible propagates to createClient's caller.
            if(LogProviderProxy.isLoggable(Log.INFO))LogProviderProxy.i("init.http", "Disable Httpdns reporting is error");
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            if(LogProviderProxy.isLoggable(Log.INFO))LogProviderProxy.i("init.http", "Disable Httpdns reporting is error");
            e.printStackTrace();
        }
    }

    public static OkHttpClient createClient(boolean trustAllCert) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLogger());

        disableHttpDnsReporting();

        // HEADERS logs request and response lines plus headers; BASIC logs only the request and
        // response lines, so release logs carry no headers.
        if (DebugConfig.DEBUG) {
            interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        } else {
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Application interceptors run in the order added, so logging wraps the retry interceptor
        // and sees the request before it and the response after it.
        builder.addInterceptor(interceptor);
        builder.addInterceptor(new OrangeControlRetryOKHttpInterceptor());

        final DnsLookupHelper lookupHelper = DnsLookupHelper.getInstance(BusinessConfig.getApplicationContext());
        // 需要预解析的Host
        String[] hosts = {
                "img1.cdn-e.example",
                "img2.cdn-e.example",
                "img3.cdn-e.example",
                "img4.cdn-e.example",
                "r1.partner-b.example",
                "r1.img-d.example"};
        List<String> addHosts = Arrays.asList(hosts);

        final String[] vali_hosts_cnTv = {
                "ups.partner-a.example",
                "vali.partner-a.example",
                "valipl.partner-a.example",
                "pl.partner-a.example",
                "valipl-vip.partner-a.example",
                "lvo.partner-a.example",
                "vali-bk.partner-a.example",
                "valipl-bk.partner-a.example",
                "stun.partner-a.example",
                "appupgrade.partner-a.example"};
        final String[] vali_hosts_other = {
                "ups.partner-b.example",
                "vali.partner-b.example",
                "valipl.partner-b.example",
                "pl.partner-b.example",
                "valipl-vip.partner-b.example",
                "api.3g.partner-b.example",
                "lvo.partner-b.example",
                "vali-bk.partner-b.example",
                "valipl-bk.partner-b.example",
                "r1.partner-b.example",
                "stun.alt.partner-b.example",
                "appupgrade.alt.partner-b.example"};

        final String[] vali_hosts_common = {
                "ups.video-c.example",
                "pl.video-c.example",
                "pl-mirror.video-c.example"};
        // Copying is required because Arrays.asList returns a fixed-size list whose addAll throws
        // UnsupportedOperationException. With getLicense() == 1 the list is the 6 base hosts, then
        // vali_hosts_cnTv (10), vali_hosts_other (12) and vali_hosts_common (3), 31 entries;
        // otherwise it is the same 31 with the 12 before the 10.
        ArrayList<String> preResolveHosts = new ArrayList<>(addHosts);
        // 根据牌照类型决定预解析的先后顺序
        if (BusinessConfig.getLicense() == 1) {
            preResolveHosts.addAll(Arrays.asList(vali_hosts_cnTv));
            preResolveHosts.addAll(Arrays.asList(vali_hosts_other));
            preResolveHosts.addAll(Arrays.asList(vali_hosts_common));
        } else {
            preResolveHosts.addAll(Arrays.asList(vali_hosts_other));
            preResolveHosts.addAll(Arrays.asList(vali_hosts_cnTv));
            preResolveHosts.addAll(Arrays.asList(vali_hosts_common));
        }
        lookupHelper.setPreResolveHosts(preResolveHosts);
        // builder.dns makes the helper the resolver for every hostname this client looks up.
        builder.dns(lookupHelper);

        final int sdkver = Build.VERSION.SDK_INT;
        // On API level 19 or lower only these two specs are allowed: TLS 1.2, 1.1 or 1.0 with
        // every cipher suite the socket has enabled, and plain HTTP. Newer levels keep OkHttp's
        // default specs.
        if(sdkver <=  19) {// 旧系统上显式启用TLS 1.0-1.2及明文连接
            ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2,TlsVersion.TLS_1_1,TlsVersion.TLS_1_0)
                    .allEnabledCipherSuites()
                    .build();

            ConnectionSpec specCT = new ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build();

            builder.connectionSpecs(Arrays.asList(spec,specCT));
        }

        // Each limit applies to a single connect, read or write operation, not to the whole call.
        builder
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS);

        OkHttpClient client = builder.build();

        return client;
    }
}
