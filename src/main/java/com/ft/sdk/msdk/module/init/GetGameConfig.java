/*
 * Builds the game's settings in the constructor by pull-parsing the FTgame_config.xml asset and
 * keeping the trimmed text of every appid, cchid, mdid and host start tag. The getters only return
 * those fields. Each new instance opens and parses the asset again, and no state is shared between
 * instances.
 */
package com.ft.sdk.msdk.module.init;

import android.content.Context;

import com.ft.sdk.msdk.utils.LogUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;

/**
 * The game's settings from the FTgame_config.xml asset: appid, cchid, mdid and the server host.
 * A value the asset lacks stays "".
 */
public class GetGameConfig {
    private String appid = "";
    private String cchid = "";
    private String mdid = "";
    private String host = "";

    public GetGameConfig(Context context) {
        // try-with-resources closes the asset stream whether parsing ends or throws. A missing
        // asset or malformed XML goes to the catch, which logs the error. Fields read before the
        // error keep their values, and the rest stay "".
        try (InputStream inputStream = context.getAssets().open("FTgame_config.xml")) {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(inputStream, "utf-8");
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT;
                 eventType = parser.next()) {
                if (eventType != XmlPullParser.START_TAG) {
                    continue;
                }
                String tagName = parser.getName();
                // Tag names are compared exactly and case-sensitively, and a repeated tag
                // overwrites the earlier value, so the last one wins. nextText leaves the parser
                // on the matching end tag, which the loop's next() then steps past; an element
                // with child elements makes nextText throw, which ends the parse.
                if (tagName.equals("appid")) {
                    appid = parser.nextText().trim();
                } else if (tagName.equals("cchid")) {
                    cchid = parser.nextText().trim();
                } else if (tagName.equals("mdid")) {
                    mdid = parser.nextText().trim();
                } else if (tagName.equals("host")) {
                    host = parser.nextText().trim();
                }
            }
        } catch (Exception e) {
            LogUtil.e("FTgame_config.xml文件配置错误: " + e.getMessage());
        }
    }

    public String getAppid() {
        return appid;
    }

    public String getCchid() {
        return cchid;
    }

    public String getMdid() {
        return mdid;
    }

    public String getHost() {
        return host;
    }
}
