/*
 * Stand-in for the WeChat OpenSDK (the WeChat app is not here): only the members the app calls.
 * The API talks to the WeChat app by Intents: requests go to WeChat's package, and the
 * response that WeChat sends back is turned into the matching Resp.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public final class WXAPIFactory {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String ACTION_REGISTER_APP = "com.tencent.mm.ACTION_REGISTER_APP";
    public static final String ACTION_SEND_REQ = "com.tencent.mm.ACTION_SEND_REQ";

    /**
     * checkSignature is ignored, unlike the OpenSDK, which checks the WeChat app's signature with
     * it.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context, appId);
    }

    private static class WXApi implements IWXAPI {
        private final Context mContext;
        private final String mAppId;

        WXApi(Context context, String appId) {
            mContext = context;
            mAppId = appId;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                mContext.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        private Intent toWeChat(String action) {
            return new Intent(action).setPackage(WECHAT_PACKAGE)
                    .putExtra("wx_app_id", mAppId)
                    .putExtra("wx_caller_package", mContext.getPackageName());
        }

        /**
         * The appId argument is ignored; the id passed to createWXAPI is sent.
         */
        @Override
        public boolean registerApp(String appId) {
            if (!isWXAppInstalled()) {
                return false;
            }
            mContext.sendBroadcast(toWeChat(ACTION_REGISTER_APP));
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!isWXAppInstalled()) {
                return false;
            }
            Bundle bundle = new Bundle();
            req.toBundle(bundle);
            mContext.startActivity(toWeChat(ACTION_SEND_REQ).putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        }

        /**
         * onReq is never called and only auth results get their own Resp, unlike the OpenSDK,
         * which also builds PayResp.
         */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent.getExtras();
            if (extras == null || !extras.containsKey(BaseReq.KEY_TYPE)) {
                return false;
            }
            int type = extras.getInt(BaseReq.KEY_TYPE);
            BaseResp resp = type == ConstantsAPI.COMMAND_SENDAUTH ? new SendAuth.Resp() : new BaseResp(type);
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }
    }
}
