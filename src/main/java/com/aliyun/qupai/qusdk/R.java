package com.aliyun.qupai.qusdk;

public final class R {

    private R() {}

    public static final class string {
        public static final int app_name = 2131820962;
        private string() {}
    }
}
