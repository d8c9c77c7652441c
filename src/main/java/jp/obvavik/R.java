package jp.obvavik;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int buy_now=0x7f020000;
        public static final int hai00=0x7f020001;
        public static final int icon=0x7f020002;
        public static final int result=0x7f020003;
        public static final int taku01=0x7f020004;
        public static final int title=0x7f020005;
    }
    public static final class id {
        public static final int LinearLayout01=0x7f060000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int agariwin=0x7f040000;
        public static final int chee00=0x7f040001;
        public static final int chee01=0x7f040002;
        public static final int chee10=0x7f040003;
        public static final int chee11=0x7f040004;
        public static final int cursor=0x7f040005;
        public static final int dorasute=0x7f040006;
        public static final int doratsumo=0x7f040007;
        public static final int kan00=0x7f040008;
        public static final int kan01=0x7f040009;
        public static final int kan10=0x7f04000a;
        public static final int kan11=0x7f04000b;
        public static final int pon00=0x7f04000c;
        public static final int pon01=0x7f04000d;
        public static final int pon10=0x7f04000e;
        public static final int pon11=0x7f04000f;
        public static final int reach00=0x7f040010;
        public static final int reach01=0x7f040011;
        public static final int reach10=0x7f040012;
        public static final int reach11=0x7f040013;
        public static final int ron00=0x7f040014;
        public static final int ron01=0x7f040015;
        public static final int ron10=0x7f040016;
        public static final int ron11=0x7f040017;
        public static final int ryukyoku=0x7f040018;
        public static final int sute=0x7f040019;
        public static final int taoshi=0x7f04001a;
        public static final int tsumo=0x7f04001b;
        public static final int tsumo00=0x7f04001c;
        public static final int tsumo01=0x7f04001d;
        public static final int tsumo10=0x7f04001e;
        public static final int tsumo11=0x7f04001f;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
        public static final int menu_pause=0x7f050006;
        public static final int menu_resume=0x7f050007;
        public static final int menu_sound_off=0x7f050003;
        public static final int menu_sound_on=0x7f050002;
        public static final int menu_vib_off=0x7f050005;
        public static final int menu_vib_on=0x7f050004;
    }
}
