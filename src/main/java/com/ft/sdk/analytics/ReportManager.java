/*
 * Lazily created singleton that forwards event names to an EventApi sender. init stores the
 * InitParams on every call but builds the sender only once; report drops the event until init has
 * run and whenever getUsesdk() returns anything other than 100.
 */
package com.ft.sdk.analytics;

import android.content.Context;

import com.ft.sdk.http.api.EventApi;
import com.ft.sdk.msdk.model.init.InitParams;

public class ReportManager {

	private EventApi sender;
	private InitParams initParams;

	public static ReportManager instance;

	public static ReportManager getInstance() {

		if (null == instance) {
			synchronized (lock) {
				if (null == instance) {
					instance = new ReportManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Static field initialisers run when the class loads, so lock is non-null before getInstance
	 * first runs.
	 */
	public static byte[] lock = new byte[0];

	public void init(Context context, InitParams initParams) {
		this.initParams = initParams;
		if (null == sender) sender = new EventApi(context);
	}

	public void report(String eventName) {
		if (null != sender && null != initParams && 100 == initParams.getUsesdk()) {
			sender.sendEvent(eventName);
		}
	}

}
