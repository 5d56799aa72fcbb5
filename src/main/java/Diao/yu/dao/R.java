package Diao.yu.dao;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int flag=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int quit1=0x7f020002;
    }
    public static final class id {
        public static final int btnFenXiang=0x7f050001;
        public static final int btnStop1=0x7f050000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040004;
        public static final int hello=0x7f040000;
        public static final int t1=0x7f040001;
        public static final int t2=0x7f040002;
        public static final int t4=0x7f040003;
    }
}
