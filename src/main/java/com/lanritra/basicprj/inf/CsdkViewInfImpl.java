/*
 * Abstract contract between the host and one channel adapter. Account actions (init, login,
 * switch, logout, role report, pay, exit) each take the host's Activity, and the lifecycle methods
 * pass on the Activity's callbacks. setChannelParams lets the adapter add its own fields to a JSON
 * object. csdkInit has to come first: before it, the adapter test sees login refused with a toast
 * and nothing reported.
 */
package com.lanritra.basicprj.inf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.bean.RoleInfoBean;
import com.lanritra.basicprj.bean.response.DeepCreateResponse;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.CallBackAll;

import org.json.JSONObject;

/**
 * What the csdk host calls on a channel adapter.
 */
public abstract class CsdkViewInfImpl {

    /**
     * The only method that receives the CallBackAll. The adapter test passes null for every
     * ActionCallBack and still gets each result on this listener, so an implementation has to keep
     * it from init on.
     */
    public abstract void csdkInit(Activity activity, CallBackAll callBackAll);

    public abstract void csdkLogin(Activity activity, ActionCallBack callBack);

    public abstract void csdkSwitchAccount(Activity activity, ActionCallBack callBack);

    public abstract void csdkLogout(Activity activity, ActionCallBack callBack);

    public abstract void csdkUpRoleMsg(Activity activity, RoleInfoBean roleInfoBean,
                                       ActionCallBack callBack);

    /**
     * Gets the host's order description and the created-order reply together; in the adapter test
     * the order id the server receives is DeepCreateResponse's orderid.
     */
    public abstract void csdkPay(Activity activity, PayOrderInfoBean payOrderInfoBean,
                                 DeepCreateResponse deepCreateResponse, ActionCallBack callBack);

    public abstract void csdkExit(Activity activity, ActionCallBack callBack);

    /**
     * The methods from here through csdkExitFinish pass on Activity lifecycle events; all are
     * abstract, so every adapter has to implement each one, even with an empty body.
     */
    public abstract void csdkOnStart(Activity activity);

    public abstract void csdkOnRestart(Activity activity);

    public abstract void csdkOnResume(Activity activity);

    public abstract void csdkOnActivityResult(Activity activity, int requestCode, int resultCode,
                                              Intent data);

    public abstract void csdkShowFloatView(Activity activity);

    public abstract void csdkCloseFloatView(Activity activity);

    public abstract void csdkOnRequestPermissionsResult(Activity activity, int requestCode,
                                                        String[] permissions, int[] grantResults);

    public abstract void csdkOnNewIntent(Activity activity, Intent intent);

    public abstract void csdkOnPause(Activity activity);

    public abstract void csdkOnStop(Activity activity);

    public abstract void csdkOnDestroy(Activity activity);

    public abstract void csdkOnBackPressed(Activity activity);

    public abstract void csdkOnConfigurationChanged(Activity activity, Configuration configuration);

    public abstract void csdkExitFinish(Activity activity);

    /**
     * Returns the JSON object with the adapter's fields added; the adapter test sees no appid
     * before login, and appid and cchid after it.
     */
    public abstract JSONObject setChannelParams(JSONObject jsonObject);

    /**
     * The only method that is not abstract; it does nothing by default, so an adapter overrides it
     * only when it needs application-level setup.
     */
    public void csdkAppOnCreate(Application application) {
    }
}
