package com.milera.plugins.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilsPlugin extends CordovaPlugin {
	public static final String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
	/**
	 * Overwritten by every execute call, so a reply sent later, as from a UI-thread task, goes to
	 * the callback of the most recent call.
	 */
	public CallbackContext callbackContext;
	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) {
		this.callbackContext = callbackContext;
		if(action.equals("getExtra")) {
			getExtra(args);
			return true;
		}else if(action.equals("startActivity")) {
			startActivity(args);
			return true;
		}else if(action.equals("checkAppInstall")) {
			checkAppInstall(args);
			return true;
		}else if(action.equals("addShortcut")) {
			addShortcut();
			return true;
		}else if(action.equals("clearCache")) {
			clearCache();
			return true;
		}else if(action.equals("openUrl")) {
			openUrl(args);
			return true;
		}else if(action.equals("sendBroadcast")) {
			sendBroadcast(args);
			return true;
		}else if(action.equals("checkSim")) {
			checkSim();
			return true;
		}else if(action.equals("setStatusBarTintColor")) {
			try {
				String color = args.getString(0);
				this.setStatusBarTintColor(color);
			} catch (JSONException e) {
				sendError(1, "参数错误");
			}
			return true;
		}
		// Returning false tells Cordova the action name is not handled here.
		return false;
	}

	/** The file:// page last reloaded after an error; it is not reloaded again, so a missing file can't loop. */
	private String reloadedUrl;

	@Override
	public Object onMessage(String id, Object data) {
		if ("onReceivedError".equals(id)) {
			JSONObject d = (JSONObject) data;
			try {
				if (d.getString("url").startsWith("file://") && !d.getString("url").equals(reloadedUrl)) {
					reloadedUrl = d.getString("url");
					webView.loadUrlIntoView(d.getString("url"), false);
					return true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	private void sendBroadcast(JSONArray args) {
		try {
			String action = args.getString(0);
			// A missing or non-boolean second argument lands in the catch, which only logs.
			boolean includeStopped = args.getBoolean(1);
			Intent intent = new Intent(action);
			if(includeStopped) {
				//包括停止的应用
				intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			}
			cordova.getActivity().sendBroadcast(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void openUrl(JSONArray args) {
		try {
			String url = args.getString(0);
			// AppBrowser reads this "url" extra in its onCreate and loads it.
			Intent intent = new Intent(cordova.getActivity(), AppBrowser.class);
			intent.putExtra("url", url);
			cordova.getActivity().startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void getExtra(JSONArray args) {
		Intent intent = cordova.getActivity().getIntent();
		JSONObject result = new JSONObject();
		try {
			// Keys may be strings or integers; an integer key such as 5 is looked up as "5", and
			// keys of other types are skipped.
			for(int i = 0; i < args.length(); i ++) {
				Object key = args.get(i);
				if(key instanceof String) {
					if(intent.hasExtra((String) key)) {
						// If the extra exists but is not a String this is null, and putting null
						// into a JSONObject removes the key, so it is left out of the result.
						String value = intent.getStringExtra((String) key);
						result.put((String) key, value);
					}
				} else if(key instanceof Integer) {
					if(intent.hasExtra(String.valueOf(key))) {
						String value = intent.getStringExtra(String.valueOf(key));
						result.put(String.valueOf(key), value);
					}
				}
			}
			callbackContext.success(result);
		} catch (JSONException e) {
			e.printStackTrace();
			callbackContext.error(result);
		}
	}
	
	public void startActivity(JSONArray args) {
		try {
			// packageName, className and data are required; a missing one ends in error status 2.
			JSONObject object = args.getJSONObject(0);
			String packageName = object.getString("packageName");
			String className = object.getString("className");
			String data = object.getString("data");
			boolean clearTask = false;
			if(object.has("clearTask")) {
				clearTask = object.getBoolean("clearTask");
			}
			Activity act = cordova.getActivity();
			if(checkApkExist(act, packageName)) {
				boolean newTask = false;
				if(object.has("newTask")) {
					// A bad newTask value is only logged and treated as false, unlike the other
					// fields.
					try {
						newTask = object.getBoolean("newTask");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				startIntent(packageName, className, data, newTask, clearTask);
			} else {
				sendError(1, "未安装此应用");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			sendError(2, "未知错误");
		}
	}
	
	private void startIntent(String packageName, String className, String data, boolean newTask, boolean clearTask) {
		Intent intent = new Intent();
		// CLEAR_TASK is applied only together with NEW_TASK; clearTask alone sets no flags.
		if(newTask && clearTask) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}else if(newTask) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		ComponentName cn = new ComponentName(packageName, className);
		intent.setComponent(cn );
		intent.putExtra("data", data);
		cordova.getActivity().startActivity(intent);
		// Status 0 is sent right after startActivity returns, without waiting for the target to
		// open.
		sendSuccess(0, "成功启动");
	}
	
	private void checkAppInstall(JSONArray args) {
		try {
			String packageName = args.getString(0);
			boolean wholeWord = args.getBoolean(1);
			// true means an exact package name match; false means any installed package whose name
			// contains the text. Both outcomes are sent as success, with status 0 or 1.
			if(wholeWord) {
				if(checkApkExist(cordova.getActivity(), packageName)) {
					sendSuccess(0, "应用已安装");
				}else {
					sendSuccess(1, "应用未安装");
				}
			}else {
				if(containsPackageName(cordova.getActivity(), packageName)) {
					sendSuccess(0, "应用已安装");
				}else {
					sendSuccess(1, "应用未安装");
				}
			}
			
		} catch (JSONException e) {
			sendError(1, "参数错误");
		}
	}
	
	/**
	 * 清除缓存
	 */
	private void clearCache() {
		// WebView methods must be called on the UI thread; this action sends no callback reply.
		cordova.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				if (webView != null) {
					System.out.println("UtilsPlugin clearCache");
					webView.clearHistory();
					webView.clearCache();
				}
			}
        });
	}
	
	
	/**
	 * 添加快捷方式
	 */
	private void addShortcut() {
	    Intent addShortcutIntent = new Intent(ACTION_ADD_SHORTCUT);
	    // 不允许重复创建
	    addShortcutIntent.putExtra("duplicate", false);
	    // The label and icon are looked up by resource name at runtime through getId.
	    String appName = cordova.getActivity().getString(getId(cordova.getActivity(), "string", "app_name"));
	    // 设置快捷方式名字
	    addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);
	    // 设置快捷方式图标
	    Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(cordova.getActivity(),
	    		getId(cordova.getActivity(), "drawable", "icon"));
	    addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
	    // 设置快捷方式Intent
	    Intent myIntent = new Intent(Intent.ACTION_MAIN);
	    // The shortcut launches this same activity class as a launcher main intent.
	    myIntent.setClass(cordova.getActivity(), cordova.getActivity().getClass());
	    myIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	    addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
	    cordova.getActivity().sendBroadcast(addShortcutIntent);        
	}
	
	/**
	 * Status 0 is success; other codes carry the result of the query, as in checkSim.
	 */
	private void sendSuccess(int status, String msg) {
		JSONObject result = new JSONObject();
		try {
			result.put("status", status);
			result.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callbackContext.success(result);
	}
	
	private void sendError(int status, String msg) {
		JSONObject result = new JSONObject();
		try {
			result.put("status", status);
			result.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callbackContext.error(result);
	}
	 
	private void checkSim() {
		TelephonyManager mTelephonyManager = (TelephonyManager)cordova.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		int simState = mTelephonyManager.getSimState();
		// Any state other than ready or absent, such as a locked SIM, reports status 2.
		if (simState == TelephonyManager.SIM_STATE_READY){
			sendSuccess(0, "sim卡可用");
		}else if(simState == TelephonyManager.SIM_STATE_ABSENT){
			sendSuccess(1, "未检测到sim卡");
		}else{
			sendSuccess(2, "sim卡不可用");
		}
	}
	
	public boolean checkApkExist(Context context, String packageName) {
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			// GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but kept their
			// data.
			context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * 设置状态栏颜色
	 * @param color
	 */
	public void setStatusBarTintColor(final String color) {
		// Below KitKat nothing is done and no reply is sent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			cordova.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					try {
						setTranslucentStatus(cordova.getActivity(), true, color);
					} catch (IllegalArgumentException e) {
						// Color.parseColor rejects strings it cannot read, such as "#12", which
						// here becomes error status 1; "#FF0000" is accepted.
						sendError(1, "参数错误");
					}
				}
			});
		}
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void setTranslucentStatus(Activity activity, boolean on, String color) {
	    Window win = activity.getWindow();
	    WindowManager.LayoutParams winParams = win.getAttributes();
	    final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
	    // The flag is set with OR or cleared with AND-NOT, leaving other window flags unchanged.
	    if (on) {
	        winParams.flags |= bits;
	    } else {
	        winParams.flags &= ~bits;
	    }
	    win.setAttributes(winParams);
	    // 沉浸式状态栏，兼容4.4
	    SystemBarTintManager mTintManager = new SystemBarTintManager(activity);
        // Tinting is enabled whatever the value of on.
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintColor(Color.parseColor(color));
	}
	
	public static boolean isRunning(Context context, String packageName) {
		boolean hasRun = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo rapi : infos) {
			// Exact match on the process name, so a process named "pkg:remote" does not count as
			// "pkg"; the whole list is scanned.
			if (rapi.processName.equals(packageName)) {
				hasRun = true;
			}
		}
		return hasRun;
	}
	
	public static boolean killProcess(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// killBackgroundProcesses affects only background processes; true is returned whatever it
		// does.
		am.killBackgroundProcesses(packageName);
		return true;
	}
	
	
	/** 
     * Checks whether any installed package name contains the given filter.
     *  
     * @param context 
     *            context used to query the package manager
     * @param packageFilter
     *            text to look for in package names
     * @return true if an installed package name contains packageFilter
     */  
    public static boolean containsPackageName(Context context,String packageFilter) {
  
        PackageManager packageManager = context.getPackageManager();  
  
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        boolean contain = false;  
        for (int j = 0; j < packageInfoList.size(); j++) {  
            PackageInfo packageInfo = packageInfoList.get(j);  
            
            // A null or empty filter never matches, so the result is then false; "maps" would
            // match "com.example.maps".
            if (packageFilter != null && packageFilter.length() > 0 
            		&& packageInfo.packageName.contains(packageFilter)) {
            	return true;  
            }
  
        }  
        return contain;  
    }  

    public static int getId(Context context, String group, String key) {
  		// getIdentifier returns 0 when no resource with that name and type exists in this package.
  		return context.getResources().getIdentifier(key, group,
  				context.getPackageName());
  	}
}
