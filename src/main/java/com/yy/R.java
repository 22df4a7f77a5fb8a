package com.yy;

/**
 * 这个类不要修改
 */
public final class R {
	public static final class attr {
		/**
		 * GIF source of GifTextureView.
		 * 
		 * @attr name com.yy:gifSource
		 * @attr ref com.yy.R.styleable#GifTextureView_gifSource
		 */
		public static final int gifSource = 0x7f010028;
		/**
		 * Set whether the GifTextureView is opaque.
		 * 
		 * @attr name com.yy:isOpaque
		 * @attr ref com.yy.R.styleable#GifTextureView_isOpaque
		 */
		public static final int isOpaque = 0x7f010029;
		/**
		 * If <code>true</code>, does not update the animation state for the gif.
		 * 
		 * @attr name com.yy:freezesAnimation
		 * @attr ref com.yy.R.styleable#GifView_freezesAnimation
		 */
		public static final int freezesAnimation = 0x7f01002a;
		/**
		 * the width of round angle
		 * 
		 * @attr name com.yy:roundWidth
		 * @attr ref com.yy.R.styleable#RoundAngleImageView_roundWidth
		 */
		public static final int roundWidth = 0x7f010045;
		/**
		 * the height of round angle
		 * 
		 * @attr name com.yy:roundHeight
		 * @attr ref com.yy.R.styleable#RoundAngleImageView_roundHeight
		 */
		public static final int roundHeight = 0x7f010046;
		/**
		 * 定义图片的圆角或圆形
		 * 
		 * @attr name com.yy:type
		 */
		public static final int type = 0x7f01000a;
		/**
		 * 定义圆角的大小
		 * 
		 * @attr name com.yy:borderRadius
		 */
		public static final int borderRadius = 0x7f010000;
	}

	public static final class styleable {
		public static final int[] GifTextureView = { 0x7f010028, 0x7f010029 };
		public static final int GifTextureView_gifSource = 0;
		public static final int GifTextureView_isOpaque = 1;

		public static final int[] GifView = { 0x7f01002a };
		public static final int GifView_freezesAnimation = 0;

		public static final int[] RoundAngleImageView = { 0x7f010045, 0x7f010046 };
		public static final int RoundAngleImageView_roundWidth = 0;
		public static final int RoundAngleImageView_roundHeight = 1;

		public static final int[] RoundImageView = { 0x7f010000, 0x7f01000a };
		public static final int RoundImageView_borderRadius = 0;
		public static final int RoundImageView_type = 1;
	}

	public static final class dimen {
		/**
		 * Default action bar height.
		 */
		public static final int action_bar_height = 0x7f0800f4;
		/**
		 * Default textSize of Action Bar title
		 */
		public static final int action_bar_title = 0x7f0800f5;
		/**
		 * 通用toast的出现的Y偏移量
		 */
		public static final int toast_y_offset = 0x7f0801c2;
		/**
		 * 通用对话框图标的宽
		 */
		public static final int dialog_icon_width = 0x7f080106;
		/**
		 * 图片预览页面，屏幕两侧的padding值
		 */
		public static final int image_preview_left_right_padding = 0x7f080112;
		/**
		 * 图片选择的宽度和高度大小
		 */
		public static final int img_w = 0x7f080115;
		public static final int img_h = 0x7f080113;
		/**
		 * 刷新头的高度大小
		 */
		public static final int header_height = 0x7f08010e;
		/**
		 * tab new msg icon padding
		 */
		public static final int tab_new_msg_icon_padding = 0x7f0801c0;
		/**
		 * tab unread margin
		 */
		public static final int tab_un_read_margin = 0x7f0801c1;
		/**
		 * 选图对话框选项的字体大小
		 */
		public static final int insert_picture_dialog_tv_size = 0x7f080118;
		/**
		 * footer的相关数值
		 */
		public static final int footer_height = 0x7f080109;
		public static final int footer_padding = 0x7f08010a;
		public static final int tv_space_title_size = 0x7f0800e5;
		/**
		 * tab布局的默认高度
		 */
		public static final int tab_layout_default_height = 0x7f0801bf;
		/**
		 * 图标数字的字体大小
		 */
		public static final int icon_num_text_size = 0x7f08010f;
		/**
		 * 选择年龄控件的标题高
		 */
		public static final int regist_age_picker_selector_title_high = 0x7f080179;

		// 上传头像页
		public static final int upload_user_icon_whole_zoom = 0x7f08003d;
		public static final int upload_user_icon_advantage_list_size = 0x7f080027;
		public static final int upload_user_icon_advantage_title_size = 0x7f080028;
		public static final int upload_user_icon_btn_size = 0x7f080029;
		public static final int upload_user_icon_detail_size = 0x7f08002a;
		public static final int upload_user_icon_image_height = 0x7f08002b;
		public static final int upload_user_icon_image_width = 0x7f08002c;
		public static final int upload_user_icon_lable_size = 0x7f080035;
		public static final int upload_user_icon_title_size = 0x7f08003c;
		public static final int upload_user_icon_lable_man_top_left = 0x7f080033;
		public static final int upload_user_icon_lable_man_top_top = 0x7f080034;
		public static final int upload_user_icon_lable_man_right_left = 0x7f080031;
		public static final int upload_user_icon_lable_man_right_top = 0x7f080032;
		public static final int upload_user_icon_lable_man_left_left = 0x7f08002f;
		public static final int upload_user_icon_lable_man_left_top = 0x7f080030;
		public static final int upload_user_icon_lable_man_bottom_left = 0x7f08002d;
		public static final int upload_user_icon_lable_man_bottom_top = 0x7f08002e;
		public static final int upload_user_icon_lable_woman_top_left = 0x7f08003a;
		public static final int upload_user_icon_lable_woman_top_top = 0x7f08003b;
		public static final int upload_user_icon_lable_woman_center_left = 0x7f080038;
		public static final int upload_user_icon_lable_woman_center_top = 0x7f080039;
		public static final int upload_user_icon_lable_woman_bottom_left = 0x7f080036;
		public static final int upload_user_icon_lable_woman_bottom_top = 0x7f080037;
	}

	public static final class string {

		public static final int app_new_name = 0x7f07003c;
		/**
		 * 回拉过程中的状态
		 */
		public static final int header_hint_refresh_normal = 0x7f070073;

		/** 放手刷新 */
		public static final int header_hint_refresh_ready = 0x7f070074;

		/** 正在刷新 */
		public static final int header_hint_refresh_loading = 0x7f070072;

		public static final int header_hint_refresh_time = 0x7f070075;

		/**
		 * 回拉过程中的状态
		 */
		public static final int footer_hint_load_normal = 0x7f07006b;

		/** 放手加载 */
		public static final int footer_hint_load_ready = 0x7f07006c;

		/** 加载失败 */
		public static final int footer_hint_load_failed = 0x7f07006a;
		public static final int loading_text = 0x7f0700e0;
		/** 头像上传部分 */
		public static final int upload_user_icon_title = 0x7f0703ad;
		public static final int upload_user_icon_btn_local_photos = 0x7f0703a4;
		public static final int upload_user_icon_btn_take_photos = 0x7f0703a5;
		public static final int upload_user_icon_demand_background = 0x7f0703a7;
		public static final int upload_user_icon_demand_man_1 = 0x7f0703a8;
		public static final int upload_user_icon_demand_man_2 = 0x7f0703a9;
		public static final int upload_user_icon_demand_woman_bright_light = 0x7f0703aa;
		public static final int upload_user_icon_advantage_title = 0x7f0703a2;
		public static final int upload_user_icon_advantage_one = 0x7f0703a0;
		public static final int upload_user_icon_advantage_two = 0x7f0703a3;
		public static final int upload_user_icon_advantage_three = 0x7f0703a1;
		public static final int upload_user_icon_demand_appropriate_dress = 0x7f0703a6;
		public static final int upload_user_icon_detail_man = 0x7f0703ab;
		public static final int upload_user_icon_detail_woman = 0x7f0703ac;

		/** 图片选择控件 **/
		public static final int str_take_picture = 0x7f070364;
		public static final int str_local_picture = 0x7f070285;
		public static final int str_cant_insert_album = 0x7f070239;
		public static final int str_dont_have_camera_app = 0x7f070250;
		public static final int str_application_error = 0x7f07021d;
		public static final int str_loading_default_hint = 0x7f070284;
		public static final int str_upload_photos = 0x7f07037c;
		public static final int str_picture_head = 0x7f0702e1;

		public static final int str_hotel_kilometer = 0x7f070275;
		public static final int str_hotel_meter = 0x7f070276;

		/** 显示时间 **/
		public static final int str_today = 0x7f070372;
		public static final int str_yesterday = 0x7f070394;
		public static final int str_sunday = 0x7f07035c;
		public static final int str_monday = 0x7f0702b3;
		public static final int str_tuesday = 0x7f070375;
		public static final int str_wednesday = 0x7f070391;
		public static final int str_thursday = 0x7f070367;
		public static final int str_friday = 0x7f070263;
		public static final int str_saturday = 0x7f070339;
		public static final int str_secondago = 0x7f070340;
		public static final int str_minsago = 0x7f0702b0;
		public static final int str_minsago_str = 0x7f0702b1;
		public static final int str_hoursago = 0x7f070277;
	}

	public static final class id {
		public static final int circle = 0x7f0c003a;
		public static final int round = 0x7f0c003b;

		// 通用的按钮布局ID
		public static final int layout = 0x7f0c0041;
		public static final int bg_layout = 0x7f0c0387;
		public static final int title_layout = 0x7f0c0054;

		public static final int btn_left_layout = 0x7f0c0056;
		public static final int btn_left = 0x7f0c0057;
		public static final int btn_left_2 = 0x7f0c0058;

		public static final int title_name = 0x7f0c0059;

		public static final int btn_right_layout = 0x7f0c005a;
		public static final int btn_right = 0x7f0c005b;
		public static final int button_layout = 0x7f0c04c7;

		public static final int title_bar_top_padding = 0x7f0c0055;

		public static final int yy_toast_id = 0x7f0c0032;
		public static final int layout_content = 0x7f0c021b;
		public static final int dialog_message = 0x7f0c0044;
		public static final int dialog_title = 0x7f0c015a;
		public static final int dialog_title_divider = 0x7f0c04c3;

		public static final int dialog_msg_scroll = 0x7f0c04c4;
		public static final int dialog_msg_icon = 0x7f0c04c5;
		public static final int dialog_desc = 0x7f0c04c6;
		public static final int header_content = 0x7f0c058a;
		public static final int header_text_layout = 0x7f0c058b;
		public static final int header_hint_text = 0x7f0c058c;

		public static final int header_hint_time = 0x7f0c058d;
		public static final int header_arrow = 0x7f0c058f;
		public static final int header_progressbar = 0x7f0c058e;

		public static final int footer_arrow = 0x7f0c0589;
		public static final int footer_hint_text = 0x7f0c0588;
		public static final int footer_progressbar = 0x7f0c0587;

		public static final int tag_position_id = 0x7f0c002f;
		public static final int image_progress = 0x7f0c0204;

		public static final int image_selector_action_bar_fragment = 0x7f0c02bd;
		public static final int clip_image_action_bar_fragment = 0x7f0c012e;

		public static final int id_clipImageLayout = 0x7f0c012f;
		public static final int image_view = 0x7f0c02ba;
		public static final int id_gridView = 0x7f0c02be;

		public static final int tab_content_pager = 0x7f0c06ed;
		public static final int id_item_image = 0x7f0c0269;
		public static final int id_item_select = 0x7f0c026a;
		public static final int id_total_count = 0x7f0c02c1;
		public static final int id_bottom_ly = 0x7f0c02bf;
		public static final int id_choose_dir = 0x7f0c02c0;
		public static final int btn_dir_choose = 0x7f0c038d;
		public static final int id_list_dir = 0x7f0c0389;

		public static final int delete_img = 0x7f0c0390;
		public static final int pager = 0x7f0c02c2;
		public static final int picture_head = 0x7f0c02c8;
		public static final int local_picture = 0x7f0c02ca;
		public static final int take_picture = 0x7f0c02c9;
		public static final int id_dir_item_image = 0x7f0c038a;
		public static final int id_dir_item_name = 0x7f0c038b;
		public static final int id_dir_item_count = 0x7f0c038c;
		public static final int loading_dialog_progressBar = 0x7f0c038e;
		public static final int loading_dialog_complete = 0x7f0c038f;
		public static final int loading_message = 0x7f0c02cb;

		/** Tab的所有Item和其相关ID **/
		public static final int tab_extension_layout = 0x7f0c06ef;
		public static final int tab_rb = 0x7f0c06ec;

		/** 为style mode index 定义 id **/
		public static final int tab_index = 0x7f0c0029;
		public static final int tab_mode_obj = 0x7f0c002a;

		public static final int tab_rb_layout_0 = 0x7f0c06f0;
		public static final int tab_rb_layout_1 = 0x7f0c06f1;
		public static final int tab_rb_layout_2 = 0x7f0c06f2;
		public static final int tab_rb_layout_3 = 0x7f0c06f3;
		public static final int tab_rb_layout_4 = 0x7f0c06f4;

		public static final int tab_middle_button = 0x7f0c06f5;
		public static final int tabs_rg = 0x7f0c06ee;
		public static final int webview = 0x7f0c027d;
	}

	public static final class color {
		public static final int transparent = 0x7f0b00a7;

		public static final int black = 0x7f0b0003;
		public static final int gray = 0x7f0b0054;
		public static final int white = 0x7f0b00ca;

		/**
		 * 对话框按钮文字颜色
		 */
		public static final int dialog_btn_text_color = 0x7f0b0051;
		/**
		 * 通知类型对话框中的标题颜色
		 */
		public static final int notification_dialog_title_color = 0x7f0b0070;
		/**
		 * tab上的新消息提示数字颜色
		 */
		public static final int new_msg_num_text_color = 0x7f0b006d;
		/**
		 * 公共actionbar内的title和left按钮颜色
		 */
		public static final int cf_actionbar_title_text_color = 0x7f0b000d;
		public static final int cf_actionbar_left_btn_color = 0x7f0b000a;
		/**
		 * 公共actionbar内的right按钮颜色selector
		 */
		public static final int cf_actionbar_right_text_color_selector = 0x7f0b00d4;
		/**
		 * 公共actionbar内的right按钮text颜色
		 */
		public static final int cf_actionbar_right_btn_color = 0x7f0b000c;

		/**
		 * 下拉刷新,listview头部textView颜色
		 */
		public static final int pull_listview_text_color = 0x7f0b008c;
		/**
		 * 下拉刷新,listview头部背景颜色
		 */
		public static final int pull_listview_header_bg = 0x7f0b008b;

		/**
		 * tab的文字选择颜色
		 */
		public static final int tab_text_color_default = 0x7f0b00a5;
		public static final int tab_text_color_focused = 0x7f0b00a6;
		public static final int tab_text_color_selector = 0x7f0b00db;

		/**
		 * 私信tab的文字选择颜色
		 */
		public static final int personal_letter_tab_text_color_default = 0x7f0b007b;
		public static final int personal_letter_tab_text_color_focused = 0x7f0b007c;
	}

	public static final class anim {
		public static final int activity_slide_in_right = 0x7f040007;
		public static final int activity_slide_out_right = 0x7f040008;

		public static final int slide_in = 0x7f040020;
		public static final int slide_out = 0x7f040021;
		public static final int in_from_right = 0x7f04000e;
		public static final int activity_no_anim = 0x7f040004;
	}

	public static final class bool {
		public static final int leak_canary_opne=0x7f0a0001;
	}

	public static final class layout {
		public static final int action_bar_title = 0x7f030004;
		public static final int base_clip_image_layout = 0x7f03002f;
		public static final int dialog_button = 0x7f030050;
		public static final int grid_item = 0x7f03007b;
		public static final int image_selector_layout = 0x7f030090;
		public static final int image_selector_prview_item_layout = 0x7f030091;
		public static final int image_selector_prview_layout = 0x7f030092;
		public static final int insert_picture_dialog_layout = 0x7f030095;
		public static final int list_dir = 0x7f0300af;
		public static final int list_dir_item = 0x7f0300b0;
		public static final int loading_dialog_layout = 0x7f0300b1;
		public static final int notification_dialog_layout = 0x7f0300fc;
		public static final int pull_refresh_footer = 0x7f030133;
		public static final int pull_refresh_header = 0x7f030134;
		public static final int tab_item_layout = 0x7f030187;
		public static final int tab_layout = 0x7f030188;
		public static final int web_view_layout = 0x7f0301a3;
	}

	public static final class drawable {
		public static final int btn_back = 0x7f020048;
		public static final int btn_sayhello_selector = 0x7f02006d;
		public static final int btn_send_tweet_selector = 0x7f02006f;
		public static final int btn_upload_user_icon = 0x7f020077;
		public static final int cf_actionbar_right_bg = 0x7f020082;
		public static final int cf_actionbar_title_bg = 0x7f020083;
		public static final int common_dialog_left_btn_selector = 0x7f020097;
		public static final int common_dialog_right_btn_selector = 0x7f020098;
		public static final int custom_loading_icon = 0x7f0200a3;
		public static final int dialog_bg = 0x7f0200b6;
		public static final int dialog_button_left_default = 0x7f0200b8;
		public static final int dialog_button_left_foucsed = 0x7f0200b9;
		public static final int dialog_button_left_selector = 0x7f0200ba;
		public static final int dialog_button_right_default = 0x7f0200bc;
		public static final int dialog_button_right_foucsed = 0x7f0200bd;
		public static final int dialog_button_right_selector = 0x7f0200be;
		public static final int dialog_delete = 0x7f0200c1;
		public static final int dir_choose = 0x7f0200c5;
		public static final int ic_launcher = 0x7f020149;
		public static final int icon_num_bg = 0x7f02014c;
		public static final int item_imag_camera = 0x7f020198;
		public static final int loading_dialog_bg = 0x7f0201e7;
		public static final int new_tweet_icon = 0x7f020275;
		public static final int no_shallow_nor = 0x7f02027c;
		public static final int no_shallow_pre = 0x7f02027d;
		public static final int ok_dark_nor = 0x7f020282;
		public static final int ok_dark_pre = 0x7f020283;
		public static final int pic_dir = 0x7f0202bb;
		public static final int picture_unselected = 0x7f0202c1;
		public static final int pictures_selected = 0x7f0202c2;
		public static final int pull_refresh_arrow_down = 0x7f0202e3;
		public static final int pull_refresh_arrow_up = 0x7f0202e4;
		public static final int refresh_tips_img = 0x7f020341;
		public static final int regist_age_picker_bg = 0x7f020349;
		public static final int regist_age_picker_btn_ok_bg_selector = 0x7f02034a;
		public static final int regist_age_picker_btn_ok_default = 0x7f02034b;
		public static final int regist_age_picker_btn_ok_focus = 0x7f02034d;
		public static final int regist_age_picker_selector_title_line = 0x7f02034e;
		public static final int reprot_edittext_bg_shape = 0x7f02035b;
		public static final int reprot_reason_default_bg_selector = 0x7f02035c;
		public static final int reprot_reason_focuse_bg_selector = 0x7f02035d;
		public static final int select_img_dir = 0x7f02037f;
		public static final int sp_ddo_btn_normal_bg = 0x7f0203c8;
		public static final int sp_ddo_btn_press_bg = 0x7f0203c9;
		public static final int tab_1_selector = 0x7f020412;
		public static final int tab_2_selector = 0x7f020413;
		public static final int tab_3_selector = 0x7f020414;
		public static final int tab_4_selector = 0x7f020415;
		public static final int tab_5_selector = 0x7f020416;
		public static final int tab_bg = 0x7f020417;
		public static final int tab_icon_1_default = 0x7f020418;
		public static final int tab_icon_1_focused = 0x7f020419;
		public static final int tab_icon_2_default = 0x7f02041a;
		public static final int tab_icon_2_focused = 0x7f02041b;
		public static final int tab_icon_3_default = 0x7f02041c;
		public static final int tab_icon_3_focused = 0x7f02041d;
		public static final int tab_icon_4_default = 0x7f02041e;
		public static final int tab_icon_4_foucsed = 0x7f02041f;
		public static final int tab_icon_5_default = 0x7f020420;
		public static final int tab_icon_5_foucsed = 0x7f020421;
		public static final int tab_icon_middle_default = 0x7f020422;
		public static final int tab_icon_middle_focused = 0x7f020423;
		public static final int tab_icon_middle_selector = 0x7f020424;
		public static final int tab_msg_num_bg = 0x7f020425;
		public static final int tab_msg_num_big_bg = 0x7f020426;
		public static final int toast_bg = 0x7f020441;
		public static final int upload_dialog_user_icon_bg = 0x7f020454;
		public static final int upload_picture_dialog_btn_down_selector = 0x7f02045b;
		public static final int upload_picture_dialog_btn_up_selector = 0x7f02045c;
		public static final int upload_user_icon_button = 0x7f020460;
		public static final int upload_user_icon_circle = 0x7f020461;
		public static final int upload_user_icon_close = 0x7f020462;
		public static final int upload_user_icon_lable = 0x7f020463;
		public static final int upload_user_icon_lable_right = 0x7f020464;
		public static final int upload_user_icon_title1 = 0x7f02046e;
		public static final int upload_user_icon_title2 = 0x7f02046f;
		public static final int upload_user_icon_title3 = 0x7f020470;
		public static final int uploadpicture_dialog_btn_down_default = 0x7f020475;
		public static final int uploadpicture_dialog_btn_down_icon = 0x7f020476;
		public static final int uploadpicture_dialog_btn_down_press = 0x7f020477;
		public static final int uploadpicture_dialog_btn_up_default = 0x7f020478;
		public static final int uploadpicture_dialog_btn_up_icon = 0x7f020479;
		public static final int uploadpicture_dialog_btn_up_press = 0x7f02047a;
		public static final int wel_video_guide_btn_selector = 0x7f0204ad;
		public static final int wel_video_guide_right_btn_selector = 0x7f0204ae;
		public static final int yy_list_selector_background = 0x7f0204cc;
		public static final int yy_list_selector_background_pressed = 0x7f0204cd;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f0e0003;
		public static final int AppTheme = 0x7f0e0004;
		public static final int RenmeVoTheme_Dialog = 0x7f0e0031;
		public static final int alert_dialog = 0x7f0e0033;
		public static final int anim_popup_dir = 0x7f0e0034;
		public static final int image_selector_right_btn_enable_style = 0x7f0e003c;
		public static final int image_selector_right_btn_style = 0x7f0e003d;
		public static final int tab_rb_item = 0x7f0e007b;
		public static final int upload_user_icon_advantage_list = 0x7f0e0080;
		public static final int upload_user_icon_advantage_title = 0x7f0e0081;
		public static final int upload_user_icon_btn = 0x7f0e0082;
		public static final int upload_user_icon_demand = 0x7f0e0083;
		public static final int upload_user_icon_detail = 0x7f0e0084;
		public static final int upload_user_icon_title = 0x7f0e0085;
	}
}
