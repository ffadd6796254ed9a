/*
 * Tests the static Java entry points that the game's script calls on WXEntryActivity, under
 * Robolectric, with AppActivity launched fresh before each test. WeChat is simulated by installing
 * a package named com.tencent.mm into the shadow package manager. Outgoing requests are read back
 * as the extras of each activity Intent that app starts, and WeChat's answers are replayed by
 * building WXEntryActivity with wx_type, wx_errcode and wx_code extras. Calls into script are read
 * from ShadowLog lines under the bridge's tag, which start() clears, so each test sees only its
 * own. Facebook, QQ, ad and billing calls are checked the same way, through started intents,
 * results fed back with receiveResult, toasts and the ad Recorder.
 */
package org.brinetro.numberchain.wxapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.telnodex.zyadaggregate.thirdparty.ZYAGInitializer;

import org.brinetro.numberchain.qqapi.QQEntryActivity;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TestApp;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The Java calls the game's script makes, with AppActivity started. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /**
     * Set anew by start() before every test; it is the context for the shadows and the activity
     * whose started intents hold each outgoing request.
     */
    private AppActivity app;

    @Before
    public void start() {
        // setup() takes AppActivity through create, start and resume, and the later
        // getNextStartedActivity checks on app show that the static calls start their activities
        // from it.
        app = TestApp.launch().get();
        // Clearing after the launch drops the lines logged during start-up, so scripts() holds
        // only what the test itself triggers.
        ShadowLog.clear();
    }

    /**
     * Returns, in logged order, each script string sent through the bridge; tests compare the
     * whole list, so an extra or a missing callback fails.
     */
    private static List<String> scripts() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            calls.add(item.msg);
        }
        return calls;
    }

    private void installWeChat() {
        // Only a package name is set; initWeixin("wx1") gives 0 before this install and 1 after
        // it.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    private Intent toWeChat() {
        // getNextStartedActivity takes the oldest queued intent, so successive calls check
        // requests in the order they were sent; with none queued it gives null and getPackage
        // throws NullPointerException.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getPackage());
        return intent;
    }

    /** WeChat's answer, delivered to WXEntryActivity by Intent. */
    private static Activity answer(int type, int errCode, String code) {
        // The tests use type 1 for a login answer, 2 for a share answer and 5 for a pay answer.
        Intent intent = new Intent().putExtra("wx_type", type).putExtra("wx_errcode", errCode).putExtra("wx_code", code);
        // setup() runs the activity through onResume, so it has handled the intent before the test
        // checks isFinishing.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void initWeixinAnswersByAppIdAndWeChatPresence() {
        // An empty app id gives -1, a non-empty one without WeChat gives 0, and with WeChat
        // installed gives 1 and sends the registration broadcast checked below.
        assertEquals(-1, WXEntryActivity.initWeixin(""));
        assertEquals(0, WXEntryActivity.initWeixin("wx1"));
        installWeChat();
        assertEquals(1, WXEntryActivity.initWeixin("wx1"));
        Intent register = shadowOf(app.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.tencent.mm", register.getPackage());
        assertEquals("wx1", register.getStringExtra("wx_app_id"));
    }

    @Test
    public void loginSendsTheAuthRequestAndTheCodeReachesScript() {
        installWeChat();
        // No initWeixin call comes before this in the test; the auth request is still sent to
        // WeChat.
        WXEntryActivity.loginWeixin(0);
        Intent auth = toWeChat();
        assertEquals("snsapi_userinfo", auth.getStringExtra("wx_scope"));
        assertEquals("app_wechat1", auth.getStringExtra("wx_state"));
        // Both login answers finish the activity, but only errCode 0 with code "abc" reaches
        // script; the -2 answer leaves no call, as the one-entry list below requires.
        assertTrue(answer(1, 0, "abc").isFinishing());
        assertTrue(answer(1, -2, "no").isFinishing());
        assertEquals(List.of("wechatRecvAuth_cb(\"abc\")"), scripts());
    }

    @Test
    public void sharesReachWeChatWithSceneAndOnlyOkCallsScript() throws Exception {
        installWeChat();
        WXEntryActivity.initWeixin("wx1");
        // A real 300 by 200 PNG in the cache directory gives the image sends a decodable file; the
        // image request must carry non-empty bytes.
        File png = new File(app.getCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WXEntryActivity.sendTextContent("hello", "cb");
        Intent text = toWeChat();
        assertEquals("hello", text.getStringExtra("wx_text"));
        // Plain sends use scene 0; the Pyq variants below send scene 1.
        assertEquals(0, text.getIntExtra("wx_scene", -1));
        // The transaction prefixes text, img and appdata tell the kinds of request apart.
        assertTrue(text.getStringExtra("wx_transaction").startsWith("text"));
        WXEntryActivity.sendImageContent(png.getPath());
        Intent image = toWeChat();
        assertTrue(image.getByteArrayExtra("wx_image_data").length > 0);
        assertTrue(image.getStringExtra("wx_transaction").startsWith("img"));
        WXEntryActivity.sendImageContentPyq(png.getPath());
        assertEquals(1, toWeChat().getIntExtra("wx_scene", -1));
        WXEntryActivity.sendTextContent("title", "content", "https://example.org/");
        Intent page = toWeChat();
        assertEquals("https://example.org/", page.getStringExtra("wx_webpage_url"));
        assertEquals("title", page.getStringExtra("wx_title"));
        WXEntryActivity.sendTextContentPyq("title", "content", "https://example.org/");
        assertEquals(1, toWeChat().getIntExtra("wx_scene", -1));
        WXEntryActivity.sendAppContent("t", "c", png.getPath(), "u", "cb");
        Intent appData = toWeChat();
        // The ext info is this fixed text whatever the title and content arguments are.
        assertEquals("this is ext info", appData.getStringExtra("wx_ext_info"));
        assertTrue(appData.getStringExtra("wx_transaction").startsWith("appdata"));

        // A share answer with errCode -3 finishes without a script call; only errCode 0 gives
        // shareSuccessCb, and the "cb" arguments passed to the sends do not appear in it.
        assertTrue(answer(2, -3, null).isFinishing());
        assertTrue(answer(2, 0, null).isFinishing());
        assertEquals(List.of("shareSuccessCb()"), scripts());
    }

    @Test
    public void weixinPayRequestCarriesItsFields() throws Exception {
        installWeChat();
        WXEntryActivity.initWeixin("wx1");
        WXEntryActivity.WeiXinbuyItem("wx1", "partner", "prepay", "Sign=WXPay", "nonce", "123", "sign");
        Intent pay = toWeChat();
        assertEquals(5, pay.getIntExtra("wx_type", 0));
        assertEquals("partner", pay.getStringExtra("wx_pay_partner_id"));
        assertEquals("prepay", pay.getStringExtra("wx_pay_prepay_id"));
        assertEquals("Sign=WXPay", pay.getStringExtra("wx_pay_package_value"));
        assertEquals("nonce", pay.getStringExtra("wx_pay_nonce_str"));
        assertEquals("123", pay.getStringExtra("wx_pay_time_stamp"));
        assertEquals("sign", pay.getStringExtra("wx_pay_sign"));
        // Unlike login and share answers, a pay answer leaves the activity running and calls no
        // script.
        assertFalse(answer(5, 0, null).isFinishing());
        assertTrue(scripts().isEmpty());
    }

    @Test
    public void deviceCalls() {
        // An empty ANDROID_ID gives this fallback text ending in "null"; a non-empty one is
        // returned as stored.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        assertEquals("游客登录设备null", WXEntryActivity.getAndroidId());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", WXEntryActivity.getAndroidId());
        assertEquals(android.os.Build.MODEL, WXEntryActivity.getPhoneType());
        // "en" follows from Robolectric's default locale.
        assertEquals("en", WXEntryActivity.getLanguage());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        WXEntryActivity.LongVIBRATE();
        // getPattern gives the latest pattern: 0 ms delay then 100 ms of vibration for
        // LongVIBRATE, 50 ms for VIBRATE.
        assertArrayEquals(new long[]{0, 100}, shadowOf(vibrator).getPattern());
        WXEntryActivity.VIBRATE();
        assertArrayEquals(new long[]{0, 50}, shadowOf(vibrator).getPattern());
        WXEntryActivity.JavaCopy("invite-42");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void facebookLoginAndSharesReportTheirResultToScript() {
        WXEntryActivity.androidFaceBookLogin();
        assertEquals(List.of("public_profile"), shadowOf(app).getNextStartedActivity().getStringArrayListExtra("permissions"));

        // none.png is never written, yet a share activity still starts.
        WXEntryActivity.sendFBImageContent(new File(app.getCacheDir(), "none.png").getPath());
        Intent share = shadowOf(app).getNextStartedActivity();
        // A RESULT_OK share result gives the success toast and shareSuccessCb.
        shadowOf(app).receiveResult(share, Activity.RESULT_OK, new Intent());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        WXEntryActivity.onFaceBookShareText("pic", "quote", "https://example.org/");
        share = shadowOf(app).getNextStartedActivity();
        assertEquals("quote", share.getStringExtra("quote"));
        // A cancel with null data and a cancel carrying error_message both give shareFailedCb; the
        // failure toast is checked after the second.
        shadowOf(app).receiveResult(share, Activity.RESULT_CANCELED, null);
        WXEntryActivity.onFaceBookShareText("pic", "quote", "https://example.org/");
        shadowOf(app).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_CANCELED, new Intent().putExtra("error_message", "network"));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("shareSuccessCb()", "shareFailedCb()", "shareFailedCb()"), scripts());
    }

    @Test
    public void adCallsReachTheNamedZones() {
        // The constructor makes the Recorder the aggregate's delegate, so it must exist before
        // showAppBanner to catch the display event.
        TestApp.Recorder recorder = new TestApp.Recorder();
        WXEntryActivity.showAppBanner();
        assertEquals(List.of("display:banner"), recorder.events);
        ViewGroup content = app.findViewById(android.R.id.content);
        // The banner is taken as the last child added to the content view.
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        WXEntryActivity.HideAppBanner();
        assertEquals(View.GONE, banner.getVisibility());
        // abIsLoad gives 1 before the rewarded video is shown and 0 after showAppReward(10).
        assertEquals(1, WXEntryActivity.abIsLoad());
        WXEntryActivity.showAppReward(10);
        assertEquals(0, WXEntryActivity.abIsLoad());
        // The interstitial zone is available before showInitializer and not after it.
        assertTrue(ZYAGInitializer.isInterstitialAvalible("插屏"));
        WXEntryActivity.showInitializer(10);
        assertFalse(ZYAGInitializer.isInterstitialAvalible("插屏"));
    }

    @Test
    public void googlePlayPurchaseIsRefusedByTheUnpaidService() throws Exception {
        WXEntryActivity.buyItem("coins_100");
        // The billing stub logs each getBuyIntent under this tag with its sku and type.
        assertEquals("getBuyIntent coins_100 inapp", ShadowLog.getLogsForTag("IInAppBillingService").get(0).msg);
        assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
        // The refused purchase shows the failure toast and starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void qqLoginHandsItsResponseToScriptAndOnlyLogsCancel() {
        WXEntryActivity.loginQQ();
        // loginQQ starts QQEntryActivity, which in turn starts the QQ app's login.
        Intent entry = shadowOf(app).getNextStartedActivity();
        QQEntryActivity qq = Robolectric.buildActivity(QQEntryActivity.class, entry).setup().get();
        Intent login = shadowOf(qq).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", login.getPackage());
        // The response JSON is handed to script as a quoted string, its inner quotes escaped.
        shadowOf(qq).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("response", "{\"openid\":\"o1\"}"));
        assertTrue(qq.isFinishing());
        // A second entry activity with the same intent gets a cancel, which adds no script call.
        QQEntryActivity cancelled = Robolectric.buildActivity(QQEntryActivity.class, entry).setup().get();
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(List.of("qqRecvAuth_cb(\"{\\\"openid\\\":\\\"o1\\\"}\")"), scripts());
    }
}
