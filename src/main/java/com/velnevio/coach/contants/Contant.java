/*
 * Holds shared constants: storage directory paths, intent extra keys, and two app credential
 * strings. DIR_CACHE is an absolute path under external storage, while DIR_COMPOSE and
 * DIR_DOWNLOAD are relative paths.
 */
package com.velnevio.coach.contants;

import android.os.Environment;

public interface Contant {

    /**
     * 缓存文件
     */
    String DIR_CACHE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Coach/cache";
    /**
     * 压缩图片存放位置
     */
    String DIR_COMPOSE = "Coach/compose/";

    /**
     * 下载缓存文件
     */
    String DIR_DOWNLOAD = "Coach/download/";


    String INTENT_ID = "intent_id";
    String INTENT_NAME = "intent_name";
    String INTENT_DATA = "intent_data";
    String INTENT_ANOTHER_ID = "intent_another_id";
    String INTENT_URL = "intent_url";
    String INTENT_TYPE = "intent_type";

    String appId = "YOUR_APP_ID";
    String salt = "YOUR_SALT";
}
