package com.cybenix.stripes;

public final class R {
    public static final class array {
        public static final int direction=0x7f070003;
        public static final int directionvalues=0x7f070004;
        public static final int imageValues=0x7f070002;
        public static final int listNames=0x7f070000;
        public static final int listValues=0x7f070001;
    }
    public static final class attr {
        public static final int entryImages=0x7f010000;
    }
    public static final class color {
        public static final int transparent=0x7f050000;
    }
    public static final class drawable {
        public static final int ambilwarna_arrow_down=0x7f020000;
        public static final int ambilwarna_arrow_right=0x7f020001;
        public static final int ambilwarna_cursor=0x7f020002;
        public static final int ambilwarna_hue=0x7f020003;
        public static final int ambilwarna_target=0x7f020004;
        public static final int border=0x7f020005;
        public static final int earthtruecolor_nasa_big=0x7f020006;
        public static final int gfx=0x7f020007;
        public static final int gfx1=0x7f020008;
        public static final int gfx10=0x7f020009;
        public static final int gfx11=0x7f02000a;
        public static final int gfx12=0x7f02000b;
        public static final int gfx13=0x7f02000c;
        public static final int gfx14=0x7f02000d;
        public static final int gfx15=0x7f02000e;
        public static final int gfx16=0x7f02000f;
        public static final int gfx17=0x7f020010;
        public static final int gfx18=0x7f020011;
        public static final int gfx19=0x7f020012;
        public static final int gfx2=0x7f020013;
        public static final int gfx20=0x7f020014;
        public static final int gfx21=0x7f020015;
        public static final int gfx22=0x7f020016;
        public static final int gfx23=0x7f020017;
        public static final int gfx24=0x7f020018;
        public static final int gfx25=0x7f020019;
        public static final int gfx26=0x7f02001a;
        public static final int gfx3=0x7f02001b;
        public static final int gfx4=0x7f02001c;
        public static final int gfx5=0x7f02001d;
        public static final int gfx6=0x7f02001e;
        public static final int gfx7=0x7f02001f;
        public static final int gfx8=0x7f020020;
        public static final int gfx9=0x7f020021;
        public static final int gradient=0x7f020022;
        public static final int ic_launcher=0x7f020023;
        public static final int ic_launcher_wallpaper=0x7f020024;
        public static final int icon=0x7f020025;
        public static final int rect=0x7f020026;
        public static final int t1=0x7f020027;
        public static final int t10=0x7f020028;
        public static final int t10down=0x7f020029;
        public static final int t11=0x7f02002a;
        public static final int t11down=0x7f02002b;
        public static final int t12=0x7f02002c;
        public static final int t12down=0x7f02002d;
        public static final int t13=0x7f02002e;
        public static final int t13down=0x7f02002f;
        public static final int t14=0x7f020030;
        public static final int t14down=0x7f020031;
        public static final int t15=0x7f020032;
        public static final int t15down=0x7f020033;
        public static final int t16=0x7f020034;
        public static final int t16down=0x7f020035;
        public static final int t17=0x7f020036;
        public static final int t17down=0x7f020037;
        public static final int t18=0x7f020038;
        public static final int t18down=0x7f020039;
        public static final int t19=0x7f02003a;
        public static final int t19down=0x7f02003b;
        public static final int t1down=0x7f02003c;
        public static final int t2=0x7f02003d;
        public static final int t20=0x7f02003e;
        public static final int t20down=0x7f02003f;
        public static final int t21=0x7f020040;
        public static final int t21down=0x7f020041;
        public static final int t22=0x7f020042;
        public static final int t22down=0x7f020043;
        public static final int t23=0x7f020044;
        public static final int t23down=0x7f020045;
        public static final int t24=0x7f020046;
        public static final int t24down=0x7f020047;
        public static final int t25=0x7f020048;
        public static final int t25down=0x7f020049;
        public static final int t26=0x7f02004a;
        public static final int t26down=0x7f02004b;
        public static final int t2down=0x7f02004c;
        public static final int t3=0x7f02004d;
        public static final int t3down=0x7f02004e;
        public static final int t4=0x7f02004f;
        public static final int t4down=0x7f020050;
        public static final int t5=0x7f020051;
        public static final int t5down=0x7f020052;
        public static final int t6=0x7f020053;
        public static final int t6down=0x7f020054;
        public static final int t7=0x7f020055;
        public static final int t7down=0x7f020056;
        public static final int t8=0x7f020057;
        public static final int t8down=0x7f020058;
        public static final int t9=0x7f020059;
        public static final int t9down=0x7f02005a;
        public static final int texture=0x7f02005b;
        public static final int theme1=0x7f02005c;
        public static final int theme10=0x7f02005d;
        public static final int theme11=0x7f02005e;
        public static final int theme12=0x7f02005f;
        public static final int theme13=0x7f020060;
        public static final int theme14=0x7f020061;
        public static final int theme15=0x7f020062;
        public static final int theme16=0x7f020063;
        public static final int theme17=0x7f020064;
        public static final int theme18=0x7f020065;
        public static final int theme19=0x7f020066;
        public static final int theme2=0x7f020067;
        public static final int theme20=0x7f020068;
        public static final int theme21=0x7f020069;
        public static final int theme22=0x7f02006a;
        public static final int theme23=0x7f02006b;
        public static final int theme24=0x7f02006c;
        public static final int theme25=0x7f02006d;
        public static final int theme26=0x7f02006e;
        public static final int theme3=0x7f02006f;
        public static final int theme4=0x7f020070;
        public static final int theme5=0x7f020071;
        public static final int theme6=0x7f020072;
        public static final int theme7=0x7f020073;
        public static final int theme8=0x7f020074;
        public static final int theme9=0x7f020075;
    }
    public static final class id {
        public static final int RadioButton01=0x7f090006;
        public static final int RadioButton02=0x7f090007;
        public static final int RadioButton03=0x7f090008;
        public static final int RadioButton04=0x7f09000a;
        public static final int RadioButton05=0x7f09000b;
        public static final int RadioButton06=0x7f09000c;
        public static final int RadioButton07=0x7f09000e;
        public static final int RadioButton08=0x7f09000f;
        public static final int RadioButton09=0x7f090010;
        public static final int RadioButton10=0x7f090012;
        public static final int RadioButton11=0x7f090013;
        public static final int RadioButton12=0x7f090014;
        public static final int RadioButton13=0x7f090016;
        public static final int RadioButton14=0x7f090017;
        public static final int RadioButton15=0x7f090018;
        public static final int RadioButton16=0x7f09001a;
        public static final int RadioButton17=0x7f09001b;
        public static final int RadioButton18=0x7f09001c;
        public static final int RadioButton19=0x7f09001e;
        public static final int RadioButton20=0x7f09001f;
        public static final int RadioButton21=0x7f090020;
        public static final int RadioButton22=0x7f090022;
        public static final int RadioButton23=0x7f090023;
        public static final int RadioButton24=0x7f090024;
        public static final int RadioButton25=0x7f090026;
        public static final int RadioButton26=0x7f090027;
        public static final int TextView01=0x7f09003e;
        public static final int buyFull=0x7f09003f;
        public static final int check=0x7f090002;
        public static final int defaultbutton=0x7f090042;
        public static final int gallery=0x7f090000;
        public static final int image=0x7f090001;
        public static final int otherWallpaper=0x7f090041;
        public static final int scrollView=0x7f090003;
        public static final int seek1detail=0x7f090028;
        public static final int seek2speed=0x7f09002b;
        public static final int seek3hue=0x7f09002e;
        public static final int seek4sat=0x7f090031;
        public static final int seek5vib=0x7f090034;
        public static final int seek6density=0x7f090037;
        public static final int seek7complexity=0x7f09003a;
        public static final int seekBarPrefBarContainer=0x7f090046;
        public static final int seekBarPrefUnitsLeft=0x7f090045;
        public static final int seekBarPrefUnitsRight=0x7f090043;
        public static final int seekBarPrefValue=0x7f090044;
        public static final int seekbar1=0x7f090029;
        public static final int seekbar2=0x7f09002c;
        public static final int seekbar3=0x7f09002f;
        public static final int seekbar4=0x7f090032;
        public static final int seekbar5=0x7f090035;
        public static final int seekbar6=0x7f090038;
        public static final int seekbar7=0x7f09003b;
        public static final int seektext1=0x7f09002a;
        public static final int seektext2=0x7f09002d;
        public static final int seektext3=0x7f090030;
        public static final int seektext4=0x7f090033;
        public static final int seektext5=0x7f090036;
        public static final int seektext6=0x7f090039;
        public static final int seektext7=0x7f09003c;
        public static final int textView2=0x7f090040;
        public static final int themerow1=0x7f090005;
        public static final int themerow2=0x7f090009;
        public static final int themerow3=0x7f09000d;
        public static final int themerow4=0x7f090011;
        public static final int themerow5=0x7f090015;
        public static final int themerow6=0x7f090019;
        public static final int themerow7=0x7f09001d;
        public static final int themerow8=0x7f090021;
        public static final int themerow9=0x7f090025;
        public static final int toggleButton1=0x7f090004;
        public static final int touchEffects=0x7f09003d;
    }
    public static final class layout {
        public static final int gallerypreference_layout=0x7f030000;
        public static final int listitem=0x7f030001;
        public static final int main=0x7f030002;
        public static final int newsettings=0x7f030003;
        public static final int seek_bar_preference=0x7f030004;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int description=0x7f060002;
        public static final int hello=0x7f060000;
    }
    public static final class style {
        public static final int Simplistic=0x7f080000;
        public static final int Transparent=0x7f080001;
    }
    public static final class styleable {
        public static final int GalleryTheme_android_galleryItemBackground=0;
        public static final int ImageListPreference_entryImages=0;
        public static final int[] GalleryTheme={
            0x101004c
        };
        public static final int[] ImageListPreference={
            0x7f010000
        };
    }
    public static final class xml {
        public static final int settings=0x7f040000;
        public static final int wallpaper=0x7f040001;
    }
}
