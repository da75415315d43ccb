/*
 * Encodes in three steps, UTF-8 bytes, zlib deflate and then Base64 without line breaks, and keeps
 * no state between calls.
 */
package com.ft.sdk.msdk.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.zip.Deflater;

/**
 * Compresses text with deflate and writes it as Base64; DataDecoder.decode is its inverse.
 */
public class ZipString {
    public static String json2ZipString(String json) {
        Deflater deflater = new Deflater();
        deflater.setInput(json.getBytes(Charset.forName("UTF-8")));
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Each deflate call fills at most the 1024-byte buffer, so the loop drains it until
        // finished(). The finish() call above marks the input complete; without it finished()
        // never becomes true.
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
