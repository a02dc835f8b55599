package com.lz.androidcommon;

public final class R {
	public static final class attr {
		public static final int max = 2130771999;
		public static final int numberProgressBarStyle = 2130772027;
		public static final int progress = 2130771998;
		public static final int progress_reached_bar_height = 2130772002;
		public static final int progress_reached_color = 2130772001;
		public static final int progress_text_color = 2130772005;
		public static final int progress_text_offset = 2130772006;
		public static final int progress_text_size = 2130772004;
		public static final int progress_text_visibility = 2130772007;
		public static final int progress_unreached_bar_height = 2130772003;
		public static final int progress_unreached_color = 2130772000;
		public static final int border_width = 2130771975;
		public static final int border_color = 2130771976;
	}

	public static final class color {
		public static final int holo_blue_dark = 2131230768;
		public static final int holo_blue_light = 2131230769;
		public static final int holo_green_dark = 2131230770;
		public static final int holo_green_light = 2131230771;

		public static final int webview_bar = 2131230814;
	}

	public static final class drawable {
		public static final int webview_back_selector = 2130837916;
		public static final int webview_browser_selector = 2130837917;
		public static final int webview_forward_selector = 2130837918;
		public static final int webview_refresh_selector = 2130837919;

		public static final int mini_webview_back = 2130837761;
		public static final int mini_webview_back_disable = 2130837762;
		public static final int mini_webview_browser = 2130837763;
		public static final int mini_webview_browser_disable = 2130837764;
		public static final int mini_webview_forward = 2130837765;
		public static final int mini_webview_forward_disable = 2130837766;
		public static final int mini_webview_refresh = 2130837767;
		public static final int mini_webview_refresh_click = 2130837768;
		public static final int more_icon_browser = 2130837769;

		public static final int ic_wifi_connection = 2130837696;
	}

	public static final class id {
		public static final int invisible = 2131296262;
		public static final int visible = 2131296261;
		public static final int rl_loading = 2131296477;
		public static final int tv_content = 2131296478;
		
		public static final int pb_loading=2131296417;
		public static final int wv_content=2131296679;
		public static final int ll_nonet=2131296680;
		public static final int tv_reload=2131296681;
		public static final int webview_toolbar=2131296682;
		public static final int iv_webview_back=2131296703;
		public static final int iv_webview_refresh=2131296704;
		public static final int iv_webview_forward=2131296705;
		public static final int iv_webview_browser=2131296706;
		
		
	}

	public static final class layout {
		public static final int dialog_loading = 2130903090;
		
		public static final int view_custom_webview=2130903158;
		public static final int view_webviewbar=2130903168;
	}

	public static final class string {
		public static final int app_name = 2131492905;

		public static final int loading = 2131493094;

		public static final int can_not_open_webpage = 2131492936;
		public static final int reload = 2131493281;
	}

	public static final class style {
		public static final int AppBaseTheme = 2131558400;
		public static final int AppTheme = 2131558401;
		public static final int NumberProgressBar_Beauty_Red = 2131558408;
		public static final int NumberProgressBar_Default = 2131558409;
		public static final int NumberProgressBar_Funny_Orange = 2131558410;
		public static final int NumberProgressBar_Grace_Yellow = 2131558411;
		public static final int NumberProgressBar_Passing_Green = 2131558412;
		public static final int NumberProgressBar_Relax_Blue = 2131558413;
		public static final int NumberProgressBar_Twinkle_Night = 2131558414;
		public static final int NumberProgressBar_Warning_Red = 2131558415;

	}

	public static final class styleable {
		public static final int[] NumberProgressBar = { 2130771998,
				2130771999, 2130772000, 2130772001, 2130772002, 2130772003,
				2130772004, 2130772005, 2130772006, 2130772007 };
		public static final int NumberProgressBar_max = 1;
		public static final int NumberProgressBar_progress = 0;
		public static final int NumberProgressBar_progress_reached_bar_height = 4;
		public static final int NumberProgressBar_progress_reached_color = 3;
		public static final int NumberProgressBar_progress_text_color = 7;
		public static final int NumberProgressBar_progress_text_offset = 8;
		public static final int NumberProgressBar_progress_text_size = 6;
		public static final int NumberProgressBar_progress_text_visibility = 9;
		public static final int NumberProgressBar_progress_unreached_bar_height = 5;
		public static final int NumberProgressBar_progress_unreached_color = 2;
		public static final int[] Themes = { 2130772027 };
		public static final int Themes_numberProgressBarStyle = 0;
		public static final int[] CircleImageView = {2130771975,2130771976};
		public static final int CircleImageView_border_width = 0;
		public static final int CircleImageView_border_color = 1;
	}
}
