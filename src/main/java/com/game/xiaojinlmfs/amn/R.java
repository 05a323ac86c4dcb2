package com.game.xiaojinlmfs.amn;

public final class R
{
    private R()
    {
    }
    public static final class style {
        private style() {}

        public static final int AppTheme = 2131361793;
        public static final int AppBaseTheme = 2131361792;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_launcher = 2131034135;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131296270;
    }

    public static final class xml  {
        private xml () {}

        public static final int network_security_config = 2131492866;
    }
}
