/*
 * Loads the channel app key from the bundled asset FTgame_config.xml when built with a Context,
 * then serves it through the appkey getter and setter. The Context constructor stores the context
 * before parsing, because getGameInfo reads that field. The no-argument constructor skips parsing
 * and leaves the key empty.
 */
package com.lanritra.fengtengwangluov2;

import android.content.Context;
import android.content.res.AssetManager;

import com.ft.sdk.msdk.utils.LogUtil;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class FengTengParamsConfig {
    private String appkey = "";


    /**
     * Scans every start tag and takes the trimmed text of each appkey element, so the last one in
     * the file wins. A missing asset or malformed XML is logged and leaves the key unchanged.
     */
    private void getGameInfo() {
        AssetManager assetManager = context.getAssets();

        try (InputStream inputStream = assetManager.open("FTgame_config.xml")) {
            if (inputStream == null) {
                LogUtil.e("FTgame_config.xml文件不存在");
            } else {
                XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                parser.setInput(inputStream, "utf-8");

                int eventType = parser.getEventType();
                while ((eventType != XmlPullParser.END_DOCUMENT)) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            String tagName = parser.getName();
                            if (tagName.equals("appkey")) {
                                // nextText moves the parser to the element's end tag, and the
                                // next() call below carries on from there.
                                setAppkey(parser.nextText().trim());
                            }
                            break;
                        default:
                            break;
                    }
                    eventType = parser.next();
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getLocalizedMessage());
            LogUtil.e("FTgame_config.xml文件配置错误");
        }
    }

    private Context context;

    public FengTengParamsConfig() {

    }

    public FengTengParamsConfig(Context context) {
        this.context = context;
        getGameInfo();
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }
}
