/*
 * A Cordova plugin that handles the "play" action by sending its first JSON argument, as a string
 * extra named "data", to an activity inside this app, then answers the JavaScript call when that
 * activity returns. The callback is kept in a field and completed later in onActivityResult, so
 * each new execute call replaces any pending one.
 */
package com.milera.plugins.videoplay;

import android.app.Activity;
import android.content.Intent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayPlugin extends CordovaPlugin{
    public CallbackContext callbackContext;
    /**
     * Lets onActivityResult tell this plugin's launches apart from other results.
     */
    public static final int REQUEST_CODE = 0xba7c0dc;
    private static final String PLAY_INTENT = "com.milera.VIDEO_PLAY";

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        boolean flag = false;
        this.callbackContext = callbackContext;
        if(action.equals("play")) {
            try {
                JSONObject param = args.getJSONObject(0);
                toPlay(param);
            } catch (JSONException e) {
                e.printStackTrace();
                // Reached when args is empty or its first element is not an object; no activity is
                // started then.
                this.callbackContext.error("no param");
            }
            // Returning true even after the error keeps Cordova from reporting an unknown action;
            // any other action returns false.
            flag = true;
        }
        return flag;
    }

    private void toPlay(JSONObject param) {
        Intent intentPlay = new Intent(PLAY_INTENT);
        intentPlay.addCategory(Intent.CATEGORY_DEFAULT);
        // Limits intent resolution to this app's own package.
        intentPlay.setPackage(cordova.getActivity().getApplicationContext().getPackageName());
        intentPlay.putExtra("data",param.toString());
        // Passing this plugin makes Cordova route the result back to onActivityResult.
        cordova.startActivityForResult(this,intentPlay,REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent){
        // A successful return with this plugin's request code resolves the call; a cancelled or
        // failed player screen answers it with an error.
        if(requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK){
            callbackContext.success();
        } else if (requestCode == REQUEST_CODE) {
            callbackContext.error("canceled");
        }

    }

}
