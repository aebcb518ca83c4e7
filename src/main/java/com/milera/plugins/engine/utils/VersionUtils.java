/*
 * Asks the update server whether a newer build of a fixed package exists, and supplies the
 * user-agent and device id that go into that request. checkNewVersion builds a query URL from the
 * caller's key, getCurrentUserAgent and getUuid. It then posts the locally installed version code
 * as JSON and maps the first app in a successful reply to an AppEntity. A null result means there
 * is no update data: a failed HTTP status, a nonzero status field or an empty apps list.
 */
package com.milera.plugins.engine.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.squareup.okhttp.Response;
import com.milera.plugins.engine.bean.AppEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionUtils {

	/**
	 * 提交app信息，检查版本更新情况
	 * 
	 * @param context
	 * @param key
	 * @param ssk
	 * @return
	 * @throws Exception
	 */
	public static AppEntity checkNewVersion(Context context, String key, String ssk) throws Exception {

		String url = "http://store.example/?r=shop/app/update";
		StringBuilder sb = new StringBuilder(url);
		sb.append("&app=" + key);
		sb.append("&ua=" + getCurrentUserAgent(context));
		sb.append("&mac=" + getUuid(context));
		if (ssk != null)
			sb.append("&ssk=" + ssk);

		String packageName = "com.milera.browser";
		// Stays 0 when the package is not installed or the lookup fails, because the exception
		// below is swallowed.
		int No = 0;

		Log.d("XWalkLib00", "packageName..= " + packageName);
		try {
			PackageManager pm = context.getPackageManager();
			No = pm.getPackageInfo(packageName, 0).versionCode;
		} catch (Exception e1) {
		}

		// The body has the shape {"data":{"apps":[{"package":...,"No":...}]}}, with one entry for
		// the single package checked.
		JSONObject params = new JSONObject();
		JSONObject data = new JSONObject();
		JSONArray array = new JSONArray();
		JSONObject appInfo = new JSONObject();
		try {
			appInfo.put("package", packageName);
			appInfo.put("No", No);
			array.put(appInfo);
			data.put("apps", array);
			params.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Response response = HttpRequest.post(sb.toString(), params);
		AppEntity appEntity = null;
		// Reading the body with string() consumes it, so only the failing branch needs an explicit
		// close.
		if (response.isSuccessful()) {
			JSONObject jsonObject = new JSONObject(response.body().string());
			System.out.println(jsonObject);
			// Only status 0 with a non-empty apps list yields an entity; the first entry is used
			// and any others are ignored.
			if (jsonObject.getInt("status") == 0) {
				JSONObject dataObj = jsonObject.getJSONObject("data");
				JSONArray apps = dataObj.getJSONArray("apps");
				if (apps.length() > 0) {
					JSONObject appObj = apps.getJSONObject(0);
					appEntity = JsonUtils.readValue(appObj.toString(), AppEntity.class);
				}
			}
		} else {
			response.body().close();
		}
		return appEntity;
	}

	/**
	 * 从软件中得到的信息组合能成webView能用的User-agent
	 * 
	 * @param context
	 * @return
	 */
	private static synchronized String getCurrentUserAgent(Context context) {
		// 获得软件中自带的数据
		StringBuffer result = new StringBuffer();
		String release = android.os.Build.VERSION.RELEASE;
		if (release.length() > 0) { // 文本不为空，
			result.append(release); // 添加android版本
		} else { // 文本为空，添加first.0,
			result.append("first.0"); // 添加
		}

		// The model is appended only on release builds (CODENAME "REL"); for example, release "9",
		// model "X1" and ID "PQ1A" give "9; X1 Build/PQ1A".
		String model = android.os.Build.MODEL;
		if ("REL".equals(android.os.Build.VERSION.CODENAME)) {
			if (model.length() > 0) {
				// 分隔
				result.append("; ");
				result.append(model);
			}
		}

		String id = android.os.Build.ID;
		if (id.length() > 0) {
			result.append(" Build/");
			result.append(id); // 添加Build
		}

		// 从手机系统得到的默认信息
		int resid = Resources.getSystem().getIdentifier("web_user_agent", "string", "android");
		if (resid == 0) { // 系统没有该字符串
			return result.toString();
		}
		String defaultUserAgent = context.getResources().getText(resid).toString(); // 得到默认的user-agent
		// 去除U;
		defaultUserAgent = defaultUserAgent.replace("U; ", "");
		int endIndex = defaultUserAgent.indexOf("Safari");
		// Cuts the template two characters before "Safari", and format then fills any specifiers
		// left in it with the version text built above.
		String resultUserAgent = defaultUserAgent.substring(0, endIndex - 2);

		return String.format(resultUserAgent, result);
	}

	/**
	 * 获取设备的唯一标识
	 * 
	 * @param context
	 * @return 设备的ANDROID_ID
	 */
	public static String getUuid(Context context) {
		String uuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return uuid;
	}
}
