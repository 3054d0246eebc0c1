package com.brivitec.zombiesniper;

public final class R {
    public static final class array {
        public static final int Composure=0x7f010000;
        public static final int Concentration=0x7f010001;
        public static final int EXTREME_target=0x7f010002;
        public static final int HARD_target=0x7f010003;
        public static final int LOW_target=0x7f010004;
        public static final int NORMAL_target=0x7f010005;
        public static final int Position=0x7f010006;
        public static final int Rapid_Fire=0x7f010007;
        public static final int Recovery=0x7f010008;
        public static final int Rifle_Accuracy=0x7f010009;
        public static final int Rifle_BulletSpeed=0x7f01000a;
        public static final int Rifle_Damages=0x7f01000b;
        public static final int Rifle_Delay=0x7f01000c;
        public static final int Rifle_Name=0x7f01000d;
        public static final int Rifle_Ranges=0x7f01000e;
        public static final int Rifle_Recoil=0x7f01000f;
        public static final int Sight=0x7f010010;

        private array() {}
    }
    public static final class drawable {
        public static final int icon=0x7f020000;

        private drawable() {}
    }
    public static final class integer {
        public static final int Duralumin_bullet=0x7f030000;
        public static final int Gold_bullet=0x7f030001;
        public static final int L=0x7f030002;
        public static final int M=0x7f030003;
        public static final int S=0x7f030004;
        public static final int ScopeScale1=0x7f030005;
        public static final int ScopeScale2=0x7f030006;
        public static final int ScopeScale3=0x7f030007;
        public static final int ScopeScale4=0x7f030008;
        public static final int ScopeScale5=0x7f030009;
        public static final int ScopeScale6=0x7f03000a;
        public static final int ScopeSize1=0x7f03000b;
        public static final int ScopeSize2=0x7f03000c;
        public static final int ScopeSize3=0x7f03000d;
        public static final int ScopeSize4=0x7f03000e;
        public static final int ScopeSize5=0x7f03000f;
        public static final int ScopeSize6=0x7f030010;
        public static final int XL=0x7f030011;
        public static final int XS=0x7f030012;
        public static final int XSS=0x7f030013;
        public static final int fullmetal_bullet=0x7f030014;
        public static final int gun_barrel_range1=0x7f030015;
        public static final int gun_barrel_range2=0x7f030016;
        public static final int gun_barrel_range3=0x7f030017;
        public static final int gun_barrel_range4=0x7f030018;
        public static final int gun_barrel_range5=0x7f030019;
        public static final int gun_barrel_range6=0x7f03001a;
        public static final int gun_barrel_speed1=0x7f03001b;
        public static final int gun_barrel_speed2=0x7f03001c;
        public static final int gun_barrel_speed3=0x7f03001d;
        public static final int gun_barrel_speed4=0x7f03001e;
        public static final int gun_barrel_speed5=0x7f03001f;
        public static final int gun_barrel_speed6=0x7f030020;
        public static final int gunstock1=0x7f030021;
        public static final int gunstock2=0x7f030022;
        public static final int gunstock3=0x7f030023;
        public static final int gunstock4=0x7f030024;
        public static final int gunstock5=0x7f030025;
        public static final int gunstock6=0x7f030026;
        public static final int metal_bullet=0x7f030027;
        public static final int mithril_bullet=0x7f030028;
        public static final int muzzlebreak1=0x7f030029;
        public static final int muzzlebreak2=0x7f03002a;
        public static final int muzzlebreak3=0x7f03002b;
        public static final int muzzlebreak4=0x7f03002c;
        public static final int muzzlebreak5=0x7f03002d;
        public static final int muzzlebreak6=0x7f03002e;
        public static final int silver_bullet=0x7f03002f;

        private integer() {}
    }
    public static final class layout {
        public static final int main=0x7f040000;

        private layout() {}
    }
    public static final class raw {
        public static final int bgm1=0x7f050000;
        public static final int bgm2=0x7f050001;
        public static final int bgm3=0x7f050002;
        public static final int bgm4=0x7f050003;
        public static final int bgm_title=0x7f050004;
        public static final int bgm_traning=0x7f050005;
        public static final int bound3=0x7f050006;
        public static final int breath_hold=0x7f050007;
        public static final int drum_exp=0x7f050008;
        public static final int focus0=0x7f050009;
        public static final int focus1=0x7f05000a;
        public static final int game_over=0x7f05000b;
        public static final int glass_crash=0x7f05000c;
        public static final int intro_logo=0x7f05000d;
        public static final int intro_paper=0x7f05000e;
        public static final int itemglassbreak=0x7f05000f;
        public static final int itemshop_cardspin=0x7f050010;
        public static final int jombi_dead1=0x7f050011;
        public static final int jombi_dead2=0x7f050012;
        public static final int jombi_hit=0x7f050013;
        public static final int jombi_scream1=0x7f050014;
        public static final int jombi_scream2=0x7f050015;
        public static final int jombi_scream3=0x7f050016;
        public static final int main_menu=0x7f050017;
        public static final int menu_button=0x7f050018;
        public static final int mission_start=0x7f050019;
        public static final int reload1=0x7f05001a;
        public static final int reload2=0x7f05001b;
        public static final int result=0x7f05001c;
        public static final int result_pointup=0x7f05001d;
        public static final int result_success=0x7f05001e;
        public static final int scream_man=0x7f05001f;
        public static final int scream_woman=0x7f050020;
        public static final int shoot4=0x7f050021;
        public static final int shot_after=0x7f050022;
        public static final int target_crash=0x7f050023;
        public static final int target_hit=0x7f050024;

        private raw() {}
    }
    public static final class string {
        public static final int Duralumin_bullet=0x7f060000;
        public static final int Gold_bullet=0x7f060001;
        public static final int Muzzle_Brakes_card=0x7f060002;
        public static final int app_name=0x7f060003;
        public static final int billing_not_supported_id=0x7f060004;
        public static final int can_not_connect=0x7f060005;
        public static final int comming_soon=0x7f060006;
        public static final int exit=0x7f060007;
        public static final int fullmetal_bullet=0x7f060008;
        public static final int fullmetal_rifle_card=0x7f060009;
        public static final int game_stop=0x7f06000a;
        public static final int gun_barrel_card=0x7f06000b;
        public static final int gun_stock_card=0x7f06000c;
        public static final int hello=0x7f06000d;
        public static final int item_buy=0x7f06000e;
        public static final int item_buy_complete=0x7f06000f;
        public static final int magazine_card=0x7f060010;
        public static final int metal_bullet=0x7f060011;
        public static final int mithril_bullet=0x7f060012;
        public static final int mithril_rifle_card=0x7f060013;
        public static final int notenough_op=0x7f060014;
        public static final int point_buy=0x7f060015;
        public static final int pointbuy_canceled=0x7f060016;
        public static final int pointbuy_confirm=0x7f060017;
        public static final int pointbuy_confirm2=0x7f060018;
        public static final int pointbuy_failed=0x7f060019;
        public static final int scope_card=0x7f06001a;
        public static final int selectbutton_confirm=0x7f06001b;
        public static final int selectbutton_no=0x7f06001c;
        public static final int selectbutton_yes=0x7f06001d;
        public static final int silver_bullet=0x7f06001e;
        public static final int siver_rifle_card=0x7f06001f;
        public static final int soldout_fullmetal=0x7f060020;
        public static final int soldout_gunbarrel=0x7f060021;
        public static final int soldout_gunstock=0x7f060022;
        public static final int soldout_magazine=0x7f060023;
        public static final int soldout_mithril=0x7f060024;
        public static final int soldout_muzzle=0x7f060025;
        public static final int soldout_scope=0x7f060026;
        public static final int soldout_silver=0x7f060027;
        public static final int status_up=0x7f060028;
        public static final int training_stop=0x7f060029;
        public static final int traning_stop=0x7f06002a;

        private string() {}
    }
    private R() {}
}
