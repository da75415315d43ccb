/*
 * Wraps the TeaAgent and EventUtils analytics calls behind a lazily created singleton whose
 * enabled flag starts false. init turns tracking on only when SDKConstant.TT_APPID is nonzero and
 * DataDecoder returns "JRTT" for that metadata lookup, then configures TeaAgent with the app name,
 * channel and id. Until that happens, onResume, onPause, register and purchase have no effect.
 */
package com.ft.sdk.analytics;

import android.content.Context;
import android.util.Log;

import com.ft.sdk.msdk.model.SDKConstant;
import com.ft.sdk.msdk.utils.ChannelUtils;
import com.ft.sdk.msdk.utils.DataDecoder;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.EventUtils;

public class ToutiaoTracker {

    public static ToutiaoTracker instance;
    /**
     * Becomes true only inside init's success branch and is never cleared, so a later init call
     * cannot switch tracking off.
     */
    private boolean enabled = false;

    public static ToutiaoTracker getInstance() {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new ToutiaoTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Initialised at class load, before any getInstance call uses it.
     */
    public static byte[] lock = new byte[0];

    public void init(Context context) {
        int appid = SDKConstant.TT_APPID;
        String channel = ChannelUtils.getChannel(context);
        String appname = SDKConstant.TT_APPNAME;
        // Logs the metadata value that the condition below reads again.
        Log.w("toutiao", "flag = " + DataDecoder.readMetaValue(context, "META-INF/9IENP2B76U-", "JRTT"));
        // With appid 0 the && short-circuits and the metadata is not read a second time.
        if (0 != appid && "JRTT".equals(DataDecoder.readMetaValue(context, "META-INF/9IENP2B76U-", "JRTT"))) {
            enabled = true;
            TeaAgent.init(TeaConfigBuilder.create(context)
                    .setAppName(appname)
                    .setChannel(channel)
                    .setAid(appid)
                    .createTeaConfig());
            Log.w("toutiao", "头条初始化：appid == " + appid
                    + "，appname == " + appname
                    + "，channel == " + channel);
            // Records a resume straight after init; later resumes reach TeaAgent only through
            // onResume.
            TeaAgent.onResume(context);
            Log.w("toutiao", "头条onResume");
        }
    }

    public void onResume(Context context) {
        if (enabled) {
            TeaAgent.onResume(context);
            Log.w("toutiao", "头条onResume");
        }
    }

    public void onPause(Context context) {
        if (enabled) {
            TeaAgent.onPause(context);
            Log.w("toutiao", "头条onPause");
        }
    }

    public void register(String type, boolean status) {
        if (enabled) {
            EventUtils.setRegister(type, status);
            Log.w("toutiao", "头条注册成功");
        }
    }

    /**
     * All arguments go to EventUtils.setPurchase unchanged; money is also logged.
     */
    public void purchase(String currencyType, String currency, String product, int amount, String orderId, String payType, boolean status, int money) {
        if (enabled) {
            EventUtils.setPurchase(currencyType, currency, product, amount, orderId, payType, status, money);
            Log.w("toutiao", "头条充值成功 money：" + money);
        }
    }
}
