package dorvimex.submarinelite;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int anim_burbuja=0x7f040000;
        public static final int explosion_burbuja=0x7f040001;
        public static final int explosion_enemigo=0x7f040002;
        public static final int explosion_enemigo_2=0x7f040003;
        public static final int explosion_mina=0x7f040004;
        public static final int explosion_torpedo=0x7f040005;
        public static final int propulsion_l=0x7f040006;
        public static final int propulsion_r=0x7f040007;
        public static final int propulsion_u=0x7f040008;
        public static final int sub_estrella=0x7f040009;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int isGoneWithoutAd=0x7f010004;
        public static final int keywords=0x7f010002;
        public static final int refreshInterval=0x7f010003;
        public static final int textColor=0x7f010001;
    }
    public static final class drawable {
        public static final int atlantida=0x7f020000;
        public static final int barco1_l=0x7f020001;
        public static final int barco1_r=0x7f020002;
        public static final int barco2_l=0x7f020003;
        public static final int barco2_l_old=0x7f020004;
        public static final int barco2_r=0x7f020005;
        public static final int barco2_r_old=0x7f020006;
        public static final int barco3_l=0x7f020007;
        public static final int barco3_r=0x7f020008;
        public static final int bg_ranking=0x7f020009;
        public static final int bg_resumen=0x7f02000a;
        public static final int bg_resumen2=0x7f02000b;
        public static final int bidon=0x7f02000c;
        public static final int bola=0x7f02000d;
        public static final int boton_a=0x7f02000e;
        public static final int boton_n=0x7f02000f;
        public static final int btn_cuadrado=0x7f020010;
        public static final int btn_cuadrado_a=0x7f020011;
        public static final int btn_cuadrado_d=0x7f020012;
        public static final int btn_exit_a=0x7f020013;
        public static final int btn_exit_n=0x7f020014;
        public static final int btn_final_stage_n=0x7f020015;
        public static final int btn_final_stage_p=0x7f020016;
        public static final int btn_help_a=0x7f020017;
        public static final int btn_help_n=0x7f020018;
        public static final int btn_menu_n=0x7f020019;
        public static final int btn_menu_p=0x7f02001a;
        public static final int btn_nivel_n=0x7f02001b;
        public static final int btn_nivel_off=0x7f02001c;
        public static final int btn_nivel_p=0x7f02001d;
        public static final int btn_options_a=0x7f02001e;
        public static final int btn_options_n=0x7f02001f;
        public static final int btn_pausa=0x7f020020;
        public static final int btn_play_a=0x7f020021;
        public static final int btn_play_n=0x7f020022;
        public static final int btn_shoot_r=0x7f020023;
        public static final int btn_shoot_u=0x7f020024;
        public static final int btn_world_d=0x7f020025;
        public static final int btn_world_n=0x7f020026;
        public static final int burbuja=0x7f020027;
        public static final int burbuja_1=0x7f020028;
        public static final int burbuja_2=0x7f020029;
        public static final int burbuja_3=0x7f02002a;
        public static final int burbuja_4=0x7f02002b;
        public static final int burbuja_5=0x7f02002c;
        public static final int burbuja_6=0x7f02002d;
        public static final int burbuja_exp1=0x7f02002e;
        public static final int burbuja_exp2=0x7f02002f;
        public static final int burbuja_exp3=0x7f020030;
        public static final int burbuja_exp4=0x7f020031;
        public static final int burbuja_o2=0x7f020032;
        public static final int candado=0x7f020033;
        public static final int estrella=0x7f020034;
        public static final int ex2_sub1=0x7f020035;
        public static final int ex2_sub2=0x7f020036;
        public static final int ex2_sub3=0x7f020037;
        public static final int ex2_sub4=0x7f020038;
        public static final int ex2_sub5=0x7f020039;
        public static final int ex2_sub6=0x7f02003a;
        public static final int ex2_sub7=0x7f02003b;
        public static final int ex_mina1=0x7f02003c;
        public static final int ex_mina2=0x7f02003d;
        public static final int ex_mina3=0x7f02003e;
        public static final int ex_mina4=0x7f02003f;
        public static final int ex_mina5=0x7f020040;
        public static final int ex_mina6=0x7f020041;
        public static final int ex_mina7=0x7f020042;
        public static final int ex_sub1=0x7f020043;
        public static final int ex_sub2=0x7f020044;
        public static final int ex_sub3=0x7f020045;
        public static final int ex_sub4=0x7f020046;
        public static final int ex_sub5=0x7f020047;
        public static final int ex_sub6=0x7f020048;
        public static final int ex_sub7=0x7f020049;
        public static final int exp_peq1=0x7f02004a;
        public static final int exp_peq2=0x7f02004b;
        public static final int exp_peq3=0x7f02004c;
        public static final int exp_peq4=0x7f02004d;
        public static final int explosion1=0x7f02004e;
        public static final int fondo_gris=0x7f02004f;
        public static final int fondo_publi=0x7f020050;
        public static final int ico_down=0x7f020051;
        public static final int ico_down_d=0x7f020052;
        public static final int ico_home=0x7f020053;
        public static final int ico_next=0x7f020054;
        public static final int ico_next_d=0x7f020055;
        public static final int ico_play=0x7f020056;
        public static final int ico_replay=0x7f020057;
        public static final int ico_up=0x7f020058;
        public static final int ico_up_d=0x7f020059;
        public static final int icon=0x7f02005a;
        public static final int item_estrella=0x7f02005b;
        public static final int item_mina=0x7f02005c;
        public static final int item_o2=0x7f02005d;
        public static final int item_torpedo=0x7f02005e;
        public static final int item_vida=0x7f02005f;
        public static final int loading=0x7f020060;
        public static final int mar1=0x7f020061;
        public static final int mar1b=0x7f020062;
        public static final int medalla=0x7f020063;
        public static final int medalla_final_stage=0x7f020064;
        public static final int menu_bg=0x7f020065;
        public static final int menu_help=0x7f020066;
        public static final int menu_pausa=0x7f020067;
        public static final int menu_principal=0x7f020068;
        public static final int mina=0x7f020069;
        public static final int o2_barra=0x7f02006a;
        public static final int o2_marco=0x7f02006b;
        public static final int options=0x7f02006c;
        public static final int pad=0x7f02006d;
        public static final int pad_c_a=0x7f02006e;
        public static final int pad_c_n=0x7f02006f;
        public static final int pad_d_a=0x7f020070;
        public static final int pad_d_n=0x7f020071;
        public static final int pad_diag=0x7f020072;
        public static final int pad_l_a=0x7f020073;
        public static final int pad_l_n=0x7f020074;
        public static final int pad_r_a=0x7f020075;
        public static final int pad_r_n=0x7f020076;
        public static final int pad_u_a=0x7f020077;
        public static final int pad_u_n=0x7f020078;
        public static final int pirata1_l=0x7f020079;
        public static final int pirata1_r=0x7f02007a;
        public static final int pirata2_l=0x7f02007b;
        public static final int pirata2_r=0x7f02007c;
        public static final int propulsion_l1=0x7f02007d;
        public static final int propulsion_l2=0x7f02007e;
        public static final int propulsion_l3=0x7f02007f;
        public static final int propulsion_l4=0x7f020080;
        public static final int propulsion_r1=0x7f020081;
        public static final int propulsion_r2=0x7f020082;
        public static final int propulsion_r3=0x7f020083;
        public static final int propulsion_r4=0x7f020084;
        public static final int propulsion_u1=0x7f020085;
        public static final int propulsion_u2=0x7f020086;
        public static final int propulsion_u3=0x7f020087;
        public static final int propulsion_u4=0x7f020088;
        public static final int selected=0x7f020089;
        public static final int splash=0x7f02008a;
        public static final int sub_star_1=0x7f02008b;
        public static final int sub_star_2=0x7f02008c;
        public static final int sub_star_3=0x7f02008d;
        public static final int sub_star_4=0x7f02008e;
        public static final int sub_star_5=0x7f02008f;
        public static final int sub_star_6=0x7f020090;
        public static final int sub_star_7=0x7f020091;
        public static final int sub_star_8=0x7f020092;
        public static final int submarino1_l=0x7f020093;
        public static final int submarino1_r=0x7f020094;
        public static final int submarino_enemigo2_l=0x7f020095;
        public static final int submarino_enemigo2_r=0x7f020096;
        public static final int submarino_enemigo3_l=0x7f020097;
        public static final int submarino_enemigo3_r=0x7f020098;
        public static final int submarino_enemigo4_l=0x7f020099;
        public static final int submarino_enemigo4_r=0x7f02009a;
        public static final int submarino_enemigo5_l=0x7f02009b;
        public static final int submarino_enemigo5_r=0x7f02009c;
        public static final int submarino_enemigo6_l=0x7f02009d;
        public static final int submarino_enemigo6_r=0x7f02009e;
        public static final int submarino_enemigo_l=0x7f02009f;
        public static final int submarino_enemigo_largo2_l=0x7f0200a0;
        public static final int submarino_enemigo_largo2_r=0x7f0200a1;
        public static final int submarino_enemigo_largo_l=0x7f0200a2;
        public static final int submarino_enemigo_largo_r=0x7f0200a3;
        public static final int submarino_enemigo_r=0x7f0200a4;
        public static final int submarino_kamikaze_l=0x7f0200a5;
        public static final int submarino_kamikaze_r=0x7f0200a6;
        public static final int submarino_l=0x7f0200a7;
        public static final int submarino_r=0x7f0200a8;
        public static final int tesoro=0x7f0200a9;
        public static final int torpedo_2_l=0x7f0200aa;
        public static final int torpedo_2_r=0x7f0200ab;
        public static final int torpedo_2_u=0x7f0200ac;
        public static final int torpedo_3_l=0x7f0200ad;
        public static final int torpedo_3_r=0x7f0200ae;
        public static final int torpedo_3_u=0x7f0200af;
        public static final int torpedo_l=0x7f0200b0;
        public static final int torpedo_r=0x7f0200b1;
        public static final int torpedo_u=0x7f0200b2;
        public static final int txt_1=0x7f0200b3;
        public static final int txt_10=0x7f0200b4;
        public static final int txt_11=0x7f0200b5;
        public static final int txt_12=0x7f0200b6;
        public static final int txt_2=0x7f0200b7;
        public static final int txt_3=0x7f0200b8;
        public static final int txt_4=0x7f0200b9;
        public static final int txt_5=0x7f0200ba;
        public static final int txt_6=0x7f0200bb;
        public static final int txt_7=0x7f0200bc;
        public static final int txt_8=0x7f0200bd;
        public static final int txt_9=0x7f0200be;
        public static final int txt_backtomenu=0x7f0200bf;
        public static final int txt_completed=0x7f0200c0;
        public static final int txt_failed=0x7f0200c1;
        public static final int txt_go=0x7f0200c2;
        public static final int txt_level=0x7f0200c3;
        public static final int txt_off_a=0x7f0200c4;
        public static final int txt_off_d=0x7f0200c5;
        public static final int txt_on_a=0x7f0200c6;
        public static final int txt_on_d=0x7f0200c7;
        public static final int txt_ready=0x7f0200c8;
        public static final int txt_resume=0x7f0200c9;
        public static final int txt_survival=0x7f0200ca;
        public static final int vida=0x7f0200cb;
        public static final int vikingo1_l=0x7f0200cc;
        public static final int vikingo1_r=0x7f0200cd;
        public static final int vikingo2_l=0x7f0200ce;
        public static final int vikingo2_r=0x7f0200cf;
    }
    public static final class id {
        public static final int FrameLayout01=0x7f050000;
        public static final int fondo_menu=0x7f050001;
        public static final int publilayout=0x7f050002;
        public static final int publilayout2=0x7f050003;
    }
    public static final class layout {
        public static final int m_splash=0x7f030000;
        public static final int main=0x7f030001;
        public static final int publi=0x7f030002;
    }
    public static final class raw {
        public static final int bidones_minas=0x7f060000;
        public static final int boton_menu=0x7f060001;
        public static final int burbuja=0x7f060002;
        public static final int cofre=0x7f060003;
        public static final int disparo=0x7f060004;
        public static final int expl_sub_barco=0x7f060005;
        public static final int explosion_mina=0x7f060006;
        public static final int impacto=0x7f060007;
    }
    public static final class string {
        public static final int app_name=0x7f070001;
        public static final int hello=0x7f070000;
        public static final int play=0x7f070002;
        public static final int salir=0x7f070003;
    }
    public static final class styleable {
        /**  Attributes that can be used with an AdView 
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr>><td><code>{@link #com_admob_android_ads_AdView_backgroundColor com.admob.android.ads:backgroundColor}</code></td><td></td></tr>
         <tr>><td><code>{@link #com_admob_android_ads_AdView_textColor com.admob.android.ads:textColor}</code></td><td></td></tr>
         <tr>><td><code>{@link #com_admob_android_ads_AdView_keywords com.admob.android.ads:keywords}</code></td><td></td></tr>
         <tr>><td><code>{@link #com_admob_android_ads_AdView_refreshInterval com.admob.android.ads:refreshInterval}</code></td><td></td></tr>
         <tr>><td><code>{@link #com_admob_android_ads_AdView_isGoneWithoutAd com.admob.android.ads:isGoneWithoutAd}</code></td><td></td></tr>
         </table>
         @see #com_admob_android_ads_AdView_backgroundColor
         @see #com_admob_android_ads_AdView_textColor
         @see #com_admob_android_ads_AdView_keywords
         @see #com_admob_android_ads_AdView_refreshInterval
         @see #com_admob_android_ads_AdView_isGoneWithoutAd
        */
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        /**
          <p>This indicates what color to use for the background of the ad's area.
        ARGB are byte values, ranging from 00 to ff (0-255).
        @attr description
          
          <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
          "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
          "<code>#<i>aarrggbb</i>.
        */
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        /**
          <p>This indicates what color to use to display the ad's text,
        as an ARGB color.
        @attr description
          
          <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
          "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
          "<code>#<i>aarrggbb</i>.
        */
        public static final int com_admob_android_ads_AdView_textColor = 1;
        /**
          <p>A list of comman-separated keywords to use in the ad request for ad targeting.
        @attr description
        */
        public static final int com_admob_android_ads_AdView_keywords = 2;
        /**
          <p>After how many seconds interval will new ads be automatically loaded. 
        @attr description
        */
        public static final int com_admob_android_ads_AdView_refreshInterval = 3;
        public static final int com_admob_android_ads_AdView_isGoneWithoutAd = 4;
    };
}
