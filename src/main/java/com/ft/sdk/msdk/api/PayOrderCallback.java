/*
 * Handles the server's reply to an order request and then starts the actual payment. A 200 reply
 * is parsed for the order number, a channel order number and an encoded payload. The decoded
 * payload's flag picks whether GameSdkHelper pays or the platform's own payPlatform does, and
 * either route forwards its result to the caller's listener. Any non-200 reply is shown as a toast
 * and reported as 203.
 */
package com.ft.sdk.msdk.api;

import android.content.Context;
import android.os.Bundle;

import com.ft.sdk.analytics.ReportManager;
import com.ft.sdk.gamesdk.core.GameSdkHelper;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.SDKConstant;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.sdk.msdk.utils.DataDecoder;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PayOrderCallback implements FTHttpClient.HttpCallback {
    final Platform         platform;
    final Context          context;
    final MPayInfo         payInfo;
    final FTResultListener listener;

    PayOrderCallback(Platform platform, Context context, MPayInfo payInfo, FTResultListener listener) {
        this.platform = platform;
        this.context = context;
        this.payInfo = payInfo;
        this.listener = listener;
    }

    /**
     * A transport failure reaches the listener as code 203, with its status code dropped.
     */
    @Override public void onFailure(int statusCode, String error) {
        //充值异常
        platform.isPay = true;
        listener.onFail(203, error);
    }

    @Override public void onSuccess(HttpResponse response) {

        // Set first, so every outcome of this reply, including a parse error, leaves the
        // platform's isPay flag true.
        platform.isPay = true;
        if (response.getCode() == 200) {               //充值成功
            ReportManager.getInstance().report(SDKConstant.EVENT_ORDER_SUCCESS);
            try {
                JSONObject object = new JSONObject(response.getBody());
                String order_no = object.getString("m_order_no");
                String channelOrderNo = object.getString("cch_data");
                DataDecoder decoder = new DataDecoder(context);
                String cdata = object.getString("cdata");
                // The cdata field is decoded by DataDecoder, and the result is parsed again as
                // JSON a few steps below.
                String json = decoder.decode(cdata);

                // The server order number becomes the payment's order id, which SIM later sends as
                // the game order number.
                payInfo.setMoid(order_no);
                payInfo.setExt(platform.ext);
                object = new JSONObject(json);
                String pcode = object.getString("flag");
                LogUtil.w("pcode = " + pcode);
                // Only the exact string "1" selects the GameSdkHelper route; any other flag value
                // goes to payPlatform with the channel order number.
                if (pcode.equals("1")) {
                    GameSdkHelper.getInstance()
                            .pay(context, payInfo, new FTResultListener() {
                                @Override
                                public void onSuccess(Bundle bundle) {
                                    //支付成功
                                    listener.onSuccess(bundle);
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    platform.isPay = true;
                                    //支付失败
                                    listener.onFail(code, msg);
                                }
                            });
                } else {
                    platform.payPlatform(context, payInfo, channelOrderNo, new FTResultListener() {
                        @Override
                        public void onSuccess(Bundle bundle) {
                            //支付成功
                            listener.onSuccess(bundle);
                        }

                        @Override public void onFail(int code, String msg) {
                            platform.isPay = true;
                            //支付失败
                            listener.onFail(code, msg);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onFail(203, "支付异常");
            }
        } else {                                        //充值失败
            // The server message is both shown to the user and passed as the failure text.
            ToastUtils.showToast(context, response.getMessage());
            listener.onFail(203, response.getMessage());
        }
    }
}
