/*
 * Wraps an HttpResponse together with the Request that produced it, and gives access to the
 * status, the length and the body as a raw stream, buffered stream, string or JSON. getInputStream
 * unwraps gzip when Content-Encoding mentions it. On failure it asks the Request to disconnect and
 * returns null. Each body accessor calls getContent on the entity again.
 */
package com.aliyun.base.net.http;

import com.aliyun.base.utils.IOUtils;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.json.JSONObject;

public class Response {

	public HttpResponse mHttpResponse;
	public Request mRequest;
	
	public Response(Request request,HttpResponse httpResponse){
		this.mRequest = request;
		this.mHttpResponse = httpResponse;
	}

	/**
	 * 获取状态码
	 */
	public int getHttpStatusCode(){
		return mHttpResponse.getStatusLine().getStatusCode();
	}
	/**
	 * 获取内容长度
	 */
	public long getContentLength(){
		// Returns -1 when the length is unknown.
		return mHttpResponse.getEntity().getContentLength();
	}
	/**
	 * 获取输入流（支持GZIP）
	 */
	public InputStream getInputStream(){
		InputStream is = null;
		try {
			Header gzipHeader = mHttpResponse.getFirstHeader("Content-Encoding");
			// The match is case-insensitive and uses a substring, so a header listing several
			// encodings that includes gzip still counts.
			if (gzipHeader!=null&&gzipHeader.getValue().toLowerCase().indexOf("gzip")>-1) {
				is = new GZIPInputStream(mHttpResponse.getEntity().getContent());
			}else {
				is = mHttpResponse.getEntity().getContent();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (mRequest != null) {
				mRequest.disConnect();
			}
		} 
		return is;
	}
	public BufferedInputStream getBufferedInputStream(){
		// If getInputStream returned null, this wraps null and fails on the first read.
		return new BufferedInputStream(getInputStream());
	}
	
	public JSONObject getJSONObject() throws Exception{
		return new JSONObject(getString());
	}
	public String getString() throws Exception{
		return IOUtils.readString(getInputStream());
	}
}
