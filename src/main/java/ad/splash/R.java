package ad.splash;

public final class R {

    public static final class Layout {
        public static final int com_ht_adsdk_layout_advance_img_vertical_item = 2131492954;
        public static final int com_ht_adsdk_layout_advance_text_icon_512_512_item = 2131492955;
        public static final int com_ht_adsdk_layout_advance_text_img_320_210_item = 2131492956;
        public static final int com_ht_adsdk_layout_advance_text_img_640_320_item = 2131492957;
        public static final int com_ht_adsdk_layout_advance_text_video_item = 2131492958;
        public static final int com_ht_adsdk_layout_banner = 2131492959;
        public static final int com_ht_adsdk_layout_item_compliance_info = 2131492960;
        public static final int com_ht_adsdk_layout_item_native_advance_ad = 2131492961;
        public static final int com_ht_adsdk_layout_native = 2131492963;
        public static final int com_ht_adsdk_layout_native_advance = 2131492964;
        public static final int com_ht_adsdk_layout_native_banner_ad = 2131492965;
        public static final int com_ht_adsdk_layout_native_banner_express = 2131492966;
        public static final int com_ht_adsdk_layout_native_express = 2131492967;
        public static final int com_ht_adsdk_layout_native_patch = 2131492968;
        public static final int com_ht_adsdk_layout_splash = 2131492969;
        public static final int com_ht_adsdl_text_img_320_210_item = 2131492974;
    }

    public static final class Dimen {
        public static final int action_bn_size = 2131099833;
        public static final int content_item_padding = 2131099834;
        public static final int desc_size = 2131099835;
        public static final int title_size = 2131100083;
    }

    public static final class Drawable {
        public static final int com_ad_adsdk_ads_close_img = 2131165464;
        public static final int com_ht_adsdk_ad_border = 2131165465;
        public static final int com_ht_adsdk_ad_button_rounded = 2131165466;
        public static final int opos_module_biz_ui_cmn_close_bn_bg_img = 2131165652;
        public static final int opos_native_512_512_bg_img = 2131165653;
        public static final int opos_native_click_bn_normal_bg_img = 2131165654;
        public static final int opos_native_click_bn_pressed_bg_img = 2131165655;
        public static final int opos_native_click_bn_selector = 2131165656;
        public static final int opos_native_logo_img = 2131165657;
    }

    public static final class Color {
        public static final int action_bn_text_color = 2131034255;
        public static final int colorAccent = 2131034257;
        public static final int colorPrimary = 2131034258;
        public static final int colorPrimaryDark = 2131034259;
        public static final int desc_color = 2131034265;
        public static final int reply_font = 2131034372;
        public static final int splash_bg_color = 2131034373;
        public static final int tag_font = 2131034374;
        public static final int title_color = 2131034377;
    }

    public static final class Id {
        public static final int activity_native_advance_text_icon_512_512_item = 2131296708;
        public static final int app_desc_name = 2131296709;
        public static final int app_name_tv = 2131296710;
        public static final int bannerview = 2131296712;
        public static final int btn_chest = 2131296718;
        public static final int btn_claim = 2131296719;
        public static final int btn_rest_close = 2131296721;
        public static final int click_bn = 2131296731;
        public static final int close_iv = 2131296734;
        public static final int com_ht_adsdk_native_banner_ad_root = 2131296745;
        public static final int com_ht_adsdk_native_banner_close_icon_img = 2131296746;
        public static final int com_ht_adsdk_native_banner_container = 2131296747;
        public static final int com_ht_adsdk_splash_LinearLayout = 2131296748;
        public static final int desc_tv = 2131296769;
        public static final int developer_name = 2131296770;
        public static final int group_img_ll = 2131296797;
        public static final int icon_iv = 2131296801;
        public static final int img_1_iv = 2131296804;
        public static final int img_2_iv = 2131296805;
        public static final int img_3_iv = 2131296806;
        public static final int img_iv = 2131296807;
        public static final int interaction_rl = 2131296808;
        public static final int item_compliance_info = 2131296809;
        public static final int logo_iv = 2131297465;
        public static final int native_ad_container = 2131297469;
        public static final int native_ads_view = 2131297470;
        public static final int patch_ad_view = 2131297479;
        public static final int patch_content = 2131297480;
        public static final int patch_linear_layout = 2131297481;
        public static final int patch_reward = 2131297482;
        public static final int patch_title = 2131297483;
        public static final int permission_name = 2131297485;
        public static final int privacy_name = 2131297489;
        public static final int title_tv = 2131297511;
        public static final int top_rl = 2131297512;
        public static final int version_name = 2131297542;
        public static final int video_container = 2131297544;
    }

    public static final class Xml {
        public static final int file_paths = 2132017156;
        public static final int gdt_file_path = 2132017158;
        public static final int mimo_file_paths = 2132017160;
        public static final int network_security_config = 2132017162;
    }
}
