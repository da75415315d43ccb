/*
 * Holds this adapter's version string as one public constant.
 */
package com.lanritra.fengtengwangluov2;

public class FixVersionConstants {
    public static final String SDK_VERSION = "1.0";
}
