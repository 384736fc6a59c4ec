/*
 * Builds and sends one HTTP GET or POST through an Apache HttpClient held in a static field, and
 * returns a Response that wraps the raw HttpResponse. Callers first fill in parameters, headers,
 * multipart bodies or a raw entity, then call execute. It turns the method and those fields into
 * an HttpRequestBase, adds headers, sends it and checks the status. A non-200 status goes to the
 * static OnErrorCodeCallback if one is set, and otherwise raises HttpRequestException. Any failure
 * aborts the request through disConnect and is then rethrown. The built request stays in
 * mHttpRequest so disConnect can abort it later.
 */
package com.aliyun.base.net.http;

import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.base.exception.HttpRequestException;
import com.aliyun.base.net.ssl.SSLHandler;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerPNames;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

public class Request {

	public static final boolean DEBUG = true;
	public static final String TAG = "http";
	/**
	 * Both client builders send this fixed User-Agent on every request.
	 */
	public static final String USER_AGENT = "Mozilla/5.0 (Linux; U; Android 2.2.1;en-us;" + "Nexus One Build.FRG83) "
			+ "AppleWebKit/553.1(KHTML,like Gecko) " + "Version/4.0 Mobile Safari/533.1";

	/**
	 * 自定义HttpMethod枚举
	 * 
	 */
	public enum HttpMethod {
		Get, Post
	}

	/**
	 * Static, so every Request instance shares one client; getHttpClient creates it lazily.
	 */
	public static HttpClient mHttpClient;

	/**
	 * 连接失败 重试机智
	 */
	public static HttpRequestRetryHandler mRetryHandler = new HttpRequestRetryHandler() {

		// executionCount counts the attempts made so far, so a request runs at most three times. A
		// dropped connection is retried before the idempotency test, even for POST.
		@Override
		public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
			if (executionCount >= 3) {
				// 如果超过最大重试次数,那么就不要继续了
				return false;
			}
			if (exception instanceof NoHttpResponseException) {
				// 如果服务器丢掉了连接,那么就重试
				return true;
			}
			if (exception instanceof SSLHandshakeException) {
				// 不要重试SSL握手异常
				return false;
			}
			// A request that carries an entity (a POST) counts as non-idempotent and is not
			// retried for other IOExceptions; a GET has no entity and is retried.
			HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
			boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
			if (idempotent) {
				// 如果请求被认为是幂等的，那么就重试
				return true;
			}
			return false;
		}
	};

	/* 请求方法 */
	public HttpMethod mMethod = HttpMethod.Get;
	/* 访问的URL */
	public String mActionUrl;
	/* Header参数 */
	public HashMap<String, String> mHeaders;
	/* POST/GET参数 */
	public List<BasicNameValuePair> mParams;
	/* 上传文件 */
	public Map<String, ContentBody> mBodies;
	// post实体（json、xml等）
	public HttpEntity mHttpEntity;
	/**
	 * Set by execute to the request just built and cleared by disConnect after an abort.
	 */
	public HttpRequestBase mHttpRequest = null;
	// 证书路径
	public String mKeyPath = null;

	public Request(HttpMethod method, String url) {
		this(method, url, null);
	}

	/**
	 * A non-null keyPath makes getHttpClient rebuild the shared client with that certificate path
	 * on every call. The keep-alive check runs on each construction and sets a process-wide
	 * property.
	 */
	public Request(HttpMethod method, String url, String keyPath) {
		this.mMethod = method;
		this.mActionUrl = url;
		this.mKeyPath = keyPath;
		disableConnectionReuseIfNecessary();
	}

	/*
	 * 使用Android自带的HttpClient
	 */
	private HttpClient createAndroidHttpClient() {
		// Sets the same 20000 ms timeouts as createHttpClient, turns redirects off, and calls
		// SSLHandler.handleHttpsCertification before returning.
		AndroidHttpClient client = AndroidHttpClient.newInstance(USER_AGENT);

		HttpParams params = client.getParams();
		params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		params.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, HTTP.UTF_8);
		params.setBooleanParameter(ClientPNames.HANDLE_REDIRECTS, false);
		params.setLongParameter(ConnManagerPNames.TIMEOUT, 20000L);
		params.setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 20000);
		params.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 20000);

		if (DEBUG) {
			Log.v(TAG, CoreProtocolPNames.PROTOCOL_VERSION + ": "
					+ params.getParameter(CoreProtocolPNames.PROTOCOL_VERSION));
			Log.v(TAG, CoreProtocolPNames.HTTP_CONTENT_CHARSET + ": "
					+ params.getParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET));
			Log.v(TAG, ClientPNames.HANDLE_REDIRECTS + ": " + params.getParameter(ClientPNames.HANDLE_REDIRECTS));
			Log.v(TAG, ConnManagerPNames.TIMEOUT + ": " + params.getParameter(ConnManagerPNames.TIMEOUT));
			Log.v(TAG, HttpConnectionParams.CONNECTION_TIMEOUT + ": "
					+ params.getParameter(HttpConnectionParams.CONNECTION_TIMEOUT));
			Log.v(TAG, HttpConnectionParams.SO_TIMEOUT + ": "
					+ params.getParameter(HttpConnectionParams.SO_TIMEOUT));
		}
		SSLHandler.handleHttpsCertification();
		return client;
	}

	/**
	 * 初始化HttpClient
	 */
	public static HttpClient createHttpClient(String keyPath) {
		// All three timeouts are 20000 ms: waiting for a pooled connection, connecting, and socket
		// reads. Expect-continue is off, so POST bodies are sent without waiting for a 100
		// response.
		HttpParams params = new BasicHttpParams();
		// 基本设置
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setUseExpectContinue(params, false);
		// 其他设置
		HttpConnectionParams.setTcpNoDelay(params, true);
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		HttpProtocolParams.setUserAgent(params, USER_AGENT);
		// 超时设置
		ConnManagerParams.setTimeout(params, 20000L);
		HttpConnectionParams.setConnectionTimeout(params, 20000);
		HttpConnectionParams.setSoTimeout(params, 20000);
		// 设置我们的HttpClient支持HTTP和https两种模
		SchemeRegistry schReg = new SchemeRegistry();
		schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		// HTTPS sockets come from SSLHandler using keyPath, which is null when the caller gave no
		// certificate path.
		schReg.register(new Scheme("https", SSLHandler.newSSLSocketFactory(keyPath), 443));
		// 使用线程安全的管理其来接管HttpClient
		ClientConnectionManager conman = new ThreadSafeClientConnManager(params, schReg);
		// ThreadSafeClientConnManager lets the single static client serve requests from several
		// threads at once.
		return new DefaultHttpClient(conman, params);
	}

	/**
	 * Android 2.2 以下关闭 keep-alive
	 */
	public static void disableConnectionReuseIfNecessary() {
		// FROYO is API level 8; on older devices HTTP keep-alive is turned off for the whole
		// process.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			System.setProperty("http.keepAlive", "false");
		}
	}

	/**
	 * @return 返回格式化后的URL
	 * */
	private String getFormatedUrl() throws Exception {

		// A null or empty URL fails here with a RuntimeException, before any network work.
		if (TextUtils.isEmpty(mActionUrl))
			throw new RuntimeException("getFormatedUrl error: url should not be empty!");

		StringBuffer sb = new StringBuffer(mActionUrl);
		if (mParams != null && mParams.size() > 0) {
			// Picks the separator by whether the URL already has a query string.
			if (mActionUrl.indexOf("?") >= 0)
				sb.append("&"); // 已有参数列表
			else
				sb.append("?");// 没有参数列表
			for (BasicNameValuePair param : mParams) {
				// Pairs with a null name or value are skipped. If every pair is skipped, the
				// deleteCharAt below removes the lone "?" or "&" separator instead.
				if (param != null && param.getName() != null && param.getValue() != null) {
					String name = URLEncoder.encode(param.getName(), "UTF-8");
					String value = URLEncoder.encode(param.getValue(), "UTF-8");
					// URLEncoder leaves "*" as is and turns spaces into "+". For example, value "x
					// y*" encodes to "x+y*" and ends up as "x%20y%2A". A literal plus is already
					// "%2B", so only encoded spaces are changed. Names do not get these
					// replacements.
					value = value.replace("*", "%2A");
					value = value.replace("+", "%20");
					sb.append(name).append("=").append(value).append("&");
				}
			}
			// Drops the trailing "&" left by the last appended pair.
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	/**
	 * get方式
	 */
	private HttpGet requestByGet() throws Exception {
		String formatedUrl = getFormatedUrl();

		if (DEBUG)
			Log.i(TAG, "[get]url:" + formatedUrl);
		return new HttpGet(formatedUrl);
	}

	/**
	 * post方式
	 */
	private HttpPost requestByPost() throws Exception {

		// Body choice, in priority order: a raw entity wins and the parameters go into the query
		// string; multipart bodies come next, also with the parameters in the query; otherwise the
		// parameters are form-encoded as the body.
		if (mHttpEntity != null) {

			// mActionUrl is overwritten, so getUrl reports the URL with its query string, and a
			// repeated execute appends the parameters again.
			mActionUrl = getFormatedUrl();
			if (DEBUG)
				Log.i(TAG, "[post]url:" + mActionUrl);

			HttpPost httpPost = new HttpPost(mActionUrl);
			httpPost.setEntity(mHttpEntity);
			return httpPost;
		} else if (mBodies != null) {

			mActionUrl = getFormatedUrl();

			HttpPost httpPost = new HttpPost(mActionUrl);

			// BROWSER_COMPATIBLE mode writes only the part headers that browsers send.
			MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			for (Entry<String, ContentBody> item : mBodies.entrySet()) {
				multipartEntity.addPart(item.getKey(), item.getValue());
			}
			httpPost.setEntity(multipartEntity);
			return httpPost;

		} else {
			// This branch skips getFormatedUrl, so an empty URL is not rejected here.
			HttpPost httpPost = new HttpPost(mActionUrl);
			if (mParams != null) {
				httpPost.setEntity(new UrlEncodedFormEntity(mParams, HTTP.UTF_8));
			}
			return httpPost;
		}
	}

	public interface OnErrorCodeCallback {
		public void onErrorCode(int errorCode, String errorMsg, String url) throws Exception;
	}

	public static OnErrorCodeCallback mOnErrorCodeCallback;

	public static void setOnErrorCodeCallback(OnErrorCodeCallback callback) {
		mOnErrorCodeCallback = callback;
	}

	/**
	 * 执行请求
	 */
	public Response execute() throws Exception {
		try {
			// A null mMethod throws NullPointerException at the switch; that is caught below and
			// rethrown.
			switch (mMethod) {
			case Get:
				// 得到一个HttpGet对象。
				mHttpRequest = requestByGet();
				break;
			case Post:
				// 得到一个HttpPost对象
				mHttpRequest = requestByPost();
				break;
			default:
			}

			// 添加head信息
			mHttpRequest.addHeader("Connection", "Keep-Alive");
			mHttpRequest.addHeader("Charset", HTTP.UTF_8);
			if (mHeaders != null) {
				for (Entry<String, String> item : mHeaders.entrySet()) {
					mHttpRequest.addHeader(item.getKey(), item.getValue());
				}
			}

			// 发出请求
			HttpResponse httpResponse = getHttpClient().execute(mHttpRequest);

			int statusCode = httpResponse.getStatusLine().getStatusCode();
			// Only 200 counts as success, so 204 or other 2xx codes also take the error path. If
			// the callback returns without throwing, the Response is still returned.
			if (statusCode != HttpStatus.SC_OK) {
				if (mOnErrorCodeCallback != null) {
					mOnErrorCodeCallback.onErrorCode(statusCode, httpResponse.getStatusLine().getReasonPhrase(), getUrl());
				} else {
					throw new HttpRequestException("\u670d\u52a1\u5668\u8fd4\u56de\u9519\u8bef");
				}
			}
			return new Response(this, httpResponse);
		} catch (Exception e) {
			e.printStackTrace();
			disConnect();
			throw e;
		}
	}

	/**
	 * 获取HttpClient，指定证书路径时重新创建
	 */
	public HttpClient getHttpClient() {
		// Without a key path, the first client built is reused by all requests; with one, the
		// shared client is replaced on each call.
		if (mHttpClient == null || mKeyPath != null) {
			mHttpClient = createHttpClient(mKeyPath);
		}
		return mHttpClient;
	}

	public void disConnect() {
		try {
			// The abort happens only once, because the field is cleared right after it.
			if (mHttpRequest != null && !mHttpRequest.isAborted()) {
				mHttpRequest.abort();
				mHttpRequest = null;
			}

			if (mHttpClient != null) {
				// Acts on the connection manager shared by all requests, not just this one.
				mHttpClient.getConnectionManager().closeExpiredConnections();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 添加http协议参数
	 * 
	 */
	public void addParam(BasicNameValuePair param) {
		// The list is created on first use; setParams replaces it with the caller's list itself.
		if (mParams == null) {
			mParams = new ArrayList<BasicNameValuePair>();
		}
		mParams.add(param);
	}

	/**
	 * 
	 * 添加http协议参数 mParams
	 * 
	 */
	public void setParams(List<BasicNameValuePair> params) {
		mParams = params;
	}

	/**
	 * 
	 * 添加上传文件
	 * 
	 */
	public void addContentBody(String name, ContentBody body) {
		// The map is keyed by part name, so adding a name again replaces the earlier part.
		if (mBodies == null) {
			mBodies = new HashMap<String, ContentBody>();
		}
		mBodies.put(name, body);
	}

	/**
	 * 
	 * 添加上传文本文件
	 * 
	 */
	public void addFile(String name, FileBody file) {
		// Shares the map with addContentBody, so a file and a body with the same name replace each
		// other.
		if (mBodies == null) {
			mBodies = new HashMap<String, ContentBody>();
		}
		mBodies.put(name, file);
	}

	/**
	 * 传送mBodies的Map
	 */
	public void setFiles(Map<String, ContentBody> bodies) {
		this.mBodies = bodies;
	}

	public String getUrl() {
		return mActionUrl;
	}

	public List<BasicNameValuePair> getParams() {
		return mParams;
	}

	public HttpMethod getMthod() {
		return mMethod;
	}

	public void addHeader(String name, String value) {
		if (mHeaders == null)
			mHeaders = new HashMap<String, String>();
		mHeaders.put(name, value);
	}

	public void setEntity(HttpEntity httpEntity) {
		this.mHttpEntity = httpEntity;
	}

}
