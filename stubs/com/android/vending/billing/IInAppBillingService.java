/*
 * Stand-in for Google Play's in-app billing service, API v3 (the Play Store is not here). It
 * answers unpaid: every buy request is refused with BILLING_UNAVAILABLE.
 */
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

public interface IInAppBillingService {
    int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    abstract class Stub {
        public static IInAppBillingService asInterface(IBinder binder) {
            return (apiVersion, packageName, sku, type, developerPayload) -> {
                Log.d("IInAppBillingService", "getBuyIntent " + sku + " " + type);
                Bundle answer = new Bundle();
                answer.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
                return answer;
            };
        }
    }
}
