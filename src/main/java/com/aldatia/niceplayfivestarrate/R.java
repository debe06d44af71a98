package com.aldatia.niceplayfivestarrate;

public final class R {
    public static final class string {
        public static final int fivestar_edittext_hint=0x7f060004;
        public static final int fivestar_option_five=0x7f060005;
        public static final int fivestar_option_four=0x7f060006;
        public static final int fivestar_option_one=0x7f060007;
        public static final int fivestar_option_three=0x7f060008;
        public static final int fivestar_option_two=0x7f060009;
    }

    public static final class drawable {
        public static final int b_np_fivestar_bg=0x7f020044;
        public static final int b_np_fivestar_cancel=0x7f020045;
        public static final int b_np_fivestar_et=0x7f020046;
        public static final int b_np_fivestar_radiobtn=0x7f020047;
        public static final int b_np_fivestar_radiobtn_press=0x7f020048;
        public static final int b_np_fivestar_submit=0x7f020049;
        public static final int b_np_fivestar_titlebar=0x7f02004a;
        public static final int b_np_fivestar_unsubmit=0x7f02004b;
        public static final int np_radio_btn_selector=0x7f0200bf;
        public static final int w_np_fivestar_bg=0x7f0200fe;
        public static final int w_np_fivestar_cancel=0x7f0200ff;
        public static final int w_np_fivestar_et=0x7f020100;
        public static final int w_np_fivestar_radiobtn=0x7f020101;
        public static final int w_np_fivestar_radiobtn_press=0x7f020102;
        public static final int w_np_fivestar_submit=0x7f020103;
        public static final int w_np_fivestar_titlebar=0x7f020104;
        public static final int w_np_fivestar_unsubmit=0x7f020105;
        public static final int y_np_fivestar_bg=0x7f020106;
        public static final int y_np_fivestar_cancel=0x7f020107;
        public static final int y_np_fivestar_et=0x7f020108;
        public static final int y_np_fivestar_radiobtn=0x7f020109;
        public static final int y_np_fivestar_radiobtn_press=0x7f02010a;
        public static final int y_np_fivestar_submit=0x7f02010b;
        public static final int y_np_fivestar_titlebar=0x7f02010c;
        public static final int y_np_fivestar_unsubmit=0x7f02010d;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0a0000;
        public static final int activity_vertical_margin=0x7f0a0001;
    }

    public static final class color {
        public static final int colorAccent=0x7f08000a;
        public static final int colorPrimary=0x7f08000b;
        public static final int colorPrimaryDark=0x7f08000c;
    }
}
