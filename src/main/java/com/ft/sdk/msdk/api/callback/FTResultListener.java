package com.ft.sdk.msdk.api.callback;

import android.os.Bundle;

/**
 * The game's listener for every SDK call: a Bundle of results on success, a code and message on
 * failure.
 */
public interface FTResultListener {
    void onSuccess(Bundle bundle);

    void onFail(int code, String message);
}
