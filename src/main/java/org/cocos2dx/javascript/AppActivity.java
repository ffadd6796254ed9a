/*
 * Sets up what the rest of the app reaches through static fields. On create it publishes itself as
 * instance, makes the Facebook callback manager, initializes the ad aggregator and starts binding
 * the Play billing service. Pauses and resumes are passed to the ad aggregator, activity results
 * to the callback manager, and buyItem uses the bound service to start a purchase.
 */
package org.cocos2dx.javascript;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.facebook.CallbackManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.telnodex.zyadaggregate.ZYAdAggregate;
import com.telnodex.zyadaggregate.thirdparty.ZYAGInitializer;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's main activity: starts the ad SDK and holds what the script's Java calls share.
 */
public class AppActivity extends Cocos2dxActivity {
	private static final String TAG = "AppActivity";
	private static final int BILLING_API_VERSION = 3;
	/**
	 * onActivityResult here does not filter on this code; every result goes to the callback
	 * manager.
	 */
	private static final int BUY_REQUEST_CODE = 1001;

	public static AppActivity instance;
	public static IWXAPI api;
	public static CallbackManager callbackManager;
	/**
	 * Null until the bind completes and again after a disconnect, so buyItem has to cope with
	 * null.
	 */
	private static IInAppBillingService billingService;

	private final ServiceConnection billingConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			billingService = IInAppBillingService.Stub.asInterface(service);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			billingService = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, so that static callers such as buyItem and the QQ login reach this activity.
		instance = this;
		callbackManager = CallbackManager.Factory.create();
		ZYAGInitializer.init(this);
		Intent billingIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		billingIntent.setPackage("com.android.vending");
		// bindService returns before the connection exists; billingService is filled in later by
		// onServiceConnected.
		bindService(billingIntent, billingConnection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the bind in onCreate, so the connection is released before the activity goes
		// away.
		unbindService(billingConnection);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ZYAdAggregate.instance().onResume();
	}

	@Override
	protected void onPause() {
		// Ads pause before the activity's own pause and resume after its resume, so they wrap the
		// super calls.
		ZYAdAggregate.instance().onPause();
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	// Google Play 内购（billing API v3）
	public static void buyItem(String buyid) throws RemoteException {
		// Without a bound service the bundle stays null, and the next step turns that into a
		// billing-unavailable code instead of a crash.
		Bundle buyIntentBundle = billingService == null ? null
			: billingService.getBuyIntent(BILLING_API_VERSION, instance.getPackageName(), buyid, "inapp", "");
		int response = buyIntentBundle == null ? IInAppBillingService.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE
			: buyIntentBundle.getInt("RESPONSE_CODE");
		// 0 is the billing API's OK code; only then does the bundle carry a BUY_INTENT to launch.
		if (response == 0) {
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			try {
				// The purchase outcome comes back through onActivityResult with request code 1001.
				instance.startIntentSenderForResult(pendingIntent.getIntentSender(), BUY_REQUEST_CODE, new Intent(), 0, 0, 0);
			} catch (IntentSender.SendIntentException e) {
				Log.e(TAG, "购买失败：" + e);
			}
			return;
		}
		// Any other code, billing unavailable included, is logged and shown to the player as a
		// short toast.
		Log.e(TAG, "购买失败：" + response);
		Toast.makeText(instance, "购买失败", Toast.LENGTH_SHORT).show();
	}
}
