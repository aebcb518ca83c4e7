package com.milera.topteacher;

public final class R {
    public static final class anim {
        public static final int anim_enter_from_bottom=0x7f040000;
        public static final int anim_enter_from_top=0x7f040001;
        public static final int anim_exit_from_bottom=0x7f040002;
        public static final int anim_exit_from_top=0x7f040003;
        public static final int biz_news_detailpage_loading_large_anim=0x7f040004;
    }
    public static final class attr {
        public static final int buttonColor=0x7f010002;
        public static final int buttonRaised=0x7f010003;
        public static final int select_dialog_multichoice=0x7f010000;
        public static final int select_dialog_singlechoice=0x7f010001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
        public static final int color_button_height=0x7f080002;
        public static final int color_picker_gradient_margin=0x7f080003;
        public static final int config_min_scaling_span=0x7f080004;
        public static final int config_min_scaling_touch_major=0x7f080005;
        public static final int dropdown_item_divider_height=0x7f080006;
        public static final int dropdown_item_height=0x7f080007;
        public static final int keyboard_accessory_chip_height=0x7f080008;
        public static final int keyboard_accessory_half_padding=0x7f080009;
        public static final int keyboard_accessory_height=0x7f08000a;
        public static final int keyboard_accessory_padding=0x7f08000b;
        public static final int keyboard_accessory_text_size=0x7f08000c;
        public static final int link_preview_overlay_radius=0x7f08000d;
        public static final int media_controller_bottom_margin=0x7f08000e;
        public static final int media_controller_button_height=0x7f08000f;
        public static final int media_controller_button_width=0x7f080010;
        public static final int media_controller_seekbar_height=0x7f080011;
        public static final int media_controller_seekbar_width=0x7f080012;
        public static final int media_controller_text_size=0x7f080013;
        public static final int media_controller_top_margin=0x7f080014;
        public static final int media_controller_view_height=0x7f080015;
    }
    public static final class styleable {
        /** Attributes that ButtonCompat uses.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #ButtonCompat_buttonColor com.milera.topteacher:buttonColor}</code></td><td> </td></tr>
           <tr><td><code>{@link #ButtonCompat_buttonRaised com.milera.topteacher:buttonRaised}</code></td><td>Used by ButtonCompat subclasses.</td></tr>
           </table>
           @see #ButtonCompat_buttonColor
           @see #ButtonCompat_buttonRaised
         */
        public static final int[] ButtonCompat = {
            0x7f010002, 0x7f010003
        };
        /**
          <p>This symbol is the offset where the {@link com.milera.topteacher.R.attr#buttonColor}
          attribute's value can be found in the {@link #ButtonCompat} array.
          @attr name com.milera.topteacher:buttonColor
        */
        public static final int ButtonCompat_buttonColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.milera.topteacher.R.attr#buttonRaised}
          attribute's value can be found in the {@link #ButtonCompat} array.
          @attr name com.milera.topteacher:buttonRaised
        */
        public static final int ButtonCompat_buttonRaised = 1;
    }
    public static final class xml {
        public static final int config=0x7f050000;
    }
    public static final class drawable {
        public static final int autofill_chip_inset=0x7f020000;
        public static final int bg_black_a10_selector=0x7f020001;
        public static final int biz_audio_sublist_item_img_icon=0x7f020002;
        public static final int biz_news_detailpage_loading_large_icon=0x7f020003;
        public static final int biz_news_list_ad_video_close_btn=0x7f020004;
        public static final int biz_video_bar_bg=0x7f020005;
        public static final int biz_video_danmaku_switcher_bg=0x7f020006;
        public static final int biz_video_danmaku_write=0x7f020007;
        public static final int biz_video_expand=0x7f020008;
        public static final int biz_video_list_play_icon_big=0x7f020009;
        public static final int biz_video_pause=0x7f02000a;
        public static final int biz_video_play=0x7f02000b;
        public static final int biz_video_progress_thumb=0x7f02000c;
        public static final int biz_video_progressbar=0x7f02000d;
        public static final int biz_video_shrink=0x7f02000e;
        public static final int btn_exit_dlna_bg_bg=0x7f02000f;
        public static final int bubble=0x7f020010;
        public static final int bubble_arrow_up=0x7f020011;
        public static final int button_borderless_compat=0x7f020012;
        public static final int button_compat=0x7f020013;
        public static final int button_compat_shape=0x7f020014;
        public static final int color_button_background=0x7f020015;
        public static final int color_picker_advanced_select_handle=0x7f020016;
        public static final int color_picker_border=0x7f020017;
        public static final int dlna_tv_btn_bg_selector=0x7f020018;
        public static final int dropdown_label_color=0x7f020019;
        public static final int dropdown_popup_background=0x7f02001a;
        public static final int dropdown_popup_background_down=0x7f02001b;
        public static final int dropdown_popup_background_up=0x7f02001c;
        public static final int full=0x7f02001d;
        public static final int ic_action_bulb=0x7f02001e;
        public static final int ic_action_music_2=0x7f02001f;
        public static final int ic_action_next_item=0x7f020020;
        public static final int ic_action_previous_item=0x7f020021;
        public static final int ic_action_remove=0x7f020022;
        public static final int ic_launcher=0x7f020023;
        public static final int ic_menu_share_holo_light=0x7f020024;
        public static final int ic_search=0x7f020025;
        public static final int ic_warning=0x7f020026;
        public static final int icon=0x7f020027;
        public static final int icon_tv=0x7f020028;
        public static final int icon_tv_big=0x7f020029;
        public static final int icon_tv_small=0x7f02002a;
        public static final int icon_tv_small_gray=0x7f02002b;
        public static final int icon_tv_small_white=0x7f02002c;
        public static final int loading=0x7f02002d;
        public static final int networkcut=0x7f02002e;
        public static final int no_volume=0x7f02002f;
        public static final int ondemand_overlay=0x7f020030;
        public static final int play=0x7f020031;
        public static final int progress_dialog_bar_style=0x7f020032;
        public static final int quick_back=0x7f020033;
        public static final int quick_go=0x7f020034;
        public static final int replay=0x7f020035;
        public static final int retry=0x7f020036;
        public static final int return_back=0x7f020037;
        public static final int screen=0x7f020038;
        public static final int shipin_shang=0x7f020039;
        public static final int shipin_xia=0x7f02003a;
        public static final int small=0x7f02003b;
        public static final int stop=0x7f02003c;
        public static final int stop_big=0x7f02003d;
        public static final int verify_checkmark=0x7f02003e;
        public static final int video_format_switcher_bg=0x7f02003f;
        public static final int volume_up=0x7f020040;
    }
    public static final class string {
        /**  Content description of the month picker button in the date picker dialog. 
         */
        public static final int accessibility_date_picker_month=0x7f0a0000;
        /**  Content description of the week picker button in the date picker dialog. 
         */
        public static final int accessibility_date_picker_week=0x7f0a0001;
        /**  Content description of the year picker button in the date picker dialog. 
         */
        public static final int accessibility_date_picker_year=0x7f0a0002;
        /**  Content description of the date picker in the datetime picker dialog. 
         */
        public static final int accessibility_datetime_picker_date=0x7f0a0003;
        /**  Content description of the time picker in the datetime picker dialog. 
         */
        public static final int accessibility_datetime_picker_time=0x7f0a0004;
        /**  Content description of the AM/PM button in the time picker dialog (spinners mode). 
         */
        public static final int accessibility_time_picker_ampm=0x7f0a0005;
        /**  Content description of the hour chooser dialog, when hours are displaying and in spinner mode. 
         */
        public static final int accessibility_time_picker_hour=0x7f0a0006;
        /**  Content description of the milli seconds chooser dialog (spinners mode). 
         */
        public static final int accessibility_time_picker_milli=0x7f0a0007;
        /**  Content description of the minute chooser dialog, when minutes are displaying and in spinner mode. 
         */
        public static final int accessibility_time_picker_minute=0x7f0a0008;
        /**  Content description of the second chooser dialog (spinners mode). 
         */
        public static final int accessibility_time_picker_second=0x7f0a0009;
        /**  Share Context Menu Items 
         */
        public static final int actionbar_share=0x7f0a000a;
        public static final int actionbar_textselection_title=0x7f0a000b;
        public static final int actionbar_web_search=0x7f0a000c;
        /** 
 Package or Class name of the activity.
 <p>
 Package or Class name of the activity specified in manifest.xml. Used to identify the app name.
 <p>
 Allowed characters include a through z, A through Z, 0 through 9, and underscore (_).
         */
        public static final int activity_name=0x7f0a000d;
        public static final int app_name=0x7f0a000e;
        public static final int autofill_keyboard_accessory_content_description=0x7f0a000f;
        public static final int autofill_popup_content_description=0x7f0a0010;
        public static final int color_picker_button_black=0x7f0a0011;
        public static final int color_picker_button_blue=0x7f0a0012;
        public static final int color_picker_button_cancel=0x7f0a0013;
        public static final int color_picker_button_cyan=0x7f0a0014;
        public static final int color_picker_button_green=0x7f0a0015;
        public static final int color_picker_button_magenta=0x7f0a0016;
        public static final int color_picker_button_more=0x7f0a0017;
        public static final int color_picker_button_red=0x7f0a0018;
        public static final int color_picker_button_set=0x7f0a0019;
        public static final int color_picker_button_white=0x7f0a001a;
        public static final int color_picker_button_yellow=0x7f0a001b;
        public static final int color_picker_dialog_title=0x7f0a001c;
        /**  Accessibility text for the color picker dialog's hue value 
         */
        public static final int color_picker_hue=0x7f0a001d;
        /**  Accessibility text for the color picker dialog's saturation value 
         */
        public static final int color_picker_saturation=0x7f0a001e;
        /**  Accessibility text for the color picker dialog's value (brightness) value 
         */
        public static final int color_picker_value=0x7f0a001f;
        public static final int copy_to_clipboard_failure_message=0x7f0a0020;
        public static final int crosswalk_install_title=0x7f0a0021;
        /**  Button to clear the date in a date picker 
         */
        public static final int date_picker_dialog_clear=0x7f0a0022;
        /**  Label for the button to switch to the time picker for a date and time picker dialog 
         */
        public static final int date_picker_dialog_other_button_label=0x7f0a0023;
        /**  Button to set a date in a date picker 
         */
        public static final int date_picker_dialog_set=0x7f0a0024;
        /**  The title for a date picker dialog 
         */
        public static final int date_picker_dialog_title=0x7f0a0025;
        /**  The title for a date and time picker dialog 
         */
        public static final int date_time_picker_dialog_title=0x7f0a0026;
        public static final int decompression_progress_message=0x7f0a0027;
        public static final int dlna_device_title=0x7f0a0028;
        public static final int download_already_exists_toast=0x7f0a0029;
        public static final int download_failed_message=0x7f0a002a;
        public static final int download_failed_toast=0x7f0a002b;
        public static final int download_finished_toast=0x7f0a002c;
        public static final int download_no_permission_toast=0x7f0a002d;
        public static final int download_progress_message=0x7f0a002e;
        public static final int download_start_toast=0x7f0a002f;
        public static final int google_play_store=0x7f0a0030;
        public static final int http_auth_log_in=0x7f0a0031;
        public static final int http_auth_password=0x7f0a0032;
        public static final int http_auth_title=0x7f0a0033;
        public static final int http_auth_user_name=0x7f0a0034;
        /**  Title of the modal dialog shown for showing the user an alert originating as text from JavaScript window.alert() API call. 
         */
        public static final int js_alert_title=0x7f0a0035;
        /**  Title of the modal dialog shown for showing the user a confirm request from JavaScript window.confirm() API call. 
         */
        public static final int js_confirm_title=0x7f0a0036;
        /**  Title of the modal dialog shown for showing the user a prompt request from JavaScript window.prompt() API call. 
         */
        public static final int js_prompt_title=0x7f0a0037;
        public static final int launcher_name=0x7f0a0038;
        public static final int low_memory_error=0x7f0a0039;
        public static final int media_player_error_button=0x7f0a003a;
        public static final int media_player_error_text_invalid_progressive_playback=0x7f0a003b;
        public static final int media_player_error_text_unknown=0x7f0a003c;
        public static final int media_player_error_title=0x7f0a003d;
        public static final int media_player_loading_video=0x7f0a003e;
        /**  The title for a month picker dialog 
         */
        public static final int month_picker_dialog_title=0x7f0a003f;
        public static final int opening_file_error=0x7f0a0040;
        /**  Content description of the password generation suggestion. 
         */
        public static final int password_generation_popup_content_description=0x7f0a0041;
        public static final int profiler_error_toast=0x7f0a0042;
        public static final int profiler_no_storage_toast=0x7f0a0043;
        public static final int profiler_started_toast=0x7f0a0044;
        public static final int profiler_stopped_toast=0x7f0a0045;
        public static final int select_store_message=0x7f0a0046;
        /**  Title text for SSL error dialogs 
         */
        public static final int ssl_alert_title=0x7f0a0047;
        /**  SSL error text for when the user refuses to proceed with the page 
         */
        public static final int ssl_error_deny_request=0x7f0a0048;
        public static final int startup_architecture_mismatch_message=0x7f0a0049;
        public static final int startup_architecture_mismatch_title=0x7f0a004a;
        public static final int startup_newer_version_message=0x7f0a004b;
        public static final int startup_newer_version_title=0x7f0a004c;
        public static final int startup_not_found_message=0x7f0a004d;
        public static final int startup_not_found_title=0x7f0a004e;
        public static final int startup_older_version_message=0x7f0a004f;
        public static final int startup_older_version_title=0x7f0a0050;
        public static final int startup_signature_check_error_message=0x7f0a0051;
        public static final int startup_signature_check_error_title=0x7f0a0052;
        /**  Description of the AM button to switch to AM in a time picker dialog 
         */
        public static final int time_picker_dialog_am=0x7f0a0053;
        /**  Description of the separator between hour and minute in a time picker dialog. Note that this is not displaying the actual time, but just the separator, e.g. ':', or the Arabic Time Separator (U+066B). 
         */
        public static final int time_picker_dialog_hour_minute_separator=0x7f0a0054;
        /**  Description of the separator between minute and second in a time picker dialog. Note that this is not displaying the actual time, but just the separator, e.g. ':', or the Arabic Time Separator (U+066B). 
         */
        public static final int time_picker_dialog_minute_second_separator=0x7f0a0055;
        /**  Description of the PM button to switch to PM in a time picker dialog 
         */
        public static final int time_picker_dialog_pm=0x7f0a0056;
        /**  Description of the separator between second and millisecond in a time picker dialog. Note that this is not displaying the actual time, but just the separator, e.g. ':', or the Arabic Time Separator (U+066B). 
         */
        public static final int time_picker_dialog_second_subsecond_separator=0x7f0a0057;
        /**  The title for a time picker dialog 
         */
        public static final int time_picker_dialog_title=0x7f0a0058;
        public static final int unsupported_store_message=0x7f0a0059;
        public static final int updating_chrome=0x7f0a005a;
        /**  The title for a week picker dialog 
         */
        public static final int week_picker_dialog_title=0x7f0a005b;
        public static final int xwalk_cancel=0x7f0a005c;
        public static final int xwalk_close=0x7f0a005d;
        public static final int xwalk_continue=0x7f0a005e;
        /**  Titles for the get crosswalk dialogs. 
         */
        public static final int xwalk_get_crosswalk=0x7f0a005f;
        public static final int xwalk_retry=0x7f0a0060;
    }
    public static final class raw {
        public static final int empty=0x7f060000;
        public static final int launch_screen_api=0x7f060001;
        /**  Used to inform crosswalk consumers whether the WiFi API can be supported. 
         */
        public static final int wifidirect_api=0x7f060002;
    }
    public static final class menu {
        public static final int select_action_menu=0x7f0c0000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int autofill_keyboard_accessory_icon=0x7f030001;
        public static final int autofill_keyboard_accessory_item=0x7f030002;
        public static final int biz_video_media_controller=0x7f030003;
        public static final int color_picker_advanced_component=0x7f030004;
        public static final int color_picker_dialog_content=0x7f030005;
        public static final int color_picker_dialog_title=0x7f030006;
        public static final int date_time_picker_dialog=0x7f030007;
        public static final int date_time_suggestion=0x7f030008;
        public static final int dropdown_item=0x7f030009;
        public static final int item_lv_main=0x7f03000a;
        public static final int multi_field_time_picker_dialog=0x7f03000b;
        public static final int notice_down=0x7f03000c;
        public static final int progress_dialog=0x7f03000d;
        public static final int super_vodeo_player_layout=0x7f03000e;
        public static final int two_field_date_picker=0x7f03000f;
        public static final int validation_message_bubble=0x7f030010;
        public static final int video_easy_switcher_layout=0x7f030011;
        public static final int video_title_controller=0x7f030012;
    }
    public static final class id {
        public static final int ampm=0x7f090027;
        public static final int arrow_image=0x7f090046;
        public static final int autofill_keyboard_accessory_item_label=0x7f090004;
        public static final int autofill_keyboard_accessory_item_sublabel=0x7f090005;
        public static final int begin_progressbar=0x7f09003f;
        public static final int buttomContra=0x7f090007;
        public static final int color_button_swatch=0x7f09004d;
        public static final int color_picker_advanced=0x7f090010;
        public static final int color_picker_simple=0x7f090011;
        public static final int controller=0x7f09003d;
        public static final int date_picker=0x7f090017;
        public static final int date_time_suggestion=0x7f090019;
        public static final int date_time_suggestion_label=0x7f09001b;
        public static final int date_time_suggestion_value=0x7f09001a;
        public static final int download_service_notification=0x7f090000;
        public static final int dropdown_icon=0x7f09001f;
        public static final int dropdown_label=0x7f09001d;
        public static final int dropdown_label_wrapper=0x7f09001c;
        public static final int dropdown_popup_window=0x7f090001;
        public static final int dropdown_sublabel=0x7f09001e;
        public static final int expand=0x7f09000a;
        public static final int go_back=0x7f09004b;
        public static final int gradient=0x7f09000e;
        public static final int gradient_border=0x7f09000d;
        public static final int hour=0x7f090021;
        public static final int icon_view=0x7f090044;
        public static final int main_text=0x7f090047;
        public static final int media_controller_progress=0x7f090006;
        public static final int milli=0x7f090026;
        public static final int minute=0x7f090022;
        public static final int more_colors_button=0x7f090013;
        public static final int more_colors_button_border=0x7f090012;
        public static final int network_problem_layout=0x7f090032;
        public static final int notice_down_pb=0x7f090029;
        public static final int notice_down_tv=0x7f090028;
        public static final int pause=0x7f090008;
        public static final int pause_btn=0x7f09003b;
        public static final int pause_btn_layout=0x7f09003a;
        public static final int pb_rate=0x7f09002b;
        public static final int pg_bl_tv=0x7f09002c;
        public static final int pg_br_tv=0x7f09002d;
        public static final int pg_title_tv=0x7f09002a;
        public static final int pickers=0x7f090040;
        public static final int play_progress_control=0x7f090037;
        public static final int play_progress_control_img=0x7f090038;
        public static final int play_progress_control_value=0x7f090039;
        public static final int position_in_year=0x7f090041;
        public static final int progressbar=0x7f09003e;
        public static final int replay=0x7f090031;
        public static final int replayLayout=0x7f090030;
        public static final int retry=0x7f090033;
        public static final int second=0x7f090024;
        public static final int second_colon=0x7f090023;
        public static final int second_dot=0x7f090025;
        public static final int seek_bar=0x7f09000f;
        public static final int select_action_menu_copy=0x7f09004f;
        public static final int select_action_menu_cut=0x7f09004e;
        public static final int select_action_menu_paste=0x7f090050;
        public static final int select_action_menu_select_all=0x7f090052;
        public static final int select_action_menu_share=0x7f090051;
        public static final int select_action_menu_text_processing_menus=0x7f090053;
        public static final int select_action_menu_web_search=0x7f090054;
        public static final int selected_color_view=0x7f090016;
        public static final int selected_color_view_border=0x7f090015;
        public static final int shrink=0x7f09000b;
        public static final int sub_text=0x7f090048;
        public static final int switcher_item_container=0x7f090049;
        public static final int switcher_select=0x7f09004a;
        public static final int text=0x7f09000c;
        public static final int text_wrapper=0x7f090045;
        public static final int time=0x7f090009;
        public static final int time_picker=0x7f090018;
        public static final int title=0x7f090014;
        public static final int title_control=0x7f09003c;
        public static final int top_view=0x7f090043;
        public static final int tv_name_item=0x7f090020;
        public static final int video_inner_container=0x7f09002e;
        public static final int video_list=0x7f090003;
        public static final int video_player_item_1=0x7f090002;
        public static final int video_title=0x7f09004c;
        public static final int video_view=0x7f09002f;
        public static final int volume_control=0x7f090034;
        public static final int volume_control_img=0x7f090035;
        public static final int volume_value=0x7f090036;
        public static final int year=0x7f090042;
    }
    public static final class color {
        public static final int biz_audio_progress_bg=0x7f070000;
        public static final int biz_audio_progress_first=0x7f070001;
        public static final int biz_audio_progress_second=0x7f070002;
        public static final int black_a10_color=0x7f070003;
        public static final int color_picker_background_color=0x7f070004;
        public static final int color_picker_border_color=0x7f070005;
        public static final int default_bg=0x7f070006;
        public static final int divider_color=0x7f070007;
        public static final int dropdown_dark_divider_color=0x7f070008;
        public static final int dropdown_divider_color=0x7f070009;
        public static final int normal_color=0x7f07000a;
        public static final int select_color=0x7f07000b;
        public static final int switcher_item_text_selector=0x7f07000c;
    }
    public static final class style {
        public static final int ButtonCompat=0x7f0b0000;
        public static final int ButtonCompatBase=0x7f0b0001;
        public static final int ButtonCompatBorderless=0x7f0b0002;
        public static final int ButtonCompatBorderlessOverlay=0x7f0b0003;
        public static final int ButtonCompatOverlay=0x7f0b0004;
        public static final int DropdownPopupWindow=0x7f0b0005;
        public static final int SelectActionMenuShare=0x7f0b0006;
        public static final int SelectActionMenuWebSearch=0x7f0b0007;
        public static final int SelectPopupDialog=0x7f0b0008;
        /**  player control button line 
         */
        public static final int player_controller_divider=0x7f0b0009;
        public static final int player_controller_text=0x7f0b000a;
        public static final int progress_dialog_style=0x7f0b000b;
        /**  切换按钮 
         */
        public static final int switcher_item_text_style=0x7f0b000c;
        public static final int video_progressbar_style=0x7f0b000d;
    }
}
