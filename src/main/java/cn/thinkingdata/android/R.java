package cn.thinkingdata.android;

public final class R {
    private R() {}

    public static final class id {
        public static final int thinking_analytics_tag_view_fragment_name = 0x7f0701ae;
        public static final int thinking_analytics_tag_view_id = 0x7f0701af;
        public static final int thinking_analytics_tag_view_ignored = 0x7f0701b0;
        public static final int thinking_analytics_tag_view_onclick_timestamp = 0x7f0701b1;
        public static final int thinking_analytics_tag_view_properties = 0x7f0701b2;
        public static final int thinking_analytics_tag_view_value = 0x7f0701b3;

        private id() {}
    }

    public static final class string {
        public static final int app_name = 0x7f0b0039;

        private string() {}
    }
}
