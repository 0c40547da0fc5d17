/*
 * Sends HTTP requests through the Apache HttpClient API, each method getting its client from
 * getDefaultHttpClient and releasing it in abortConnection in a finally block. The POST helpers
 * send a string or byte body and put form-encoded parameters in the query string. The GET helpers
 * build the query by hand and can set the HOST header. Exceptions are printed and swallowed, so
 * callers learn of failure only through the returned value.
 */
package com.sydenix.statistics;

import android.text.TextUtils;
import android.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * Static helpers that build a new client for each request and shut it down afterwards. String
 * results are null when the URL is null or empty, "" after most failures, and "hc:<status>" for a
 * non-200 reply.
 */
public class HttpClientUtils {

	private static final String CHARSET 	= "UTF-8";

	private static final String CMWAP_HOST 	= "10.8.6.3";
	private static final int CMWAP_PORT 	= 8083;
	private static final String PROXY_NAME	= "http.route.default-proxy";
	private static final boolean IS_CMWAP = false;     

	public static String post(final String url, final String jsonData) {
		// Sends the JSON text as UTF-8, with no query parameters.
		return post(url, jsonData, CHARSET, null);
	}

	public static String post(final String url, final String jsonData, final Map<String, String> params) {
		return post(url, jsonData, CHARSET, params);
	}

	/**
	 * charset falls back to UTF-8 only when params are non-empty, and the reply is decoded with
	 * UTF-8 as its default charset, not with charset.
	 */
	public static String post(String url, String jsonData, String charset, final Map<String, String> params) {
		
		if (url == null || "".equals(url)) {
			return null;
		}
		DefaultHttpClient httpClient = null;
		HttpPost httpPost = null;
		String result = "";
		try {

			httpClient = getDefaultHttpClient(charset);
			List<NameValuePair> requestParamsList = null;
			if(params != null){
				requestParamsList = getParamsList(params);
				if (requestParamsList != null && requestParamsList.size() > 0) {
					if(charset == null) {
						charset = CHARSET;
					}
					String requestParams = URLEncodedUtils.format(requestParamsList, charset);
					if(url.indexOf("?") < 0){
						url += "?" + requestParams;
					}else{
						url = url.substring(0, url.indexOf("?") + 1) + requestParams;
					}
				}				
			}
			httpPost = new HttpPost(url);
			if(jsonData != null){
				StringEntity requestHttpEntity = new StringEntity(jsonData, charset);
				httpPost.setEntity(requestHttpEntity);
			}
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity(), CHARSET);
			}else{
				result = "hc:" + response.getStatusLine().getStatusCode();
				// The throw lands in the catch below, so the "hc:" value set just before is what
				// gets returned.
				throw new Exception("HttpResponse error statuscode:" + response.getStatusLine().getStatusCode());
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			abortConnection(httpPost, httpClient);
		}
		return result;

	}



	/**
	 * This sends a GET. params must not be null. Keys are appended as given and values URL-encoded
	 * as UTF-8, joined as "?k1=v1&k2=v2".
	 */
	public static String post(String url, Map<String, String> params, String charset,String ipfield, boolean uaChange) {
		
		// A URL starting with "null/" is rejected along with null and empty ones.
		if (url == null || "".equals(url) || url.startsWith("null/")) {
			return null;
		}
		DefaultHttpClient httpClient = null;
		HttpGet httpGet = null;
		String result = "";
		try {
			httpClient = getDefaultHttpClient(charset,uaChange);
			// With {a="x y", b=null} this adds "?a=x+y&b=null", since URLEncoder turns a space
			// into "+" and String.valueOf gives "null". The "?" is added even if url already has a
			// query.
			if (params.size() > 0) {
				StringBuilder buffer = new StringBuilder();
				boolean isfirst = true;
				// Holding the map's lock keeps other code that locks the same map from changing it
				// mid-loop.
				synchronized (params) {
					for (Iterator<Entry<String, String>> it = params.entrySet().iterator(); it
							.hasNext();) {
						Entry<String, String> param = it.next();
						if (isfirst) {
							buffer.append("?");
						}
						else {
							buffer.append("&");
						}
						buffer.append(param.getKey() + "=");
						buffer.append(URLEncoder.encode(String.valueOf(param.getValue()), CHARSET));
						isfirst = false;
					}
				}
				url += buffer;
			}
			Log.d("DF-Http", "Request: " + url);
			httpGet = new HttpGet(url);
			// A non-empty ipfield is sent as the HOST header.
			if(!TextUtils.isEmpty(ipfield)){
				httpGet.addHeader("HOST", ipfield);
			}
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				result = "hc:" + response.getStatusLine().getStatusCode();
				throw new Exception("HttpResponse error statuscode:" + response.getStatusLine().getStatusCode());
			}
			// The body is returned only for a 200 reply.
			result = EntityUtils.toString(response.getEntity(), charset); 


		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			abortConnection(httpGet, httpClient);
		}
		return result;
	}
	/**
	 * Returns the raw response, or null when the URL is rejected or execute throws.
	 * abortConnection runs before the return, so the client is already shut down when the caller
	 * gets the response.
	 */
	public static HttpResponse get(String url, Map<String, String> params, String charset,String ipfield, boolean uaChange) {
		
		if (url == null || "".equals(url) || url.startsWith("null/")) {
			return null;
		}
		HttpResponse response = null;
		DefaultHttpClient httpClient = null;
		HttpGet httpGet = null;
		try {

			httpClient = getDefaultHttpClient(charset,uaChange);
			if (params.size() > 0) {
				StringBuilder buffer = new StringBuilder();
				boolean isfirst = true;
				// Builds the query the same way as the GET post, but without locking params.
				for (Iterator<Entry<String, String>> it = params.entrySet()
						.iterator(); it.hasNext();) {
					Entry<String, String> param = it.next();
					if (isfirst) {
						buffer.append("?");
					}
					else {
						buffer.append("&");
					}
					buffer.append(param.getKey() + "=");
					buffer.append(URLEncoder.encode(String.valueOf(param.getValue()), CHARSET));
					isfirst = false;
				}
				url += buffer;
			}
			Log.d("DF-Http", "Request: " + url);
			httpGet = new HttpGet(url);
			if(!TextUtils.isEmpty(ipfield)){
				httpGet.addHeader("HOST", ipfield);
			}
			response = httpClient.execute(httpGet);

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			abortConnection(httpGet, httpClient);
		}

		return response;


	}


	/**
	 * GET with the browser-like user agent (uaChange false), returning the body, "hc:<status>" or
	 * "".
	 */
	public static String postAddress(String url, Map<String, String> params,String ipfield){


		return post(url, params, CHARSET,ipfield,false);
	}


	/**
	 * GET with the alternate user agent (uaChange true), returning the response object.
	 */
	public static HttpResponse get(String url, Map<String, String> params,String ipfield) {

		return get(url, params, CHARSET,ipfield,true);

	}
	/**
	 * Aborts the request first, then shuts down the client's connection manager; an exception from
	 * either step is ignored, so cleanup goes on.
	 */
	private static void abortConnection(final HttpRequestBase request,final HttpClient httpClient) {
		if (request != null) {
			try {
				request.abort();

			} catch (Exception e) {
			}
		}

		if (httpClient != null) {
			try {
				httpClient.getConnectionManager().shutdown();

			} catch (Exception e) {
			}
		}

	}

	private static DefaultHttpClient getDefaultHttpClient(final String charset) {

		return getDefaultHttpClient(charset,false);
	}

	/**
	 * Connect and read timeouts are both 10 seconds, the socket buffer is 9216 bytes, and
	 * redirects are followed.
	 */
	private static DefaultHttpClient getDefaultHttpClient(final String charset, final boolean uaChange) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
		HttpConnectionParams.setSoTimeout(params, 10 * 1000);
		HttpConnectionParams.setSocketBufferSize(params, 9216);

		HttpClientParams.setRedirecting(params, true);



		// uaChange selects the alternate user agent
		String ua = uaChange?"haloappsflyer":"Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6";
		HttpProtocolParams.setUserAgent(params, ua);

		return new DefaultHttpClient(params);
	}




	/**
	 * Returns null for a null or empty map, which callers treat as no query.
	 */
	private static List<NameValuePair> getParamsList(Map<String, String> map){
		if(map == null || map.size() == 0){
			return null;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		return params;
	}

	/**
	 * Same flow as the string post, but the body bytes go out unchanged in a ByteArrayEntity with
	 * no content type set here, and a non-empty ipfield becomes the HOST header.
	 */
	public static String postAddress(String url, Map<String, String> params, byte[] jsonData ,String ipfield) {

		if (url == null || "".equals(url)) {
			return null;
		}
		DefaultHttpClient httpClient = null;
		HttpPost httpPost = null;
		String result = "";
		try {

			httpClient = getDefaultHttpClient(CHARSET);
			List<NameValuePair> requestParamsList = null;
			if(params != null){
				requestParamsList = getParamsList(params);
				if (requestParamsList != null && requestParamsList.size() > 0) {

					String requestParams = URLEncodedUtils.format(requestParamsList, CHARSET);
					if(url.indexOf("?") < 0){
						url += "?" + requestParams;
					}else{
						url = url.substring(0, url.indexOf("?") + 1) + requestParams;
					}
				}				
			}
			httpPost = new HttpPost(url);
			if(jsonData != null){
				ByteArrayEntity requestHttpEntity = new ByteArrayEntity(jsonData);
				httpPost.setEntity(requestHttpEntity);
			}
			if(!TextUtils.isEmpty(ipfield)){
				httpPost.addHeader("HOST", ipfield);
			}
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity(), CHARSET);
			}else{
				result = "hc:" + response.getStatusLine().getStatusCode();
				throw new Exception("HttpResponse error statuscode:" + response.getStatusLine().getStatusCode());
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			abortConnection(httpPost, httpClient);
		}
		
		return result;

	}
	/**
	 * Like the byte-body postAddress above, but the URL is sent as given, with no query parameters
	 * added.
	 */
	public static String postAddress(String url, byte[] jsonData ,String ipfield) {

		if (url == null || "".equals(url)) {
			return null;
		}
		DefaultHttpClient httpClient = null;
		HttpPost httpPost = null;
		String result = "";
		try {
			httpClient = getDefaultHttpClient(CHARSET);
			httpPost = new HttpPost(url);
			if(jsonData != null){
				ByteArrayEntity requestHttpEntity = new ByteArrayEntity(jsonData);
				httpPost.setEntity(requestHttpEntity);
			}
			if(!TextUtils.isEmpty(ipfield)){
				httpPost.addHeader("HOST", ipfield);
			}
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity(), CHARSET);
			}else{
				result = "hc:" + response.getStatusLine().getStatusCode();
				throw new Exception("HttpResponse error statuscode:" + response.getStatusLine().getStatusCode());
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			abortConnection(httpPost, httpClient);
		}	
		return result;
	}
	
}
