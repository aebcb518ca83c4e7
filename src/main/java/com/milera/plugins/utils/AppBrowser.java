/*
 * Hosts a Cordova web view that opens the page named by the launching intent's "url" extra,
 * clearing the splash-screen preferences before the load. On a page load error it shows a toast
 * when the view can go back, and otherwise a dialog whose only button closes this activity.
 */
package com.milera.plugins.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.apache.cordova.CordovaActivity;

public class AppBrowser extends CordovaActivity {
	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      String url = getIntent().getStringExtra("url");
	      // Both preferences are written before loadUrl, so the load runs with these splash values
	      // already in place.
	      this.preferences.set("SplashScreen", null);
	      this.preferences.set("SplashScreenDelay", -1);
	      loadUrl(url);
	  }
	  
	  @Override
	  public void onReceivedError(int errorCode, String description, String failingUrl) {
		  // With history to return to, the user stays on the current page; with none, the dialog
		  // below lets them leave the activity.
		  if(appView.canGoBack()) {
			  Toast.makeText(this, "加载失败,请重试!", Toast.LENGTH_LONG).show();
		  } else {
			  AlertDialog.Builder dlg = createDialog();
			  dlg.setMessage("加载失败,请重试!");
			  dlg.setTitle("提示");
			  dlg.setCancelable(true);
			  dlg.setNeutralButton("确定",new DialogInterface.OnClickListener() {
				  public void onClick(DialogInterface dialog, int which) {
					  dialog.dismiss();
					  // Closing the activity returns to the screen that launched it.
					  AppBrowser.this.finish();
				  }
			  });
			  changeTextDirection(dlg);
		  }
	  }
	  
	  @SuppressLint("NewApi")
	  private AlertDialog.Builder createDialog() {
		  return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT) : new AlertDialog.Builder(this);
	  }
	  
	  @SuppressLint("NewApi")
	  private void changeTextDirection(AlertDialog.Builder dlg) {
		  dlg.create();
		  // show() creates the dialog if needed; the message view is looked up on the shown
		  // dialog.
		  AlertDialog shownDialog = dlg.show();
		  // Text direction setting exists only from API 17, so older devices keep the default
		  // direction.
		  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			  TextView messageText = (TextView)shownDialog.findViewById(android.R.id.message);
			  messageText.setTextDirection(View.TEXT_DIRECTION_LOCALE);
		  }
	  }
}
