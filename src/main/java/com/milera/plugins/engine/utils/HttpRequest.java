/*
 * Posts a JSON object as a UTF-8 JSON request body through one shared client and waits for the
 * response.
 */
package com.milera.plugins.engine.utils;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONObject;

public class HttpRequest {

	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	private static final OkHttpClient client = new OkHttpClient();

	/**
	 * 以JSON提交参数
	 * 
	 * @param url
	 * @param params
	 * @return
	 * @throws IOException
	 */
	public static Response post(String url, JSONObject params) throws IOException {
		RequestBody body = RequestBody.create(JSON, params.toString());
		Request request = new Request.Builder().url(url).post(body).build();
		// execute blocks the calling thread and returns normally even for error statuses; the
		// caller owns the Response and must close its body.
		return client.newCall(request).execute();
	}
}
