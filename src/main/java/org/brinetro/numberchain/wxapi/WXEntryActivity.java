/*
 * Bridges the game's script layer to WeChat, Facebook, an ad aggregator and device services, and
 * is also the activity WeChat returns results to. Static methods use AppActivity.instance and
 * AppActivity.api to send auth, pay and share requests, show ads on the UI thread, vibrate, copy
 * text and read device details. initWeixin must create AppActivity.api before any WeChat call.
 * WeChat later launches this activity; onCreate and onNewIntent pass the intent to
 * api.handleIntent, which calls onResp. onResp turns results into script calls run on the GL
 * thread and finishes, using the static isSharing flag to tell shares from logins.
 */
package org.brinetro.numberchain.wxapi;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telnodex.zyadaggregate.thirdparty.ZYAGInitializer;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Locale;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.brinetro.numberchain.qqapi.QQEntryActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * Set to the WeChat callback activity in each onCreate, not to the game activity.
	 */
	public static WXEntryActivity instance;
	/**
	 * Holds the last script call built in onResp; the GL-thread Runnable reads this static field
	 * when it runs rather than a copy.
	 */
	public static String code = "";
	public static int i;
	/**
	 * Set by the text and image shares; loginWeixin and share responses clear it, and the last
	 * onResp branch only forwards a login code while it is false.
	 */
	public static boolean isSharing;
	private final static String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
	private static String cb = "";
	private static String shareScene = "";
	private static String androidId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		try {
			Intent intent = this.getIntent();
			// Dispatches to onReq/onResp, so AppActivity.api must already be created by
			// initWeixin. On any exception (e.g. no api after a restart) the blank activity closes.
			AppActivity.api.handleIntent(intent, this);
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	public static String getAndroidId() {
		// Also stores the value in the static androidId field, and needs AppActivity.instance to
		// exist.
		androidId = Settings.Secure.getString(AppActivity.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null or empty id yields a fixed fallback string, so callers always get a non-empty
		// value.
		if (androidId == null || androidId.isEmpty()) {
			return "游客登录设备null";
		} else {
			System.out.println("设备id");
			System.out.println(androidId);
			return androidId;
		}
	}

	public static void VIBRATE() { // 震动
		System.out.println("震动");
		// 得到一个系统的震动服务
		Vibrator vibrator = (Vibrator) AppActivity.instance.getSystemService(Context.VIBRATOR_SERVICE);
		// Pattern {0, 50} means start after 0 ms and vibrate for 50 ms; repeat index -1 plays it
		// once.
		vibrator.vibrate(new long[] { 0, 50 }, -1);
	}


	public static void LongVIBRATE() { // 震动
		System.out.println("震动");
		// 得到一个系统的震动服务
		Vibrator vibrator = (Vibrator) AppActivity.instance.getSystemService(Context.VIBRATOR_SERVICE);
		// Same single pulse as VIBRATE but 100 ms long.
		vibrator.vibrate(new long[] { 0, 100 }, -1);
	}
	/**
	 * 获取设备型号
	 *
	 */
	public static String getPhoneType() {
		return Build.MODEL;
	} 
	
	/**
	 * 获取系统语言
	 */
	public static String getLanguage() {
		// Reads the resource configuration's locale and returns only its lowercase language code,
		// e.g. "zh" for a Chinese locale, without the country part.
		Locale l = AppActivity.instance.getResources().getConfiguration().locale;
		String language = l.getLanguage();
		System.out.println("语言");
		System.out.println(language);
		return language;
	}


	//faceBook登录
	public static void androidFaceBookLogin() {
		// Requests only public_profile; the login result arrives through the Facebook SDK
		// callbacks, not through this method's return.
		LoginManager.getInstance().logInWithReadPermissions(AppActivity.instance, Arrays.asList("public_profile"));

	}

	public static void showAppBanner() {
		// Ad calls are posted to the UI thread of the game activity.
		AppActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ZYAGInitializer.showBannner("banner");
			}
		});
	}

	public static void HideAppBanner() {
		AppActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ZYAGInitializer.hideBanner("banner");
			}
		});
	}

	/**
	 * Reports availability of the "视频" placement as 1 or 0 rather than a boolean, checked on the
	 * caller's thread.
	 */
	public static int abIsLoad() {

		if(ZYAGInitializer.isVideoAvalible("视频")) {
			return 1;
		}
		return 0;
	}

	public static void showAppReward(int coins) {
		AppActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Re-checks on the UI thread, so the call is silently dropped when no video is
				// ready.
				if(ZYAGInitializer.isVideoAvalible("视频")) {
					ZYAGInitializer.showVideo("视频");
				}
			}
		});
	}

	public static void showInitializer(int coins) {
		System.out.println("show插屏");
		AppActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Same guard for the "插屏" interstitial placement: nothing is shown unless one is
				// ready.
				if(ZYAGInitializer.isInterstitialAvalible("插屏")) {
					ZYAGInitializer.showInterstitial("插屏");
				}
			}
		});
	}

	public static void vibrate() {
		System.out.println("震动");
		// 得到一个系统的震动服务
		Vibrator vibrator = (Vibrator) AppActivity.instance.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(new long[] { 0, 50 }, -1);
	}

	public static void buyItem(String buyid) throws RemoteException{
		System.out.println("googleplay购买");

		// Delegates the purchase to AppActivity.buyItem.
		AppActivity.buyItem(buyid);
	}


	private static PayReq WeiPay = null;

	public static void WeiXinbuyItem(String appid,String Partnerid,String prepayid,String wg_pack,String Noncestr,String timestamp,String sign
	) throws RemoteException {
		System.out.println("微信购买");
		System.out.println(appid);
		System.out.println(Partnerid);
		System.out.println(prepayid);
		System.out.println(wg_pack);
		System.out.println(Noncestr);
		System.out.println(timestamp);
		System.out.println(sign);
		System.out.println("微信购买");
		// A fresh PayReq is built per call; the wg_pack argument goes into packageValue.
		WeiPay = new PayReq();
		WeiPay.appId = appid;
		WeiPay.partnerId = Partnerid;
		WeiPay.prepayId = prepayid;
		WeiPay.nonceStr = Noncestr;
		WeiPay.timeStamp = timestamp;
		WeiPay.packageValue =wg_pack;
		WeiPay.sign = sign;
		// The Runnable sends the request built by this call, even if another call replaces WeiPay
		// before it runs on the GL thread.
		final PayReq payReq = WeiPay;
		// Sending happens on the GL thread; the result returns later through onResp as
		// COMMAND_PAY_BY_WX.
		AppActivity.instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				AppActivity.api.sendReq(payReq);
			}
		
		});
	}

	public static int initWeixin(String appId) {
		// Returns -1 for a null or empty appId without touching AppActivity.api.
		if (TextUtils.isEmpty(appId)) {
			return -1;
		}
		// Assigned before the install check, so api exists even when 0 is returned, but
		// registerApp runs only on the path that returns 1.
		AppActivity.api = WXAPIFactory.createWXAPI(AppActivity.instance, appId, true);
		if (!AppActivity.api.isWXAppInstalled()) {
			Log.e("cocos2dx", "您还未安装微信客户端=====");
			return 0;
		}
		AppActivity.api.registerApp(appId);
		return 1;
	}

	public static int loginWeixin(int v) {
	
		System.out.println("点击微信登录");
		// The return value is not checked, so the auth request is sent even when WeChat is
		// missing; each login re-creates AppActivity.api.
		initWeixin("WECHAT_APP_ID");
		// Clearing isSharing makes the last onResp branch treat its next successful response as a
		// login.
		isSharing = false;
		final SendAuth.Req req = new SendAuth.Req();
		// snsapi_userinfo asks for user-info authorization; WeChat echoes the state string back in
		// its response.
		req.scope = "snsapi_userinfo";
		req.state = "app_wechat1";
		AppActivity.api.sendReq(req);
		// Always returns 1; the auth code reaches script later via onResp.
		return 1;
	}

	public static int loginQQ() {
		System.out.println("点击qq登录");
		QQEntryActivity.buttonLogin();
		return 1;
	}

	public static void sendTextContent(String content, String cb) {
		// Marks a share in progress so a successful response is not taken as a login.
		isSharing = true;
		WXTextObject textObj = new WXTextObject();
		textObj.text = content;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = content;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = WXEntryActivity.buildTransaction("text");
		req.message = msg;
		// Scene 0 is WXSceneSession, a chat; scene 1, used by the Pyq variants, is
		// WXSceneTimeline, Moments.
		req.scene = 0;

		AppActivity.api.sendReq(req);
	}

	public static void sendImageContent(String imagePath) {
		isSharing = true;
		// If the file can't be decoded, bmp is null and an exception is thrown before any request
		// is sent.
		Bitmap bmp = BitmapFactory.decodeFile(imagePath);
		WXImageObject imgObj = new WXImageObject(bmp);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		// The 150x100 thumbnail ignores aspect ratio, so a 1080x1920 image is squeezed; the full
		// bitmap is recycled only after both the image object and the thumbnail are made from it.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 100, true);
		bmp.recycle();
		// Passing true lets bmpToByteArray recycle thumbBmp.
		msg.thumbData = WXEntryActivity.bmpToByteArray(thumbBmp, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = WXEntryActivity.buildTransaction("img");
		req.message = msg;
		req.scene = 0;
		AppActivity.api.sendReq(req);
	}

	/**
	 * Same as sendImageContent but posts to scene 1, Moments.
	 */
	public static void sendImageContentPyq(String imagePath) {
		isSharing = true;
		Bitmap bmp = BitmapFactory.decodeFile(imagePath);
		WXImageObject imgObj = new WXImageObject(bmp);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 100, true);
		bmp.recycle();

		msg.thumbData = WXEntryActivity.bmpToByteArray(thumbBmp, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = WXEntryActivity.buildTransaction("img");
		req.message = msg;
		req.scene = 1;
		AppActivity.api.sendReq(req);
	}

	public static void JavaCopy(String text) {
		AppActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ClipboardManager clip = (ClipboardManager) AppActivity.instance.getSystemService(Context.CLIPBOARD_SERVICE);
				// 创建普通字符型ClipData
				ClipData mClipData = ClipData.newPlainText("kk", text);
				// 将ClipData内容放到系统剪贴板里。
				clip.setPrimaryClip(mClipData);
			}
		});
	}


	
	/**
	 * Unlike the text and image shares above, this leaves isSharing unchanged.
	 */
	public static void sendTextContent(String title, String content, String url) {
		
		// Shares a link card; the transaction id is plain milliseconds with no type prefix.
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = content;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = 0;
		AppActivity.api.sendReq(req);
		
	}

	public static void sendTextContentPyq(String title, String content, String url) {
	
		// Link share to Moments; like the session version it leaves isSharing unchanged.
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = content;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = 1;
		AppActivity.api.sendReq(req);
	}

	public static void sendAppContent(String title, String content, String imagePath, String url, String cb) {
		// Sends a WXAppExtendObject with fixed title, description and ext info to scene 1.
		WXAppExtendObject appdata = new WXAppExtendObject();
		appdata.extInfo = "this is ext info";
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = "this is title";
		msg.description = "this is description";
		msg.mediaObject = appdata;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = WXEntryActivity.buildTransaction("appdata");
		req.message = msg;
		req.scene = 1;
		AppActivity.api.sendReq(req);
	}

	// 将图片重绘为 RGB_565 后压缩成 PNG 字节数组
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		// RGB_565 has no alpha channel, so transparent pixels become black before PNG compression.
		Bitmap localBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas localCanvas = new Canvas(localBitmap);
		// The body returns on its first pass, since closing a ByteArrayOutputStream has no effect
		// and doesn't throw.
		while (true) {
			localCanvas.drawBitmap(bmp, new Rect(0, 0, width, height), new Rect(0, 0, width, height), null);
			// With needRecycle the caller's bitmap is unusable afterwards; localBitmap is always
			// recycled.
			if (needRecycle)
				bmp.recycle();
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value of 100 is ignored.
			localBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
			localBitmap.recycle();
			byte[] result = output.toByteArray();
			try {
				output.close();
				return result;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current for a reused instance before the new intent is
		// dispatched.
		setIntent(intent);
		AppActivity.api.handleIntent(intent, this);
	

	}

	private static String buildTransaction(final String type) {
		// Type "text" at millisecond 123 gives "text123"; null gives "123". Ids are unique only
		// per millisecond.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
		// Requests from WeChat are accepted, but no type is handled.
		switch (req.getType()) {
		default:
			break;
		}
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		 // Login result. Only ERR_OK reaches script. The activity finishes for every login
		 // result.
		 if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
		        Log.d("TAG", "onPayFinish, errCode = " + resp.errCode);
			  if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    final SendAuth.Resp sendauthresp = (SendAuth.Resp) resp;
                    Log.d("TAG", "code, errCode = " + sendauthresp.code);
                    // For auth code abc this builds wechatRecvAuth_cb("abc"), which the GL thread
                    // evaluates as script.
                    code = "wechatRecvAuth_cb(\"" + sendauthresp.code + "\")";
                    Log.d("TAG", "func====, errCode = " + code);
					 AppActivity.instance.runOnGLThread(new Runnable() {
				            @Override
				            public void run() {
				                Cocos2dxJavascriptJavaBridge.evalString(code);
				            }
				        });
                }
			  finish();
	    }else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
	    		// Payment results are only logged; this branch doesn't notify script or call
	    		// finish().
	    		System.out.println("  这里是  微信购买回调");
            	
	    }else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
	    		// Only ERR_OK notifies script, with shareSuccessCb(); every other code is just
	    		// logged.
	    		switch (resp.errCode) {
	    		case BaseResp.ErrCode.ERR_UNSUPPORT:
	    			Log.d("cocos2dx", "分享授权失败回调");
	    			break;
	    		case BaseResp.ErrCode.ERR_BAN:
	    			Log.d("cocos2dx", "微信不支持的分享类型回调");
	    			break;
	    		case BaseResp.ErrCode.ERR_AUTH_DENIED:
	    			Log.d("cocos2dx", "分享分享成功回调");
	    			break;
	    		case BaseResp.ErrCode.ERR_SENT_FAILED:
	    			Log.d("cocos2dx", "分享发送失败回调");
	    			break;
	    		case BaseResp.ErrCode.ERR_COMM:
	    			Log.d("cocos2dx", "分享普通错误类型回调");
	    			break;
	    		case BaseResp.ErrCode.ERR_USER_CANCEL:
	    			Log.d("cocos2dx", "分享用户点击取消并返回回调");
	    			break;
	    		case BaseResp.ErrCode.ERR_OK:
	            	Log.d("cocos2dx", "分享成功回调");
	                    AppActivity.instance.runOnGLThread(new Runnable() {
				            @Override
				            public void run() {
				                Cocos2dxJavascriptJavaBridge.evalString("shareSuccessCb()");
				            }
				        });
	            	break;
	    		default:
	    			break;
	    		}
	    		// Any share response clears isSharing before the activity closes.
	    		isSharing = false;
	    		finish();
	    }else {
            Log.e("W==onResp===", "您=======onResp===========");
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Log.e("WechatError====", "您==================");
                // Responses of types other than auth, pay and share reach here; with isSharing
                // false the response is cast to SendAuth.Resp and its code is sent to script as in
                // the auth branch.
                if (!isSharing) {
                    Log.e("WechatError====", "您===============1===");
                    String code = ((SendAuth.Resp) resp).code;
                    Log.e("WechatError====", code);
                    WXEntryActivity.code = "wechatRecvAuth_cb(\"" + code + "\")";
                    AppActivity.instance.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(WXEntryActivity.code);
                        }
                    });
                }
                // After any successful response here, isSharing is reset, including after a share.
                WXEntryActivity.isSharing = false;
            }
            // Runs for every result in this branch, success or not.
            finish();
	    }
	}
	

	

	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	//FaceBook分享
	public static void sendFBImageContent(String imagePath)
	{
		Bitmap bmp = BitmapFactory.decodeFile(imagePath);
		SharePhoto photo = new SharePhoto.Builder().setBitmap(bmp)
				.build();
		SharePhotoContent content = new SharePhotoContent.Builder()
				.addPhoto(photo)
				.build();
		// A new dialog is created on each call with its callback registered on
		// AppActivity.callbackManager; success runs shareSuccessCb(), and cancel or error runs
		// shareFailedCb(), on the GL thread.
		ShareDialog fbShareDialog = new ShareDialog(AppActivity.instance);
		fbShareDialog.registerCallback(
				AppActivity.callbackManager,
				new FacebookCallback<Sharer.Result>() {
					@Override
					public void onSuccess(Sharer.Result result) {
						// On success the toast comes before the script call; on error the script
						// call is queued first.
						Toast.makeText(AppActivity.instance, "分享成功", Toast.LENGTH_SHORT).show();
						AppActivity.instance.runOnGLThread(new Runnable() {
				            @Override
				            public void run() {
				                Cocos2dxJavascriptJavaBridge.evalString("shareSuccessCb()");
				            }
				        });
					}

					@Override
					public void onCancel() {
						AppActivity.instance.runOnGLThread(new Runnable() {
				            @Override
				            public void run() {
				                Cocos2dxJavascriptJavaBridge.evalString("shareFailedCb()");
				            }
				        });
					}

					@Override
					public void onError(FacebookException error) {
						Log.e("分享失败",error.getMessage());
						AppActivity.instance.runOnGLThread(new Runnable() {
				            @Override
				            public void run() {
				                Cocos2dxJavascriptJavaBridge.evalString("shareFailedCb()");
				            }
				        });
						Toast.makeText(AppActivity.instance, "分享失败", Toast.LENGTH_SHORT).show();
					}
				}, 0x111);
		fbShareDialog.show(content);
	}

	public static void onFaceBookShareText(String picUrl, String content,
										   String detailUrl) {
		// Only the link and quote are shared; detailUrl is parsed into the content URL.
		ShareLinkContent shareContent = new ShareLinkContent.Builder()
				.setContentUrl(Uri.parse(detailUrl))
				.setQuote(content)
				.build();
		// Handles callbacks exactly as sendFBImageContent does.
		ShareDialog fbShareDialog = new ShareDialog(AppActivity.instance);
		fbShareDialog.registerCallback(
				AppActivity.callbackManager,
				new FacebookCallback<Sharer.Result>() {
					@Override
					public void onSuccess(Sharer.Result result) {
						Toast.makeText(AppActivity.instance, "分享成功", Toast.LENGTH_SHORT).show();
						AppActivity.instance.runOnGLThread(new Runnable() {
				            @Override
				            public void run() {
				                Cocos2dxJavascriptJavaBridge.evalString("shareSuccessCb()");
				            }
				        });
					}

					@Override
					public void onCancel() {
						AppActivity.instance.runOnGLThread(new Runnable() {
				            @Override
				            public void run() {
				                Cocos2dxJavascriptJavaBridge.evalString("shareFailedCb()");
				            }
				        });
					}

					@Override
					public void onError(FacebookException error) {
						Log.e("分享失败",error.getMessage());
						AppActivity.instance.runOnGLThread(new Runnable() {
				            @Override
				            public void run() {
				                Cocos2dxJavascriptJavaBridge.evalString("shareFailedCb()");
				            }
				        });
						Toast.makeText(AppActivity.instance, "分享失败", Toast.LENGTH_SHORT).show();
					}
				}, 0x111);
		
		fbShareDialog.show(shareContent);
	}
}
