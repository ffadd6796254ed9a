/*
 * Shows a splash ad over the container activity. loadAd checks the config, adds a splash layout on
 * top of the activity content, posts a 2000 ms fallback message and asks the SDK for a splash with
 * the same timeout. The mHasLoaded flag lets the first of SDK load, SDK timeout and fallback
 * message decide the outcome; onError sets the flag without checking it. After a load, the SDK
 * countdown is turned off and a CountDownView ends the splash on click or when it finishes, and a
 * resume after a pause also ends it.
 */
package com.telnodex.zyadaggregate.zyagtoutiao;

import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.telnodex.zyadaggregate.ZYAGAdPlatformSplashAdapter;
import com.telnodex.zyadaggregate.ZYAdAggregate;

public class ZYAGTouTiaoSplashAdapter extends ZYAGAdPlatformSplashAdapter implements TTAdNative.SplashAdListener, WeakHandler.IHandler, TTSplashAd.AdInteractionListener {
    /**
     * In milliseconds, used both as the handler fallback delay and as the SDK's own load timeout.
     */
    private static final int AD_TIME_OUT = 2000;  //穿山甲请求广告超时时长
    private static final String TAG = "ZYAG_WMSplash";
    private static final int MSG_GO_MAIN = 1;    //广告加载超时标识参数

    /**
     * This adapter is passed in as the IHandler, so delayed messages arrive in handleMsg.
     */
    private final WeakHandler mHandler = new WeakHandler(this);

    private FrameLayout mSplashContainer;   //开屏广告加载区域
    private TTAdNative mTTAdNative;
    /**
     * Once set, later load, SDK timeout and fallback callbacks return without acting.
     */
    private boolean mHasLoaded;//开屏广告加载是否结束
    /**
     * Set on pause and never cleared, so every resume after the first pause reports completion.
     */
    private boolean _paused = false;
    private CountDownView buttonSkip;

    @Override
    public void loadAd() {
        // A missing config, or a null or empty appId or zoneId, fails before any view is added or
        // SDK call is made.
        if (getConfig() == null || getConfig().appId == null || getConfig().appId.isEmpty() || getConfig().zoneId == null || getConfig().zoneId.isEmpty()) {
            getDelegate().onFailToReceiveAd(this, ZYAdAggregate.ErrorType.AdZoneIdEmpty);
            return;
        }
        //初始化Views与参数
        ViewGroup.LayoutParams vgparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //Add the splash layout on top of the activity content
        int openingPageID = getContainerActivity().getResources().getIdentifier("activity_splash_wm", "layout", getContainerActivity().getPackageName());
        // The layout is found by name at runtime through getIdentifier, so it must exist in the
        // host app's resources.
        View splashLayout = LayoutInflater.from(getContainerActivity()).inflate(openingPageID, null);
        // addContentView layers the splash over the existing content rather than replacing it.
        getContainerActivity().addContentView(splashLayout, vgparams);
        //Get splash container view from XML
        int splashContainerId = getContainerActivity().getResources().getIdentifier("splash_container_wm", "id", getContainerActivity().getPackageName());
        // This container receives the SDK's splash view and is what unload and the end paths
        // clear.
        mSplashContainer = getContainerActivity().findViewById(splashContainerId);
        //初始化穿山甲SDK
        ZYAGAdPlatformTouTiao.instance().initSdk(getContainerActivity().getApplicationContext(), getConfig().appId);
        //创建穿山甲广告广告工厂
        mTTAdNative = ZYAGAdPlatformTouTiao.instance().get().createAdNative(getContainerActivity());
        //设置超时操作
        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
        //加载开屏广告
        loadSplashAd();
    }

    private void loadSplashAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getConfig().zoneId) //广告位ID
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        // The SDK timeout equals the handler delay, so either may fire first and mHasLoaded
        // decides which one counts.
        mTTAdNative.loadSplashAd(adSlot, this, AD_TIME_OUT);

    }

    @Override
    public void unload() {
        // Only the container is emptied; the inflated splash layout stays in the activity.
        mSplashContainer.removeAllViews();
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_GO_MAIN:
                // This is the fallback after 2000 ms. If no load, error or SDK timeout has arrived
                // by then, the splash ends as complete, and a later load or SDK timeout is ignored.
                if (!mHasLoaded) {
                    mHasLoaded = true;
                    getDelegate().onComplete(this);
                }
                break;
        }
    }

    @Override
    public void onError(int code, String message) {
        // The pending fallback message is not removed here, but it finds the flag set and does
        // nothing.
        mHasLoaded = true;
        getDelegate().onFailToReceiveAd(this, ZYAdAggregate.ErrorType.PlatformAdFailed, message);
    }

    @Override
    public void onTimeout() {
        // Like the fallback, an SDK timeout ends the splash as complete rather than as a failure.
        if (mHasLoaded) {
            return;
        }
        mHasLoaded = true;
        getDelegate().onComplete(this);
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ttSplashAd) {

        if (mHasLoaded) {
            return;
        }
        mHasLoaded = true;
        // Removes the pending 2000 ms fallback so it cannot end a splash that is about to show.
        mHandler.removeCallbacksAndMessages(null);
        // A null ad still settles the outcome: the flag stays set, so no timeout or fallback
        // follows the failure.
        if (ttSplashAd == null) {
            getDelegate().onFailToReceiveAd(this, ZYAdAggregate.ErrorType.PlatformAdFailed, "no splash ad");
            return;
        }
        View view = ttSplashAd.getSplashView();
        mSplashContainer.removeAllViews();
        mSplashContainer.addView(view);
        ttSplashAd.setSplashInteractionListener(this);
        // With the SDK's own countdown off, the CountDownView below decides when the splash ends.
        ttSplashAd.setNotAllowSdkCountdown();
        // The countdown view is looked up on the activity by R.id.countDownView, so it must be
        // present in the inflated layout or the activity.
        buttonSkip = getContainerActivity().findViewById(R.id.countDownView);
        // Skip click and countdown finish run the same steps: clear the container, report
        // completion, hide the button.
        buttonSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSplashContainer.removeAllViews();
                getDelegate().onComplete(ZYAGTouTiaoSplashAdapter.this);
                buttonSkip.setVisibility(View.GONE);
            }
        });
        buttonSkip.setCountDownTimerListener(new CountDownView.CountDownTimerListener() {
            @Override
            public void onStartCount() {

            }

            @Override
            public void onFinishCount() {
                mSplashContainer.removeAllViews();
                getDelegate().onComplete(ZYAGTouTiaoSplashAdapter.this);
                buttonSkip.setVisibility(View.GONE);
            }
        });
        buttonSkip.start();
        // Raised within its parent so it draws above views added earlier.
        buttonSkip.bringToFront();
        // Reported only after the splash view and countdown are in place.
        getDelegate().onReceiveAd(this);
    }

    @Override
    public boolean isAdAvailable() {
        return false;
    }

    @Override
    public void showAd() {

    }

    @Override
    public void onAdClicked(View view, int type) {
        Log.d(TAG, "onAdClicked");
        getDelegate().onClicked(this);
    }

    @Override
    public void onAdShow(View view, int type) {
        Log.d(TAG, "onAdShow");
    }

    @Override
    public void onAdSkip() {
        Log.d(TAG, "onAdSkip");
        // Each end path calls onComplete on its own; none checks whether another path already did.
        getDelegate().onComplete(this);
    }

    @Override
    public void onAdTimeOver() {
        Log.d(TAG, "onAdTimeOver");
        getDelegate().onComplete(this);
    }

    @Override
    public void onResume() {
        //returning after a pause ends the splash
        if (this._paused) {
            getDelegate().onComplete(this);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is read by onResume to end the splash when the user returns.
        this._paused = true;
    }

}
