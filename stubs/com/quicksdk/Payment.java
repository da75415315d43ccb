package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

/**
 * Stand-in for the channel SDK's billing (QuickSDK): a payment is answered unpaid through
 * PayNotifier.onFailed, unless a test's own call to setPaid says it is paid.
 */
public class Payment {
    private static final Payment INSTANCE = new Payment();

    private boolean paid = false;

    public static Payment getInstance() {
        return INSTANCE;
    }

    /**
     * For tests only: whether the next payments are answered paid.
     */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.i(Sdk.TAG, "pay " + orderInfo + " " + roleInfo);
        if (paid) {
            QuickSDK.getInstance().payNotifier.onSuccess(UUID.randomUUID().toString(),
                    orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        } else {
            QuickSDK.getInstance().payNotifier.onFailed(orderInfo.getCpOrderID(), "未支付", "");
        }
    }
}
