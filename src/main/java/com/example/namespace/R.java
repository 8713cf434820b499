package com.example.namespace;

public final class R {
    private R() {}
    public static final class mipmap {
        private mipmap() {}
        public static int app_icon=0x7f0f0000;
        public static int app_icon_round=0x7f0f0001;
    }
    public static final class string {
        private string() {}
        public static int app_name=0x7f1200ce;
        public static int facebook_app_id=0x7f120102;
        public static int fb_login_protocol_scheme=0x7f120108;
    }
}
