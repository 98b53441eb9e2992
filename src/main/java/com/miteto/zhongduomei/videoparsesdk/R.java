package com.miteto.zhongduomei.videoparsesdk;

public final class R {
    public static final class string {
        public static final int app_name = 2131230844;
        public static final int prama_format = 2131230867;
        public static final int response_return_fail2 = 2131230870;
        public static final int response_return_no_data = 2131230871;
        public static final int response_return_success = 2131230872;
        public static final int volley_listener_parse_error = 2131230893;

    }
    public static final class dimen
    {
        public static final int activity_horizontal_margin = 2131296285;
        public static final int activity_vertical_margin = 2131296343;
    }

    public static final class color
    {
        public static final int colorAccent = 2131558423;
        public static final int colorPrimary = 2131558424;
        public static final int colorPrimaryDark = 2131558425;
    }

    public static final class mipmap
    {
        public static final int ic_launcher = 2130903043;
    }
}
