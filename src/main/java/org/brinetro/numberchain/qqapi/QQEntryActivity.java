/*
 * Bridges QQ login into the game script. A static call starts this activity, and creating it opens
 * the Tencent login. The SDK's result comes back through onActivityResult, which passes it to the
 * SDK with this activity as listener and then closes the activity. Errors and cancels are only
 * logged.
 */
package org.brinetro.numberchain.qqapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * Runs a QQ login: started by buttonLogin, it asks QQ to log in and hands a successful login's
 * response to script as qqRecvAuth_cb(...), the way WXEntryActivity hands on a WeChat code.
 */
public class QQEntryActivity extends Activity implements IUiListener {
	private static final String QQ_APP_ID = "QQ_APP_ID";
	/**
	 * Read by the posted Runnable later, on the GL thread, not at the moment onComplete sets it.
	 */
	public static String code = "";

	public static void buttonLogin() {
		AppActivity.instance.startActivity(new Intent(AppActivity.instance, QQEntryActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// "all" is the requested scope; this activity is both where the login UI starts from and
		// the listener for its outcome.
		Tencent.createInstance(QQ_APP_ID, getApplicationContext()).login(this, "all", this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Tencent.onActivityResultData(requestCode, resultCode, data, this);
		// The activity exists only to host the login, so it closes once the result has been handed
		// on.
		finish();
	}

	@Override
	public void onComplete(Object response) {
		// JSONObject.quote escapes the response text into a quoted string literal, so quotes
		// inside the response cannot end the script call's argument early.
		code = "qqRecvAuth_cb(" + JSONObject.quote(response.toString()) + ")";
		// Script code must run on the GL thread, hence the post instead of a direct evalString
		// call.
		AppActivity.instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString(code);
			}
		});
	}

	@Override
	public void onError(UiError error) {
		Log.e("cocos2dx", "QQ登录失败：" + error.errorCode + " " + error.errorMessage);
	}

	@Override
	public void onCancel() {
		Log.d("cocos2dx", "QQ登录取消");
	}
}
