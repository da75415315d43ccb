package com.ft.sdk.msdk.utils;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads data that ZipString wrote, and marker entries of the installed package file.
 */
public class DataDecoder {
    public DataDecoder(Context context) {
    }

    /**
     * Base64, then inflate: the inverse of ZipString.json2ZipString. Data that is not such text
     * gives "".
     */
    public String decode(String data) {
        try {
            return readText(new InflaterInputStream(
                    new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP))));
        } catch (Exception e) {
            LogUtil.e("decode: " + e.getMessage());
            return "";
        }
    }

    /**
     * The text of the entry prefix + key in the installed package file, or "" when it has none.
     */
    public static String readMetaValue(Context context, String prefix, String key) {
        try (ZipFile zip = new ZipFile(context.getApplicationInfo().sourceDir)) {
            ZipEntry entry = zip.getEntry(prefix + key);
            return entry == null ? "" : readText(zip.getInputStream(entry)).trim();
        } catch (IOException e) {
            LogUtil.e("readMetaValue: " + e.getMessage());
            return "";
        }
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), Charset.forName("UTF-8"));
    }
}
