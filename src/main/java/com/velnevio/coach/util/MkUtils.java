package com.velnevio.coach.util;

import com.tencent.mmkv.MMKV;

/**
 * Local key-value storage (token, coach JSON, venue id) over MMKV's default instance. MMKV must be
 * initialised first, which CoachApp does.
 */
public class MkUtils {

    public static void encode(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    /**
     * Returns "" when nothing is stored under key, never null.
     */
    public static String decodeString(String key) {
        return MMKV.defaultMMKV().decodeString(key, "");
    }
}
