package kaz.bpmandroid;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int fill_color = 2130903436;

    public static final int medication_color = 2130903695;

    public static final int medication_fill_color = 2130903696;

    public static final int stroke_color = 2130903912;
  }

  public static final class color {
    private color() {}

    public static final int add_background = 2131034139;

    public static final int add_button_text_selector = 2131034140;

    public static final int add_button_text_selector_activate_state = 2131034141;

    public static final int add_note_stroke_selector = 2131034142;

    public static final int appAccent = 2131034145;

    public static final int appAccent0D = 2131034146;

    public static final int appAccent1A = 2131034147;

    public static final int appAccent26 = 2131034148;

    public static final int appAccent26NoAlpha = 2131034149;

    public static final int appAccent61 = 2131034150;

    public static final int appAccentBackground = 2131034151;

    public static final int appAccentBackgroundActive = 2131034152;

    public static final int appAccentOutline = 2131034153;

    public static final int appBackgroundDark = 2131034154;

    public static final int appBackgroundDisabled = 2131034155;

    public static final int appBackgroundLight = 2131034156;

    public static final int appBackgroundMedium = 2131034157;

    public static final int appBlack = 2131034158;

    public static final int appBlackAlpha50 = 2131034159;

    public static final int appBlueLagoon = 2131034160;

    public static final int appDivider = 2131034161;

    public static final int appGray = 2131034162;

    public static final int appGrayLight = 2131034163;

    public static final int appHighFever = 2131034164;

    public static final int appMildFever = 2131034165;

    public static final int appNoFever = 2131034166;

    public static final int appTextFieldBackground = 2131034167;

    public static final int appWhite = 2131034168;

    public static final int black0D = 2131034173;

    public static final int black1A = 2131034174;

    public static final int black26 = 2131034175;

    public static final int black33 = 2131034176;

    public static final int black66 = 2131034177;

    public static final int black80 = 2131034178;

    public static final int blue_greenish = 2131034179;

    public static final int bpm_elevated = 2131034180;

    public static final int bpm_level_common = 2131034181;

    public static final int bpm_level_high = 2131034182;

    public static final int bpm_level_low = 2131034183;

    public static final int bpm_level_very_high = 2131034184;

    public static final int bpm_reading_normal = 2131034185;

    public static final int calender_medication = 2131034194;

    public static final int colorAccent = 2131034200;

    public static final int colorPrimary = 2131034201;

    public static final int colorPrimaryDark = 2131034202;

    public static final int color_light_blue = 2131034203;

    public static final int color_states_materialbutton = 2131034204;

    public static final int color_states_removedevice_background = 2131034205;

    public static final int darkBlue = 2131034217;

    public static final int day_tab_selection = 2131034218;

    public static final int divider = 2131034261;

    public static final int divider_color = 2131034262;

    public static final int error = 2131034263;

    public static final int error_red = 2131034266;

    public static final int feverTrendGraphBackground = 2131034267;

    public static final int graph_badge_lifestyle_diet_color = 2131034270;

    public static final int graph_badge_lifestyle_exercise_color = 2131034271;

    public static final int graph_badge_lifestyle_mood_color = 2131034272;

    public static final int graph_badge_lifestyle_sleep_color = 2131034273;

    public static final int graph_empty_grey = 2131034274;

    public static final int gray_400 = 2131034275;

    public static final int gray_600 = 2131034276;

    public static final int gray_700 = 2131034277;

    public static final int grid_color = 2131034278;

    public static final int lifestyle_diet = 2131034281;

    public static final int lifestyle_exercise = 2131034282;

    public static final int lifestyle_mood = 2131034283;

    public static final int lifestyle_sleep = 2131034284;

    public static final int light_background = 2131034285;

    public static final int light_blue = 2131034286;

    public static final int light_blue_400 = 2131034287;

    public static final int light_blue_600 = 2131034288;

    public static final int light_graph_spereator = 2131034289;

    public static final int light_grey = 2131034290;

    public static final int light_grey_background = 2131034291;

    public static final int light_text = 2131034292;

    public static final int mid_grey = 2131034327;

    public static final int momentum_cta_discover = 2131034328;

    public static final int momentum_cta_high_fever = 2131034329;

    public static final int momentum_cta_mild_fever = 2131034330;

    public static final int momentum_cta_no_fever = 2131034331;

    public static final int normal_grey = 2131034383;

    public static final int primary_button_selector = 2131034387;

    public static final int primary_button_selector_activate_state = 2131034388;

    public static final int purple = 2131034397;

    public static final int radio_day_text_selector = 2131034398;

    public static final int radiobuttonstate = 2131034400;

    public static final int record_button_color = 2131034401;

    public static final int red = 2131034402;

    public static final int remove_device_background_color_selector = 2131034403;

    public static final int remove_device_button = 2131034404;

    public static final int remove_device_text_color_selector = 2131034405;

    public static final int rounded_button_text_selector = 2131034408;

    public static final int rounded_button_text_selector_alternative = 2131034409;

    public static final int secondary_button_selector = 2131034410;

    public static final int selector_color = 2131034415;

    public static final int selector_form_field_text_color = 2131034416;

    public static final int tab_unselected = 2131034423;

    public static final int teal = 2131034424;

    public static final int text_checkbox_error_selector = 2131034427;

    public static final int text_light_grey = 2131034428;

    public static final int toggle_group_item_text_selector = 2131034429;

    public static final int transparent = 2131034432;

    public static final int white_states_materialbutton = 2131034433;

    public static final int white_transparent = 2131034434;

    public static final int yellow = 2131034435;
  }

  public static final class drawable {
    private drawable() {}

    public static final int activ_scan_device_instruction1 = 2131165269;

    public static final int activ_scan_device_instruction2 = 2131165270;

    public static final int activ_scan_device_instruction3 = 2131165271;

    public static final int activ_scan_device_instruction4 = 2131165272;

    public static final int add_item_container_background = 2131165273;

    public static final int black_bar_background = 2131165276;

    public static final int bottom_shadow = 2131165277;

    public static final int country_selection_background = 2131165305;

    public static final int country_selection_background_selector = 2131165306;

    public static final int country_selection_focus_background = 2131165307;

    public static final int divider = 2131165313;

    public static final int dot_default = 2131165314;

    public static final int dot_selected = 2131165315;

    public static final int example_4_continuous_selected_bg_end = 2131165316;

    public static final int example_4_continuous_selected_bg_middle = 2131165317;

    public static final int example_4_continuous_selected_bg_start = 2131165318;

    public static final int example_4_single_selected_bg = 2131165319;

    public static final int example_4_today_bg = 2131165320;

    public static final int form_field_background = 2131165321;

    public static final int form_field_background_disabled = 2131165322;

    public static final int form_field_background_focused = 2131165323;

    public static final int form_field_background_selector = 2131165324;

    public static final int form_field_error_background = 2131165325;

    public static final int forward_arrow = 2131165326;

    public static final int grey_round_background = 2131165329;

    public static final int healthy_heart = 2131165330;

    public static final int home_tab_selector = 2131165331;

    public static final int ic_activescan_1 = 2131165332;

    public static final int ic_activscan = 2131165333;

    public static final int ic_add_button = 2131165334;

    public static final int ic_add_device = 2131165335;

    public static final int ic_add_edit_note = 2131165336;

    public static final int ic_ble_no_device_found = 2131165337;

    public static final int ic_bluetooth = 2131165338;

    public static final int ic_bluetooth_disable_small = 2131165339;

    public static final int ic_bluetooth_small = 2131165340;

    public static final int ic_bottom_add = 2131165341;

    public static final int ic_bottom_lifestyle = 2131165342;

    public static final int ic_calendar_active = 2131165343;

    public static final int ic_calendar_inactive = 2131165344;

    public static final int ic_calendaredit_40 = 2131165345;

    public static final int ic_check_circle = 2131165346;

    public static final int ic_chevron_back_40 = 2131165347;

    public static final int ic_clean_edit = 2131165348;

    public static final int ic_close = 2131165350;

    public static final int ic_cloud_backup = 2131165351;

    public static final int ic_country_selection_image = 2131165352;

    public static final int ic_delete = 2131165353;

    public static final int ic_diet = 2131165354;

    public static final int ic_down_arrow = 2131165355;

    public static final int ic_edit = 2131165356;

    public static final int ic_empty_star = 2131165357;

    public static final int ic_exact5 = 2131165358;

    public static final int ic_exactfit_1 = 2131165359;

    public static final int ic_exactfit_2 = 2131165360;

    public static final int ic_exactfit_5 = 2131165361;

    public static final int ic_exercie = 2131165362;

    public static final int ic_fill_circle = 2131165363;

    public static final int ic_graph_active = 2131165364;

    public static final int ic_graph_inactive = 2131165365;

    public static final int ic_heart = 2131165366;

    public static final int ic_home_active_40 = 2131165367;

    public static final int ic_home_inactive_40 = 2131165368;

    public static final int ic_icheck7 = 2131165369;

    public static final int ic_icheck7_1 = 2131165370;

    public static final int ic_icheck7_2 = 2131165371;

    public static final int ic_icheck7_3 = 2131165372;

    public static final int ic_info = 2131165373;

    public static final int ic_launcher = 2131165375;

    public static final int ic_left_arrow = 2131165376;

    public static final int ic_lifestle_graph_prev_disable = 2131165377;

    public static final int ic_lifestyle_active = 2131165378;

    public static final int ic_lifestyle_back = 2131165379;

    public static final int ic_lifestyle_black = 2131165380;

    public static final int ic_lifestyle_graph_next = 2131165381;

    public static final int ic_lifestyle_graph_next_disable = 2131165382;

    public static final int ic_lifestyle_graph_prev = 2131165383;

    public static final int ic_lifestyle_inactive = 2131165384;

    public static final int ic_location = 2131165385;

    public static final int ic_logo_black_splash = 2131165386;

    public static final int ic_manual = 2131165387;

    public static final int ic_medication = 2131165388;

    public static final int ic_mood = 2131165389;

    public static final int ic_more_active = 2131165390;

    public static final int ic_more_inactive = 2131165391;

    public static final int ic_note = 2131165396;

    public static final int ic_notification = 2131165397;

    public static final int ic_notification_display = 2131165398;

    public static final int ic_open_circle = 2131165399;

    public static final int ic_ownbpmmachine = 2131165400;

    public static final int ic_progress = 2131165401;

    public static final int ic_radio_selector = 2131165402;

    public static final int ic_reminder_black = 2131165403;

    public static final int ic_reminder_toolbar = 2131165404;

    public static final int ic_round_lifestyle = 2131165405;

    public static final int ic_select_date = 2131165406;

    public static final int ic_share = 2131165407;

    public static final int ic_sleep = 2131165408;

    public static final int ic_small_star = 2131165409;

    public static final int ic_star_diet_fill = 2131165410;

    public static final int ic_star_exercise = 2131165411;

    public static final int ic_star_mood = 2131165412;

    public static final int ic_star_sleep = 2131165413;

    public static final int ic_success = 2131165414;

    public static final int ic_timeline_medication = 2131165415;

    public static final int ic_uncheck_circle = 2131165416;

    public static final int ic_welcome_logo = 2131165417;

    public static final int ic_white_toolbar_logo = 2131165418;

    public static final int img_illustration_privacy = 2131165419;

    public static final int img_illustration_terms = 2131165420;

    public static final int img_onboarding_1 = 2131165421;

    public static final int img_onboarding_2 = 2131165422;

    public static final int img_star_diet_fill = 2131165423;

    public static final int img_star_empty = 2131165424;

    public static final int img_star_exercise_fill = 2131165425;

    public static final int img_star_mood = 2131165426;

    public static final int img_star_sleep = 2131165427;

    public static final int lifetstyle_bar = 2131165428;

    public static final int navigation_graph_selector = 2131165450;

    public static final int navigation_home_selector = 2131165451;

    public static final int navigation_lifestyle_selector = 2131165452;

    public static final int navigation_more_selector = 2131165453;

    public static final int notes_view_background = 2131165454;

    public static final int noti_1 = 2131165455;

    public static final int pager_indicator_dot = 2131165468;

    public static final int pager_indicator_dot_selected = 2131165469;

    public static final int pager_indicator_dot_selector = 2131165470;

    public static final int radio_button_border = 2131165471;

    public static final int radio_day_flat_selector = 2131165472;

    public static final int radio_day_regular = 2131165473;

    public static final int radio_day_selected = 2131165474;

    public static final int ratingbar_diet = 2131165475;

    public static final int ratingbar_exercise = 2131165476;

    public static final int ratingbar_mood = 2131165477;

    public static final int ratingbar_sleep = 2131165478;

    public static final int reading_background_focus = 2131165479;

    public static final int reminder_icon = 2131165480;

    public static final int round_blue_button_border_background = 2131165481;

    public static final int round_button_remove_device = 2131165482;

    public static final int round_button_white_background = 2131165483;

    public static final int round_button_white_boarder_tarnsparent_background = 2131165484;

    public static final int round_button_white_border = 2131165485;

    public static final int round_calender_day_selection_with_medication = 2131165486;

    public static final int round_light_background = 2131165487;

    public static final int rounded_button_background_bpm = 2131165488;

    public static final int shadow_rect = 2131165489;

    public static final int tab_bg_normal = 2131165490;

    public static final int tab_bg_normal_blue = 2131165491;

    public static final int tab_notselected = 2131165492;

    public static final int tab_selected = 2131165493;

    public static final int tab_selector = 2131165494;

    public static final int table_top_device = 2131165495;

    public static final int tabview_bg = 2131165496;

    public static final int text_disable_enable = 2131165499;

    public static final int timeline_add_button_background = 2131165500;

    public static final int timeline_bar = 2131165501;

    public static final int timeline_card_boarder = 2131165502;

    public static final int timeline_lifestyle_selection = 2131165503;

    public static final int white_background_round = 2131165506;

    public static final int white_gradient_bottom = 2131165507;

    public static final int white_gradient_top = 2131165508;
  }

  public static final class font {
    private font() {}

    public static final int braun_bold = 2131230720;

    public static final int braun_light = 2131230721;

    public static final int braun_regular = 2131230722;

    public static final int braun_thin = 2131230723;

    public static final int font_braun_light = 2131230724;

    public static final int font_braun_light_italic = 2131230725;

    public static final int font_braun_medium = 2131230726;

    public static final int font_braun_regular = 2131230727;

    public static final int font_braun_thin = 2131230728;
  }

  public static final class id {
    private id() {}

    public static final int acceptButton = 2131296271;

    public static final int addNoteTimeline = 2131296329;

    public static final int addTimeline = 2131296330;

    public static final int backButton = 2131296350;

    public static final int bar = 2131296351;

    public static final int bluetoothSubPermissionTitle = 2131296358;

    public static final int bottomNavigationView = 2131296360;

    public static final int bpmtimelinetopbar = 2131296365;

    public static final int btnAddManualReading = 2131296366;

    public static final int btnContinue = 2131296367;

    public static final int buttons = 2131296369;

    public static final int buyNow = 2131296370;

    public static final int calendarDayText = 2131296372;

    public static final int calendarView = 2131296373;

    public static final int calender = 2131296374;

    public static final int cancelButton = 2131296376;

    public static final int cardMain = 2131296379;

    public static final int center_line = 2131296383;

    public static final int chart1 = 2131296388;

    public static final int chevron = 2131296391;

    public static final int chkHealthData = 2131296397;

    public static final int chkPrivacy = 2131296398;

    public static final int chkTerms = 2131296399;

    public static final int clActivScan = 2131296402;

    public static final int clAddDevices = 2131296403;

    public static final int clAppVersion = 2131296404;

    public static final int clAvgView = 2131296405;

    public static final int clBackup = 2131296406;

    public static final int clBpmChart = 2131296407;

    public static final int clButtons = 2131296408;

    public static final int clConnectionStatus = 2131296409;

    public static final int clDeviceData = 2131296410;

    public static final int clDevices = 2131296411;

    public static final int clDia = 2131296412;

    public static final int clDiet = 2131296413;

    public static final int clDietMain = 2131296414;

    public static final int clDisplayNotes = 2131296415;

    public static final int clEdit = 2131296416;

    public static final int clExactFit = 2131296417;

    public static final int clExercise = 2131296418;

    public static final int clExerciseMain = 2131296419;

    public static final int clExpandView = 2131296420;

    public static final int clFirmware = 2131296421;

    public static final int clGraph = 2131296422;

    public static final int clHeader = 2131296423;

    public static final int clHelp = 2131296424;

    public static final int clImage = 2131296425;

    public static final int clLanguages = 2131296426;

    public static final int clLastSync = 2131296427;

    public static final int clLegendView = 2131296428;

    public static final int clLegendView1 = 2131296429;

    public static final int clLifestyleLayout = 2131296430;

    public static final int clMain = 2131296431;

    public static final int clMainBl = 2131296432;

    public static final int clMainCalenderDate = 2131296433;

    public static final int clMainLayout = 2131296434;

    public static final int clMainNotification = 2131296435;

    public static final int clMainTopCl = 2131296436;

    public static final int clManageDevice = 2131296437;

    public static final int clMeasurement = 2131296438;

    public static final int clMonth = 2131296439;

    public static final int clMood = 2131296440;

    public static final int clMoodMain = 2131296441;

    public static final int clMyAccount = 2131296442;

    public static final int clNotesAdded = 2131296443;

    public static final int clPrivacy = 2131296444;

    public static final int clPulse = 2131296445;

    public static final int clReadingView = 2131296446;

    public static final int clRestore = 2131296447;

    public static final int clSerialNumber = 2131296448;

    public static final int clShareMedical = 2131296449;

    public static final int clSleep = 2131296450;

    public static final int clSleepMain = 2131296451;

    public static final int clSub = 2131296452;

    public static final int clSubLay = 2131296453;

    public static final int clSys = 2131296454;

    public static final int clTabs = 2131296455;

    public static final int clTermsCondition = 2131296456;

    public static final int clTop = 2131296457;

    public static final int clUpperView = 2131296458;

    public static final int cl_bottom = 2131296459;

    public static final int cl_sys_normal = 2131296460;

    public static final int cliCheck7 = 2131296462;

    public static final int constraintLayout = 2131296470;

    public static final int contentContainer = 2131296473;

    public static final int continueButton = 2131296476;

    public static final int countriesRecyclerView = 2131296481;

    public static final int countrySelectionEditText = 2131296482;

    public static final int countrySelectionInput = 2131296483;

    public static final int cv_birthday = 2131296488;

    public static final int cv_dateTime = 2131296489;

    public static final int cv_diet = 2131296490;

    public static final int cv_edit = 2131296491;

    public static final int cv_email = 2131296492;

    public static final int cv_endDate = 2131296493;

    public static final int cv_exercise = 2131296494;

    public static final int cv_firstName = 2131296495;

    public static final int cv_gender = 2131296496;

    public static final int cv_lastName = 2131296497;

    public static final int cv_mood = 2131296498;

    public static final int cv_normal = 2131296499;

    public static final int cv_sleep = 2131296500;

    public static final int cv_startDate = 2131296501;

    public static final int datasubtitle = 2131296503;

    public static final int dateOfBirth = 2131296504;

    public static final int dateTime = 2131296505;

    public static final int description = 2131296513;

    public static final int dietBar = 2131296520;

    public static final int divider = 2131296528;

    public static final int edDia = 2131296542;

    public static final int edNote = 2131296543;

    public static final int edPulse = 2131296544;

    public static final int edSys = 2131296545;

    public static final int emailReport = 2131296548;

    public static final int endDate = 2131296550;

    public static final int exFourContinuousBackgroundView = 2131296557;

    public static final int exFourRoundBackgroundView = 2131296558;

    public static final int exSevenDateText = 2131296559;

    public static final int exSevenDayText = 2131296560;

    public static final int exSevenSelectedView = 2131296561;

    public static final int exerciseBar = 2131296562;

    public static final int firstName = 2131296571;

    public static final int flow1 = 2131296576;

    public static final int frame = 2131296579;

    public static final int gender = 2131296582;

    public static final int getStartedButton = 2131296583;

    public static final int graphData = 2131296592;

    public static final int header = 2131296598;

    public static final int ic_cloud_backup = 2131296606;

    public static final int image = 2131296613;

    public static final int imageView3 = 2131296614;

    public static final int imageView6 = 2131296615;

    public static final int itemContainer = 2131296623;

    public static final int itemName = 2131296624;

    public static final int ivActivScan = 2131296626;

    public static final int ivAdd = 2131296627;

    public static final int ivCal = 2131296628;

    public static final int ivClose = 2131296629;

    public static final int ivDeleteReading = 2131296630;

    public static final int ivDia = 2131296631;

    public static final int ivEdit = 2131296632;

    public static final int ivEditNote = 2131296633;

    public static final int ivExactFit = 2131296634;

    public static final int ivHeart = 2131296635;

    public static final int ivIcheck7 = 2131296636;

    public static final int ivLegend = 2131296637;

    public static final int ivLifestyle = 2131296638;

    public static final int ivMedication = 2131296639;

    public static final int ivSys = 2131296640;

    public static final int iv_Exercise = 2131296641;

    public static final int iv_Mood = 2131296642;

    public static final int iv_ShareMedical = 2131296643;

    public static final int iv_Sleep = 2131296644;

    public static final int iv_add = 2131296645;

    public static final int iv_arrow = 2131296646;

    public static final int iv_back = 2131296647;

    public static final int iv_backup = 2131296648;

    public static final int iv_bannerClose = 2131296649;

    public static final int iv_bluetooth = 2131296650;

    public static final int iv_deviceImage = 2131296651;

    public static final int iv_diet = 2131296652;

    public static final int iv_edit = 2131296653;

    public static final int iv_expand = 2131296654;

    public static final int iv_info = 2131296655;

    public static final int iv_languages = 2131296656;

    public static final int iv_next = 2131296657;

    public static final int iv_next_month = 2131296658;

    public static final int iv_prev = 2131296659;

    public static final int iv_prev_month = 2131296660;

    public static final int iv_progress = 2131296661;

    public static final int iv_reminder = 2131296662;

    public static final int iv_restore = 2131296663;

    public static final int iv_share = 2131296664;

    public static final int langSelectionEditText = 2131296668;

    public static final int langSelectionInput = 2131296669;

    public static final int lastName = 2131296670;

    public static final int layEmptyView = 2131296671;

    public static final int layExpandReadingData = 2131296672;

    public static final int layFri = 2131296673;

    public static final int layLifestyleData = 2131296674;

    public static final int layLifestyleMedication = 2131296675;

    public static final int layMon = 2131296676;

    public static final int layNoDeviceFound = 2131296677;

    public static final int layNotes = 2131296678;

    public static final int layQuickTutorial = 2131296679;

    public static final int layReadings = 2131296680;

    public static final int laySat = 2131296681;

    public static final int laySun = 2131296682;

    public static final int layThu = 2131296683;

    public static final int layTimelineData = 2131296684;

    public static final int layTroubleShootView = 2131296685;

    public static final int layTue = 2131296686;

    public static final int layWed = 2131296687;

    public static final int lay_bottom = 2131296688;

    public static final int legal_web_view = 2131296693;

    public static final int legendLayout = 2131296694;

    public static final int lineChart = 2131296698;

    public static final int linearLayout = 2131296700;

    public static final int ll1 = 2131296703;

    public static final int ll2 = 2131296704;

    public static final int ll3 = 2131296705;

    public static final int ll4 = 2131296706;

    public static final int ll5 = 2131296707;

    public static final int ll6 = 2131296708;

    public static final int ll7 = 2131296709;

    public static final int llLifestyleLayout = 2131296710;

    public static final int llMain = 2131296711;

    public static final int llMainCl = 2131296712;

    public static final int llMainLayout = 2131296713;

    public static final int llMeasure = 2131296714;

    public static final int llOtherLayout = 2131296715;

    public static final int llSubNoteLayout = 2131296716;

    public static final int llTopCl = 2131296717;

    public static final int ll_baner = 2131296718;

    public static final int locationSubPermissionTitle = 2131296720;

    public static final int mainCl = 2131296722;

    public static final int mainLayout = 2131296723;

    public static final int moodBar = 2131296756;

    public static final int navHostContainer = 2131296782;

    public static final int navigationAddItems = 2131296785;

    public static final int navigationBPMGraph = 2131296786;

    public static final int navigationHome = 2131296787;

    public static final int navigationLifestyle = 2131296788;

    public static final int navigationMore = 2131296789;

    public static final int noButton = 2131296798;

    public static final int pager = 2131296814;

    public static final int permissionTitle = 2131296825;

    public static final int permissionWarning = 2131296826;

    public static final int permissionWarning2 = 2131296827;

    public static final int pickerMonth = 2131296828;

    public static final int pickerYear = 2131296829;

    public static final int policyTitle = 2131296831;

    public static final int policyUpdatedSubtitle = 2131296832;

    public static final int progressLayout = 2131296836;

    public static final int ratingBar_Exercise = 2131296840;

    public static final int ratingBar_Mood = 2131296841;

    public static final int ratingBar_Sleep = 2131296842;

    public static final int ratingBar_diet = 2131296843;

    public static final int ratingbar_diet = 2131296844;

    public static final int ratingbar_exercise = 2131296845;

    public static final int ratingbar_mood = 2131296846;

    public static final int ratingbar_sleep = 2131296847;

    public static final int rd_14days = 2131296849;

    public static final int rd_30days = 2131296850;

    public static final int rd_7days = 2131296851;

    public static final int rd_day = 2131296852;

    public static final int rd_month = 2131296853;

    public static final int rd_six_month = 2131296854;

    public static final int rd_twelve_month = 2131296855;

    public static final int rd_week = 2131296856;

    public static final int readPolicyButton = 2131296857;

    public static final int readTermsButton = 2131296858;

    public static final int readingViewpager = 2131296859;

    public static final int relativeLayout = 2131296862;

    public static final int reminderAdditionalInfo = 2131296863;

    public static final int reminderAdditionalInfoLayout = 2131296864;

    public static final int reminderAdditionalInfoTitle = 2131296865;

    public static final int reminderDelete = 2131296866;

    public static final int reminderEdit = 2131296867;

    public static final int reminderEndRepeat = 2131296868;

    public static final int reminderExpandLayout = 2131296869;

    public static final int reminderMainLayout = 2131296870;

    public static final int reminderNextDate = 2131296871;

    public static final int reminderNextDateLayout = 2131296872;

    public static final int reminderRepeat = 2131296873;

    public static final int reminderRoot = 2131296874;

    public static final int reminderSubtitle = 2131296875;

    public static final int reminderTypeText = 2131296876;

    public static final int remindersBPMButton = 2131296877;

    public static final int remindersMedicationButton = 2131296878;

    public static final int remindersRecyclerView = 2131296879;

    public static final int removeDevice = 2131296880;

    public static final int repeatType = 2131296881;

    public static final int repeatTypeItem = 2131296882;

    public static final int repeatTypesRecycler = 2131296883;

    public static final int rg_daily_weekly_group = 2131296886;

    public static final int rg_range_selection_group = 2131296887;

    public static final int rlAccept = 2131296892;

    public static final int rlAddNote = 2131296893;

    public static final int rlDeleteLifestyle = 2131296894;

    public static final int rlDeleteReading = 2131296895;

    public static final int rlDia = 2131296896;

    public static final int rlEdit = 2131296897;

    public static final int rlEditDeleteNote = 2131296898;

    public static final int rlExpand = 2131296899;

    public static final int rlGraphTop = 2131296900;

    public static final int rlHealthData = 2131296901;

    public static final int rlLifestyle = 2131296902;

    public static final int rlMain = 2131296903;

    public static final int rlMedication = 2131296904;

    public static final int rlPulse = 2131296905;

    public static final int rlSys = 2131296906;

    public static final int rlSysDia = 2131296907;

    public static final int rlTerms = 2131296908;

    public static final int rlTime = 2131296909;

    public static final int rootView = 2131296910;

    public static final int rvAvgData = 2131296914;

    public static final int rvBpmData = 2131296915;

    public static final int rvDevices = 2131296916;

    public static final int rvFemale = 2131296917;

    public static final int rvLifestyle = 2131296918;

    public static final int rvMale = 2131296919;

    public static final int rvManual = 2131296920;

    public static final int rvMedication = 2131296921;

    public static final int rvNote = 2131296922;

    public static final int rvOthers = 2131296923;

    public static final int rvReminder = 2131296924;

    public static final int rv_MainTimeList = 2131296925;

    public static final int rv_subData = 2131296926;

    public static final int rv_subTimeLineData = 2131296927;

    public static final int save = 2131296928;

    public static final int shape = 2131296953;

    public static final int sleepBar = 2131296963;

    public static final int startDate = 2131296985;

    public static final int tabLayout = 2131296997;

    public static final int tab_layout = 2131296999;

    public static final int tabs = 2131297000;

    public static final int termsTitle = 2131297014;

    public static final int termsUpdatedSubtitle = 2131297015;

    public static final int textView = 2131297027;

    public static final int textView13 = 2131297028;

    public static final int textView2 = 2131297029;

    public static final int textView3 = 2131297030;

    public static final int textView4 = 2131297031;

    public static final int textView5 = 2131297032;

    public static final int title = 2131297043;

    public static final int toolbar = 2131297047;

    public static final int toolbarBackButton = 2131297048;

    public static final int toolbarTitle = 2131297049;

    public static final int topbar = 2131297052;

    public static final int tvAccountHeader = 2131297062;

    public static final int tvActivScan = 2131297063;

    public static final int tvAddBPMDevice = 2131297064;

    public static final int tvAddLable = 2131297065;

    public static final int tvAddNewDevice = 2131297066;

    public static final int tvAddNote = 2131297067;

    public static final int tvAppVersion = 2131297068;

    public static final int tvAppVersionVal = 2131297069;

    public static final int tvAvg = 2131297070;

    public static final int tvBPMChart = 2131297071;

    public static final int tvBackup = 2131297072;

    public static final int tvBpmChart = 2131297073;

    public static final int tvConnectionStatus = 2131297074;

    public static final int tvConnectionStatusLabel = 2131297075;

    public static final int tvCurrent = 2131297076;

    public static final int tvDIA = 2131297077;

    public static final int tvDIAHint = 2131297078;

    public static final int tvDIAVal = 2131297079;

    public static final int tvDate = 2131297080;

    public static final int tvDateTime = 2131297081;

    public static final int tvDay = 2131297082;

    public static final int tvDeleteReading = 2131297083;

    public static final int tvDeviceName = 2131297084;

    public static final int tvDia = 2131297085;

    public static final int tvDiaPresLabel = 2131297086;

    public static final int tvDiaVal = 2131297087;

    public static final int tvDisclaimer = 2131297088;

    public static final int tvEmail = 2131297089;

    public static final int tvExactFit = 2131297090;

    public static final int tvFemale = 2131297091;

    public static final int tvFirmware = 2131297092;

    public static final int tvFirmwareLabel = 2131297093;

    public static final int tvGuide = 2131297094;

    public static final int tvHealthData = 2131297095;

    public static final int tvHeartVal = 2131297096;

    public static final int tvHelp = 2131297097;

    public static final int tvICheck = 2131297098;

    public static final int tvLabelLastSync = 2131297099;

    public static final int tvLanguages = 2131297100;

    public static final int tvLastSync = 2131297101;

    public static final int tvLastSyncLabel = 2131297102;

    public static final int tvLegal = 2131297103;

    public static final int tvLegendView = 2131297104;

    public static final int tvLifestyle = 2131297105;

    public static final int tvMainTitle = 2131297106;

    public static final int tvMale = 2131297107;

    public static final int tvManageDevice = 2131297108;

    public static final int tvManual = 2131297109;

    public static final int tvMedication = 2131297110;

    public static final int tvMonth = 2131297111;

    public static final int tvMonthTitle = 2131297112;

    public static final int tvMyAccount = 2131297113;

    public static final int tvMyDevice = 2131297114;

    public static final int tvNoDeviceFound = 2131297115;

    public static final int tvNote = 2131297116;

    public static final int tvNotesAdded = 2131297117;

    public static final int tvOpenSetting = 2131297118;

    public static final int tvOtherValues = 2131297119;

    public static final int tvOthers = 2131297120;

    public static final int tvPairingInstructions = 2131297121;

    public static final int tvPer = 2131297122;

    public static final int tvPolicy = 2131297123;

    public static final int tvPrivacy = 2131297124;

    public static final int tvPulse = 2131297125;

    public static final int tvPulseHint = 2131297126;

    public static final int tvPulseLabel = 2131297127;

    public static final int tvPulseVal = 2131297128;

    public static final int tvReminder = 2131297129;

    public static final int tvRestore = 2131297130;

    public static final int tvSYSHint = 2131297131;

    public static final int tvSelectedDate = 2131297132;

    public static final int tvSerialNumber = 2131297133;

    public static final int tvSerialNumberLabel = 2131297134;

    public static final int tvShareMedical = 2131297135;

    public static final int tvSupport = 2131297136;

    public static final int tvSys = 2131297137;

    public static final int tvSysDiaVal = 2131297138;

    public static final int tvSysPresLabel = 2131297139;

    public static final int tvSysVal = 2131297140;

    public static final int tvTermsCondition = 2131297141;

    public static final int tvTime = 2131297142;

    public static final int tvTimeSession = 2131297143;

    public static final int tvTroubleInstructions = 2131297144;

    public static final int tv_AddData = 2131297145;

    public static final int tv_Exercise = 2131297146;

    public static final int tv_Mood = 2131297147;

    public static final int tv_Share = 2131297148;

    public static final int tv_Sleep = 2131297149;

    public static final int tv_condition = 2131297150;

    public static final int tv_continue = 2131297151;

    public static final int tv_diet = 2131297152;

    public static final int tv_exercise = 2131297153;

    public static final int tv_faq = 2131297154;

    public static final int tv_lable_dia = 2131297155;

    public static final int tv_lable_sys = 2131297156;

    public static final int tv_main_note = 2131297157;

    public static final int tv_mood = 2131297158;

    public static final int tv_not_now = 2131297159;

    public static final int tv_notes = 2131297160;

    public static final int tv_notesData = 2131297161;

    public static final int tv_reportReady = 2131297162;

    public static final int tv_required = 2131297163;

    public static final int tv_requiredFields = 2131297164;

    public static final int tv_skip = 2131297165;

    public static final int tv_stage = 2131297166;

    public static final int tv_stepscount = 2131297167;

    public static final int tv_still_having_issue = 2131297168;

    public static final int tv_sub_note = 2131297169;

    public static final int tv_title = 2131297170;

    public static final int tv_troubleshoot = 2131297171;

    public static final int tv_tryAgain = 2131297172;

    public static final int tv_validationDisplay = 2131297173;

    public static final int tvdia = 2131297174;

    public static final int tvdiadim = 2131297175;

    public static final int tvl1 = 2131297176;

    public static final int tvsys = 2131297177;

    public static final int tvsysdim = 2131297178;

    public static final int tvterms = 2131297179;

    public static final int tvtitle = 2131297180;

    public static final int updateFirmware = 2131297185;

    public static final int v1 = 2131297187;

    public static final int view = 2131297190;

    public static final int view1 = 2131297191;

    public static final int view2 = 2131297192;

    public static final int viewDia = 2131297193;

    public static final int viewNoteUI = 2131297194;

    public static final int viewPulse = 2131297195;

    public static final int viewSys = 2131297196;

    public static final int view_pager = 2131297198;

    public static final int viewbottom = 2131297204;

    public static final int webView = 2131297207;

    public static final int webview = 2131297208;

    public static final int yesButton = 2131297218;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_acceptance = 2131492892;

    public static final int activity_add_bpmmedicationreminder = 2131492893;

    public static final int activity_add_lifestyle = 2131492894;

    public static final int activity_add_manual_reading = 2131492895;

    public static final int activity_add_medication = 2131492896;

    public static final int activity_add_note = 2131492897;

    public static final int activity_add_reminder = 2131492898;

    public static final int activity_b_p_m_color_chart = 2131492899;

    public static final int activity_base = 2131492900;

    public static final int activity_bluetooth_permission = 2131492901;

    public static final int activity_buy_device = 2131492902;

    public static final int activity_country_selection = 2131492903;

    public static final int activity_databackup = 2131492904;

    public static final int activity_device_listing = 2131492905;

    public static final int activity_device_pairing = 2131492906;

    public static final int activity_do_you_own_bpmactivity = 2131492907;

    public static final int activity_legal_web = 2131492908;

    public static final int activity_location_permission = 2131492909;

    public static final int activity_main_nav = 2131492910;

    public static final int activity_notification_permission = 2131492911;

    public static final int activity_pairing_failed = 2131492912;

    public static final int activity_permission_denied = 2131492913;

    public static final int activity_privacy_policy = 2131492914;

    public static final int activity_profile = 2131492915;

    public static final int activity_reminder_alert = 2131492916;

    public static final int activity_share_data = 2131492917;

    public static final int activity_splash = 2131492918;

    public static final int activity_terms_of_use = 2131492919;

    public static final int activity_welcome = 2131492920;

    public static final int bottom_dialog_add_data = 2131492921;

    public static final int calendar_day_layout = 2131492922;

    public static final int calendar_day_title_text = 2131492923;

    public static final int calendar_day_titles_container = 2131492924;

    public static final int calender_header = 2131492925;

    public static final int dialog_month_year_picker = 2131492942;

    public static final int fragment_b_p_m_graph = 2131492944;

    public static final int fragment_calendar = 2131492945;

    public static final int fragment_country_selection_bottom_sheet = 2131492946;

    public static final int fragment_daily_avgs = 2131492947;

    public static final int fragment_gender_selection_bottom_sheet = 2131492948;

    public static final int fragment_graph = 2131492949;

    public static final int fragment_help_faq = 2131492950;

    public static final int fragment_home_time_line = 2131492951;

    public static final int fragment_lifestyle = 2131492952;

    public static final int fragment_manage_device = 2131492953;

    public static final int fragment_more = 2131492954;

    public static final int fragment_reminder_end_repeat_bottom_sheet = 2131492955;

    public static final int fragment_reminder_repeat_bottom_sheet = 2131492956;

    public static final int fragment_time_list = 2131492957;

    public static final int fragment_welcome_screen = 2131492958;

    public static final int home_pager_item = 2131492959;

    public static final int lay_graph_indication = 2131492960;

    public static final int layout_add_details_topbar = 2131492961;

    public static final int layout_common_toolbar = 2131492962;

    public static final int layout_empty_timeline = 2131492963;

    public static final int layout_home_readings = 2131492964;

    public static final int layout_month_header = 2131492965;

    public static final int layout_no_device_found = 2131492966;

    public static final int layout_pairing_toolbar = 2131492967;

    public static final int layout_sub_lifestyle = 2131492968;

    public static final int layout_timeline = 2131492969;

    public static final int layout_timeline_top = 2131492970;

    public static final int layout_topbar = 2131492971;

    public static final int layout_trouble_shoot = 2131492972;

    public static final int layout_tutorial = 2131492973;

    public static final int lifestyle_day_example = 2131492974;

    public static final int progress_layout = 2131493033;

    public static final int recycler_item_repeat_time = 2131493034;

    public static final int row_bottom_timeline = 2131493035;

    public static final int row_bpm_colochart = 2131493036;

    public static final int row_bpm_reading = 2131493037;

    public static final int row_daily_avg_data = 2131493038;

    public static final int row_expand_reading = 2131493039;

    public static final int row_graph_bottom = 2131493040;

    public static final int row_header_timeline = 2131493041;

    public static final int row_home_expand_reading = 2131493042;

    public static final int row_lifestyle = 2131493043;

    public static final int row_lifestyle_bpm = 2131493044;

    public static final int row_lifestyle_graph = 2131493045;

    public static final int row_lifestyle_reading = 2131493046;

    public static final int row_manage_device = 2131493047;

    public static final int row_notes = 2131493048;

    public static final int row_reminders = 2131493049;

    public static final int row_timeline = 2131493050;

    public static final int row_timeline_lifestyle_medication = 2131493051;

    public static final int row_timelinedata = 2131493052;

    public static final int view_country_name_item = 2131493073;
  }

  public static final class menu {
    private menu() {}

    public static final int menu_main = 2131558400;
  }

  public static final class string {
    private string() {}

    public static final int Add_new_BPM_device = 2131755008;

    public static final int After = 2131755009;

    public static final int April = 2131755010;

    public static final int August = 2131755011;

    public static final int Bluetooth_is_required_to_pair = 2131755012;

    public static final int Buy_Now_Msg = 2131755013;

    public static final int DIA = 2131755014;

    public static final int DIASTOLIC = 2131755015;

    public static final int December = 2131755016;

    public static final int DeleteDevice = 2131755017;

    public static final int Device_Connected = 2131755018;

    public static final int EndDate = 2131755019;

    public static final int Every = 2131755020;

    public static final int February = 2131755021;

    public static final int Fri = 2131755022;

    public static final int Friday = 2131755023;

    public static final int IcloudAlertTitle = 2131755024;

    public static final int Important = 2131755025;

    public static final int January = 2131755026;

    public static final int July = 2131755027;

    public static final int June = 2131755028;

    public static final int Last_sync = 2131755029;

    public static final int Location_services_not_permitted = 2131755030;

    public static final int Location_services_permission_required_to_pair = 2131755031;

    public static final int LogOut = 2131755032;

    public static final int MGLAccuracyAuthorizationDescription = 2131755033;

    public static final int March = 2131755034;

    public static final int May = 2131755035;

    public static final int Mon = 2131755036;

    public static final int Monday = 2131755037;

    public static final int MonthAverage = 2131755038;

    public static final int NSBluetoothAlwaysUsageDescription = 2131755039;

    public static final int NSBluetoothPeripheralUsageDescription = 2131755040;

    public static final int NSLocationWhenInUseUsageDescription = 2131755041;

    public static final int No_I_dont = 2131755042;

    public static final int Note = 2131755043;

    public static final int November = 2131755044;

    public static final int OFF = 2131755045;

    public static final int OK = 2131755046;

    public static final int October = 2131755047;

    public static final int Onboarding_Msg2 = 2131755048;

    public static final int PRESSURE = 2131755049;

    public static final int PULSE = 2131755050;

    public static final int Press_and_hold_both_BT_buttons = 2131755051;

    public static final int Press_and_hold_both_BT_buttons_for_pairing_mode = 2131755052;

    public static final int Press_and_hold_the_power_button = 2131755053;

    public static final int Privacy_Msg = 2131755054;

    public static final int Rate_lifestyle_activities = 2131755055;

    public static final int Read_Terms_Conditions = 2131755056;

    public static final int Read_and_accept_our_Terms_Conditions = 2131755057;

    public static final int Reminder = 2131755058;

    public static final int SUB_DIA = 2131755059;

    public static final int SUB_SYS = 2131755060;

    public static final int SYS = 2131755061;

    public static final int SYSTOLIC = 2131755062;

    public static final int Sat = 2131755063;

    public static final int Saturday = 2131755064;

    public static final int September = 2131755065;

    public static final int Settings = 2131755066;

    public static final int Share_with_my_medical_team = 2131755067;

    public static final int StartDate = 2131755068;

    public static final int Sun = 2131755069;

    public static final int Sunday = 2131755070;

    public static final int Switch_on_Bluetooth = 2131755071;

    public static final int TapLocation = 2131755072;

    public static final int TapSettings = 2131755073;

    public static final int TapWhile_using_App = 2131755074;

    public static final int Terms_Conditions = 2131755075;

    public static final int Thu = 2131755076;

    public static final int Thursday = 2131755077;

    public static final int TimeandDate = 2131755078;

    public static final int Timeline = 2131755079;

    public static final int Today_Reading = 2131755080;

    public static final int Tue = 2131755081;

    public static final int Tuesday = 2131755082;

    public static final int Wed = 2131755083;

    public static final int Wednesday = 2131755084;

    public static final int accept_subtitle = 2131755112;

    public static final int account = 2131755113;

    public static final int activ_scan_9 = 2131755114;

    public static final int activeScan9_step2 = 2131755115;

    public static final int activeScan9_step2_hightlight = 2131755116;

    public static final int activeScan9_step3 = 2131755117;

    public static final int active_scan_instruction_1 = 2131755118;

    public static final int active_scan_instruction_2 = 2131755119;

    public static final int active_scan_step_one = 2131755120;

    public static final int add = 2131755121;

    public static final int add_a_note = 2131755122;

    public static final int add_bpm_device = 2131755123;

    public static final int add_data = 2131755124;

    public static final int add_lifestyle = 2131755125;

    public static final int add_lifestyle_hint = 2131755126;

    public static final int add_manual_reading = 2131755127;

    public static final int add_medication = 2131755128;

    public static final int add_new_device = 2131755129;

    public static final int add_note = 2131755130;

    public static final int add_note_hint = 2131755131;

    public static final int add_reading = 2131755132;

    public static final int add_reminder = 2131755133;

    public static final int alert = 2131755134;

    public static final int allow_bluetooth = 2131755135;

    public static final int allow_bluetooth_nearby_devices_permission_popup_message = 2131755136;

    public static final int allow_bluetooth_nearby_devices_popup_title = 2131755137;

    public static final int allow_bluetooth_sub_permission = 2131755138;

    public static final int allow_bluetooth_to_continue = 2131755139;

    public static final int allow_location = 2131755140;

    public static final int allow_location_permissions_to_continue = 2131755141;

    public static final int allow_location_popup_message = 2131755142;

    public static final int allow_location_popup_title = 2131755143;

    public static final int allow_location_sub_permission = 2131755144;

    public static final int allow_new_connection = 2131755145;

    public static final int allow_notification_sub = 2131755146;

    public static final int allow_notifications = 2131755147;

    public static final int allow_reminder_sub = 2131755148;

    public static final int allow_reminders = 2131755149;

    public static final int and = 2131755150;

    public static final int and_or = 2131755151;

    public static final int app_name = 2131755153;

    public static final int app_version = 2131755154;

    public static final int appstore_accuracy_made_easy = 2131755156;

    public static final int appstore_accuracy_made_easy_header = 2131755157;

    public static final int appstore_alerts_reminders_body = 2131755158;

    public static final int appstore_alerts_reminders_header = 2131755159;

    public static final int appstore_daily_habits_body = 2131755160;

    public static final int appstore_daily_habits_header = 2131755161;

    public static final int appstore_eu_bullet_heart_health_tracking_body = 2131755162;

    public static final int appstore_eu_bullet_heart_health_tracking_header = 2131755163;

    public static final int appstore_eu_intro = 2131755164;

    public static final int appstore_eu_intro_bold = 2131755165;

    public static final int appstore_eu_reliable_easy_body = 2131755166;

    public static final int appstore_explore_tutorials_body = 2131755167;

    public static final int appstore_explore_tutorials_header = 2131755168;

    public static final int appstore_image_caption1 = 2131755169;

    public static final int appstore_image_caption2eu = 2131755170;

    public static final int appstore_image_caption2us = 2131755171;

    public static final int appstore_image_caption3 = 2131755172;

    public static final int appstore_image_caption4 = 2131755173;

    public static final int appstore_image_caption5 = 2131755174;

    public static final int appstore_image_caption6 = 2131755175;

    public static final int appstore_image_caption7 = 2131755176;

    public static final int appstore_journey_start = 2131755177;

    public static final int appstore_reliable_easy_header = 2131755178;

    public static final int appstore_seamless_sharing_body = 2131755179;

    public static final int appstore_seamless_sharing_header = 2131755180;

    public static final int appstore_tailor_experience_body = 2131755181;

    public static final int appstore_tailor_experience_header = 2131755182;

    public static final int appstore_thank_you = 2131755183;

    public static final int appstore_unlimited_memory_body = 2131755184;

    public static final int appstore_unlimited_memory_header = 2131755185;

    public static final int appstore_us_bullet_heart_health_tracking_body = 2131755186;

    public static final int appstore_us_bullet_heart_health_tracking_header = 2131755187;

    public static final int appstore_us_intro = 2131755188;

    public static final int appstore_us_intro_bold = 2131755189;

    public static final int appstore_us_reliable_easy_body = 2131755190;

    public static final int appstore_whats_new_header = 2131755191;

    public static final int appstore_whats_new_item1 = 2131755192;

    public static final int appstore_whats_new_item2 = 2131755193;

    public static final int appstore_whats_new_item3 = 2131755194;

    public static final int appstore_whats_new_item4 = 2131755195;

    public static final int appstore_whats_new_item5 = 2131755196;

    public static final int appstore_whats_new_item6 = 2131755197;

    public static final int at = 2131755198;

    public static final int at_time = 2131755199;

    public static final int average = 2131755200;

    public static final int backup_data = 2131755201;

    public static final int backup_in_progress = 2131755202;

    public static final int backup_success = 2131755203;

    public static final int birthday = 2131755204;

    public static final int blood_pressure = 2131755205;

    public static final int blood_pressure_chart = 2131755206;

    public static final int blood_pressure_color_chart = 2131755207;

    public static final int blood_pressure_history = 2131755208;

    public static final int blood_pressure_history_content = 2131755209;

    public static final int blood_pressure_lifestyle = 2131755210;

    public static final int blood_pressure_reading = 2131755211;

    public static final int bluetooth_access_warning = 2131755212;

    public static final int bluetooth_access_warning_2 = 2131755213;

    public static final int bluetooth_not_permitted = 2131755214;

    public static final int bluetooth_per = 2131755215;

    public static final int bpm = 2131755218;

    public static final int bpm_history = 2131755219;

    public static final int bpm_reminder = 2131755220;

    public static final int bpm_timeline = 2131755221;

    public static final int buy_now = 2131755222;

    public static final int buy_now_description = 2131755223;

    public static final int buy_now_subtitle = 2131755224;

    public static final int buy_now_title = 2131755225;

    public static final int calendar_14_day = 2131755226;

    public static final int calendar_30_day = 2131755227;

    public static final int calendar_7_day = 2131755228;

    public static final int cancel = 2131755229;

    public static final int com_crashlytics_android_build_id = 2131755235;

    public static final int common_no = 2131755251;

    public static final int common_ok = 2131755252;

    public static final int common_yes = 2131755256;

    public static final int confirm = 2131755257;

    public static final int confirm_delete_reminder_content = 2131755258;

    public static final int confirm_delete_reminder_title = 2131755259;

    public static final int connected = 2131755260;

    public static final int connection_status = 2131755261;

    public static final int content_description_arrow_right = 2131755262;

    public static final int content_description_button_back = 2131755263;

    public static final int content_description_button_close = 2131755264;

    public static final int content_description_button_delete = 2131755265;

    public static final int content_description_button_edit = 2131755266;

    public static final int content_description_icon_medicine = 2131755267;

    public static final int content_description_icon_policy = 2131755268;

    public static final int content_description_icon_therms = 2131755269;

    public static final int content_description_navigation_add_tab = 2131755270;

    public static final int content_description_navigation_graph_tab = 2131755271;

    public static final int content_description_navigation_home_tab = 2131755272;

    public static final int content_description_navigation_lifestyle_tab = 2131755273;

    public static final int content_description_navigation_more_tab = 2131755274;

    public static final int continue_label = 2131755275;

    public static final int country_selection_country_label = 2131755276;

    public static final int country_selection_country_label_required = 2131755277;

    public static final int country_selection_country_of_residence = 2131755278;

    public static final int country_selection_country_of_residence_description = 2131755279;

    public static final int country_selection_country_of_residence_disclaimer_description = 2131755280;

    public static final int country_selection_description = 2131755281;

    public static final int country_selection_go_back = 2131755282;

    public static final int country_selection_msg = 2131755283;

    public static final int country_selection_select_country_disclaimer_description = 2131755284;

    public static final int country_selection_select_country_disclaimer_title = 2131755285;

    public static final int country_selection_select_your_country = 2131755286;

    public static final int country_selection_title = 2131755287;

    public static final int country_selection_warning_description = 2131755288;

    public static final int create_a_profile = 2131755289;

    public static final int create_report = 2131755290;

    public static final int current_reminders = 2131755291;

    public static final int daily_avgs = 2131755292;

    public static final int data_not_access_anyone = 2131755293;

    public static final int date_comma_time = 2131755294;

    public static final int date_today = 2131755295;

    public static final int date_today_at = 2131755296;

    public static final int day = 2131755297;

    public static final int day_avg = 2131755298;

    public static final int days = 2131755299;

    public static final int delete = 2131755300;

    public static final int delete_reading = 2131755301;

    public static final int delete_timeline = 2131755302;

    public static final int device_connected = 2131755304;

    public static final int device_connected_alert_message = 2131755305;

    public static final int device_msg_master = 2131755306;

    public static final int device_offline = 2131755307;

    public static final int device_pair_success = 2131755308;

    public static final int dia_less_than_sys = 2131755309;

    public static final int dia_mm = 2131755310;

    public static final int dia_normal = 2131755311;

    public static final int dia_pressure = 2131755312;

    public static final int diet = 2131755313;

    public static final int edit_lifestyle = 2131755314;

    public static final int edit_note = 2131755315;

    public static final int edit_reminder = 2131755316;

    public static final int elevated = 2131755317;

    public static final int email = 2131755318;

    public static final int empty_timeline = 2131755319;

    public static final int empty_timeline_instruction_1 = 2131755320;

    public static final int empty_timeline_instruction_2 = 2131755321;

    public static final int empty_timeline_instruction_3 = 2131755322;

    public static final int empty_timeline_instruction_or = 2131755323;

    public static final int end_repeat = 2131755324;

    public static final int end_repeat_on = 2131755325;

    public static final int end_repeat_subtitle = 2131755326;

    public static final int evening = 2131755328;

    public static final int exactfit_5 = 2131755329;

    public static final int exactfit_5_connect = 2131755330;

    public static final int exactfit_instruction_2 = 2131755331;

    public static final int exactfit_instruction_3 = 2131755332;

    public static final int exactfit_instruction_4 = 2131755333;

    public static final int exactfit_step_four = 2131755334;

    public static final int exactfit_step_three = 2131755335;

    public static final int exercise = 2131755336;

    public static final int faq_all_how_do_i_contact_customer_supp = 2131755340;

    public static final int faq_all_how_do_i_contact_customer_supp_answer = 2131755341;

    public static final int faq_app_can_i_add_more_than_one_user_o = 2131755342;

    public static final int faq_app_can_i_add_more_than_one_user_o_answer = 2131755343;

    public static final int faq_app_can_i_use_the_healthy_heart_ap = 2131755344;

    public static final int faq_app_can_i_use_the_healthy_heart_ap_answer = 2131755345;

    public static final int faq_app_how_can_i_add_a_note = 2131755346;

    public static final int faq_app_how_can_i_add_a_note_answer = 2131755347;

    public static final int faq_app_how_can_i_log_my_medication = 2131755348;

    public static final int faq_app_how_can_i_log_my_medication_answer = 2131755349;

    public static final int faq_app_how_do_i_add_lifestyle_input = 2131755350;

    public static final int faq_app_how_do_i_add_lifestyle_input_answer = 2131755351;

    public static final int faq_app_how_do_i_delete_a_reading = 2131755352;

    public static final int faq_app_how_do_i_delete_a_reading_answer = 2131755353;

    public static final int faq_app_how_do_i_export_and_share_my_r = 2131755354;

    public static final int faq_app_how_do_i_export_and_share_my_r_answer = 2131755355;

    public static final int faq_app_how_do_i_pair_a_new_blood_pres = 2131755356;

    public static final int faq_app_how_do_i_pair_a_new_blood_pres_answer = 2131755357;

    public static final int faq_app_how_do_i_set_a_reminder = 2131755358;

    public static final int faq_app_how_do_i_set_a_reminder_answer = 2131755359;

    public static final int faq_app_which_braun_blood_pressure_dev = 2131755360;

    public static final int faq_app_which_braun_blood_pressure_dev_answer = 2131755361;

    public static final int faq_blood_pressure_what_do_the_different_colors_m = 2131755362;

    public static final int faq_blood_pressure_what_do_the_different_colors_m_answer = 2131755363;

    public static final int faq_blood_pressure_what_does_sysdia_stand_for = 2131755364;

    public static final int faq_blood_pressure_what_does_sysdia_stand_for_answer = 2131755365;

    public static final int faq_blood_pressure_what_does_this_img_srcresou = 2131755366;

    public static final int faq_blood_pressure_what_does_this_img_srcresou_answer = 2131755367;

    public static final int faq_category_all = 2131755368;

    public static final int faq_category_app = 2131755369;

    public static final int faq_category_device = 2131755370;

    public static final int faq_category_readings = 2131755371;

    public static final int faq_category_search = 2131755372;

    public static final int faq_data_and_privacy_can_my_data_get_lost_and_how_c = 2131755373;

    public static final int faq_data_and_privacy_can_my_data_get_lost_and_how_c_answer = 2131755374;

    public static final int faq_data_and_privacy_how_is_my_medical_information_ = 2131755375;

    public static final int faq_data_and_privacy_how_is_my_medical_information__answer = 2131755376;

    public static final int faq_data_and_privacy_where_is_all_my_data_saved = 2131755377;

    public static final int faq_data_and_privacy_where_is_all_my_data_saved_answer = 2131755378;

    public static final int faq_heading = 2131755379;

    public static final int female = 2131755380;

    public static final int filter_today = 2131755381;

    public static final int firmware_update = 2131755382;

    public static final int firmware_version = 2131755383;

    public static final int first_name = 2131755384;

    public static final int five = 2131755385;

    public static final int five_of_five = 2131755386;

    public static final int fm_success = 2131755387;

    public static final int four = 2131755388;

    public static final int four_of_five = 2131755389;

    public static final int four_of_four = 2131755390;

    public static final int future_warning = 2131755391;

    public static final int gender = 2131755392;

    public static final int get_started = 2131755393;

    public static final int get_started_subtitle = 2131755394;

    public static final int get_started_title = 2131755395;

    public static final int great = 2131755396;

    public static final int health_data_backup = 2131755397;

    public static final int health_data_note = 2131755398;

    public static final int health_data_policy = 2131755399;

    public static final int health_data_sub_note = 2131755400;

    public static final int health_data_sub_note_icloud = 2131755401;

    public static final int health_data_subtitle = 2131755402;

    public static final int health_data_subtitle_icloud = 2131755403;

    public static final int help = 2131755404;

    public static final int help_faq_doc_name = 2131755405;

    public static final int high_bp_stage1 = 2131755407;

    public static final int high_bp_stage2 = 2131755408;

    public static final int high_dia = 2131755409;

    public static final int high_sys = 2131755410;

    public static final int history_menu_graph = 2131755411;

    public static final int history_menu_list = 2131755412;

    public static final int home_screen_instruction = 2131755413;

    public static final int hour = 2131755414;

    public static final int hours = 2131755415;

    public static final int hypertension = 2131755416;

    public static final int hypertensive_crisis = 2131755417;

    public static final int iCheck7_instruction = 2131755418;

    public static final int iCheck7_step2 = 2131755419;

    public static final int iCloudNotAvailable = 2131755420;

    public static final int i_accept = 2131755421;

    public static final int icheck_7 = 2131755422;

    public static final int icheck_step_two = 2131755423;

    public static final int language_selection_country_label = 2131755426;

    public static final int language_selection_country_label_required = 2131755427;

    public static final int languages = 2131755428;

    public static final int last_name = 2131755429;

    public static final int last_sync = 2131755430;

    public static final int last_sync_read = 2131755431;

    public static final int legal = 2131755432;

    public static final int legal_conditions_doc_name = 2131755433;

    public static final int legal_health_data_doc_name = 2131755434;

    public static final int legal_privacy_doc_name = 2131755435;

    public static final int less_than = 2131755436;

    public static final int lifestyle = 2131755446;

    public static final int lifestyle_added = 2131755447;

    public static final int lifestyle_success = 2131755448;

    public static final int location_access_warning = 2131755449;

    public static final int location_access_warning_2 = 2131755450;

    public static final int location_not_permitted = 2131755451;

    public static final int location_per = 2131755452;

    public static final int logout = 2131755453;

    public static final int make_sure_the_device_is_on = 2131755454;

    public static final int male = 2131755455;

    public static final int manage_device = 2131755456;

    public static final int manual_reading = 2131755457;

    public static final int manual_reading_success = 2131755458;

    public static final int medication = 2131755479;

    public static final int medication_reminder = 2131755480;

    public static final int medication_success = 2131755481;

    public static final int medication_taken = 2131755482;

    public static final int mild_dia = 2131755483;

    public static final int mild_sys = 2131755484;

    public static final int mmHg = 2131755485;

    public static final int mmHg_small = 2131755486;

    public static final int mod_dia = 2131755487;

    public static final int mod_sys = 2131755488;

    public static final int month_avg = 2131755489;

    public static final int mood = 2131755490;

    public static final int more = 2131755491;

    public static final int morning = 2131755492;

    public static final int msg_delete_timeline = 2131755493;

    public static final int multiple_inputs_are_out_of_range = 2131755529;

    public static final int my_account = 2131755530;

    public static final int my_device = 2131755531;

    public static final int never = 2131755534;

    public static final int next = 2131755535;

    public static final int no = 2131755536;

    public static final int no_device_found = 2131755537;

    public static final int no_device_tryagain = 2131755538;

    public static final int no_i_dont = 2131755539;

    public static final int no_internet = 2131755540;

    public static final int no_reading_msg = 2131755541;

    public static final int no_record_found = 2131755542;

    public static final int normal = 2131755543;

    public static final int not_connected = 2131755544;

    public static final int not_now = 2131755545;

    public static final int note = 2131755546;

    public static final int notes_about_your_reading = 2131755547;

    public static final int notes_success = 2131755548;

    public static final int notifications = 2131755549;

    public static final int notifications_are_required = 2131755550;

    public static final int notifications_are_required_description = 2131755551;

    public static final int on = 2131755552;

    public static final int on_day = 2131755553;

    public static final int one = 2131755554;

    public static final int one_no = 2131755555;

    public static final int one_of_five = 2131755556;

    public static final int one_of_four = 2131755557;

    public static final int one_of_three = 2131755558;

    public static final int one_twenty = 2131755559;

    public static final int open_settings = 2131755560;

    public static final int open_system_settings = 2131755561;

    public static final int or = 2131755562;

    public static final int other = 2131755563;

    public static final int pair_with_your_device = 2131755564;

    public static final int pairing = 2131755565;

    public static final int pairing_failed_desc = 2131755566;

    public static final int pairing_failed_suggestions = 2131755567;

    public static final int pairing_instructions = 2131755568;

    public static final int past_current_warning = 2131755570;

    public static final int past_warning = 2131755571;

    public static final int personal_information = 2131755576;

    public static final int please_add_sys_dia = 2131755577;

    public static final int please_fill_out_all_of_the_fields = 2131755578;

    public static final int power_down_the_BPM = 2131755579;

    public static final int prehypertension = 2131755580;

    public static final int privacy_policy = 2131755581;

    public static final int privacy_policy_description = 2131755582;

    public static final int privacy_policy_subtitle = 2131755583;

    public static final int privacy_policy_title = 2131755584;

    public static final int privacy_policy_underline = 2131755585;

    public static final int privacy_policy_updated_subtitle = 2131755586;

    public static final int profile = 2131755587;

    public static final int profile_success = 2131755588;

    public static final int pulse = 2131755589;

    public static final int read_faq = 2131755590;

    public static final int read_privacy_policy = 2131755591;

    public static final int read_terms = 2131755592;

    public static final int record_when_medication_was_taken = 2131755593;

    public static final int reminder_end_repeat_afterDays = 2131755594;

    public static final int reminder_end_repeat_afterHours = 2131755595;

    public static final int reminder_end_repeat_after_one_week = 2131755596;

    public static final int reminder_end_repeat_after_two_weeks = 2131755597;

    public static final int reminder_end_repeat_never = 2131755598;

    public static final int reminder_notification_content_bpm = 2131755599;

    public static final int reminder_notification_content_medication = 2131755600;

    public static final int reminder_notification_title_bpm = 2131755601;

    public static final int reminder_notification_title_medication = 2131755602;

    public static final int reminder_repeat_daily = 2131755603;

    public static final int reminder_repeat_everyHour = 2131755604;

    public static final int reminder_repeat_everyHours = 2131755605;

    public static final int reminder_repeat_never = 2131755606;

    public static final int reminder_repeat_weekly = 2131755607;

    public static final int reminder_success = 2131755608;

    public static final int reminders = 2131755609;

    public static final int remove_device = 2131755610;

    public static final int remove_device_alert_text = 2131755611;

    public static final int repeat = 2131755612;

    public static final int repeat_subtitle = 2131755613;

    public static final int required_field = 2131755614;

    public static final int restore_data = 2131755615;

    public static final int restore_msg = 2131755616;

    public static final int restore_title = 2131755617;

    public static final int save = 2131755618;

    public static final int searching_device = 2131755620;

    public static final int select_a_gender = 2131755621;

    public static final int select_device = 2131755622;

    public static final int select_lang = 2131755623;

    public static final int serial_number = 2131755624;

    public static final int settings = 2131755625;

    public static final int share = 2131755626;

    public static final int share_history_end_date = 2131755627;

    public static final int share_history_start_date = 2131755628;

    public static final int share_record_validation = 2131755629;

    public static final int share_report = 2131755630;

    public static final int share_report_desc = 2131755631;

    public static final int share_report_ready = 2131755632;

    public static final int six_am = 2131755633;

    public static final int six_month_avg = 2131755634;

    public static final int six_pm = 2131755635;

    public static final int skip_backup_msg = 2131755636;

    public static final int skip_for_now = 2131755637;

    public static final int skip_icloud_backup_msg = 2131755638;

    public static final int sleep = 2131755639;

    public static final int steps = 2131755641;

    public static final int still_issues_tv = 2131755642;

    public static final int support_center = 2131755643;

    public static final int sys_dia = 2131755644;

    public static final int sys_dia_val = 2131755645;

    public static final int sys_equal = 2131755646;

    public static final int sys_greater = 2131755647;

    public static final int sys_mm = 2131755648;

    public static final int sys_normal = 2131755649;

    public static final int sys_pressure = 2131755650;

    public static final int tap_send_backup = 2131755651;

    public static final int temporarily_access_device_location = 2131755652;

    public static final int temporarily_access_your_device_location = 2131755653;

    public static final int terms_and_conditions = 2131755654;

    public static final int terms_header = 2131755655;

    public static final int terms_title = 2131755656;

    public static final int terms_updated_subtitle = 2131755657;

    public static final int three = 2131755658;

    public static final int three_of_five = 2131755659;

    public static final int three_of_four = 2131755660;

    public static final int three_of_three = 2131755661;

    public static final int time_and_date = 2131755662;

    public static final int today_reading = 2131755663;

    public static final int trend_day = 2131755664;

    public static final int trend_month = 2131755665;

    public static final int trend_six_month = 2131755666;

    public static final int trend_twelve_month = 2131755667;

    public static final int trend_week = 2131755668;

    public static final int troubleshooting = 2131755669;

    public static final int troubleshooting_msg = 2131755670;

    public static final int troubleshooting_step = 2131755671;

    public static final int try_again = 2131755672;

    public static final int turn_on_iCloud_settings = 2131755673;

    public static final int tutorial_add = 2131755674;

    public static final int tutorial_add_content = 2131755675;

    public static final int tutorial_add_lifestyle = 2131755676;

    public static final int tutorial_add_lifestyle_content1 = 2131755677;

    public static final int tutorial_add_lifestyle_content2 = 2131755678;

    public static final int tutorial_add_lifestyle_content3 = 2131755679;

    public static final int tutorial_add_manual_readings = 2131755680;

    public static final int tutorial_add_manual_readings_content = 2131755681;

    public static final int tutorial_add_medication = 2131755682;

    public static final int tutorial_add_medication_content1 = 2131755683;

    public static final int tutorial_add_medication_content2 = 2131755684;

    public static final int tutorial_home = 2131755685;

    public static final int tutorial_home_content = 2131755686;

    public static final int tutorial_home_screen = 2131755687;

    public static final int tutorial_home_screen_content1 = 2131755688;

    public static final int tutorial_home_screen_content2 = 2131755689;

    public static final int tutorial_home_screen_content3 = 2131755690;

    public static final int tutorial_home_sync = 2131755691;

    public static final int tutorial_lifestyle = 2131755692;

    public static final int tutorial_lifestyle_content = 2131755693;

    public static final int tutorial_main_menu_nav = 2131755694;

    public static final int tutorial_manage_devices = 2131755695;

    public static final int tutorial_manage_devices_content1 = 2131755696;

    public static final int tutorial_manage_devices_content2 = 2131755697;

    public static final int tutorial_manage_devices_content3 = 2131755698;

    public static final int tutorial_manage_devices_content4 = 2131755699;

    public static final int tutorial_manage_devices_content5 = 2131755700;

    public static final int tutorial_manage_devices_content6 = 2131755701;

    public static final int tutorial_manage_devices_content7 = 2131755702;

    public static final int tutorial_manual = 2131755703;

    public static final int tutorial_medication = 2131755704;

    public static final int tutorial_more = 2131755705;

    public static final int tutorial_more_content = 2131755706;

    public static final int tutorial_navigation = 2131755707;

    public static final int tutorial_navigation_content = 2131755708;

    public static final int tutorial_notes = 2131755709;

    public static final int tutorial_notes_add = 2131755710;

    public static final int tutorial_notes_add_content = 2131755711;

    public static final int tutorial_reminder = 2131755712;

    public static final int tutorial_reminder_add = 2131755713;

    public static final int tutorial_reminder_add_content = 2131755714;

    public static final int tutorial_share = 2131755715;

    public static final int tutorial_share_report = 2131755716;

    public static final int tutorial_share_report_content1 = 2131755717;

    public static final int tutorial_share_report_content2 = 2131755718;

    public static final int tutorial_share_report_content3 = 2131755719;

    public static final int tutorial_sync = 2131755720;

    public static final int tutorial_sync_content = 2131755721;

    public static final int twelve_am = 2131755722;

    public static final int twelve_month_avg = 2131755723;

    public static final int twelve_pm = 2131755724;

    public static final int two = 2131755725;

    public static final int two_no = 2131755726;

    public static final int two_of_five = 2131755727;

    public static final int two_of_four = 2131755728;

    public static final int two_of_three = 2131755729;

    public static final int type_note_hint = 2131755730;

    public static final int unfortunately_paired_failed = 2131755731;

    public static final int update_firmware = 2131755732;

    public static final int uploadBackup = 2131755733;

    public static final int upload_success = 2131755734;

    public static final int useBluetooth = 2131755735;

    public static final int userA_or_B_that_connect_to_the_app = 2131755736;

    public static final int warning = 2131755737;

    public static final int week = 2131755738;

    public static final int week_avg = 2131755739;

    public static final int weeks = 2131755740;

    public static final int welcome_hint_1 = 2131755741;

    public static final int welcome_msg = 2131755742;

    public static final int welcome_msg_onboarding = 2131755743;

    public static final int welcome_screen_description_1 = 2131755744;

    public static final int welcome_screen_description_2 = 2131755745;

    public static final int yes = 2131755746;

    public static final int yes_i_do = 2131755747;

    public static final int your_dia_input_is_out_of_range = 2131755748;

    public static final int your_pul_input_is_out_of_range = 2131755749;

    public static final int your_sys_input_is_out_of_range = 2131755750;
  }

  public static final class style {
    private style() {}

    public static final int AppModalStyle = 2131820552;

    public static final int AppTheme = 2131820553;

    public static final int AppThemeLightStatusBar = 2131820554;

    public static final int BPMLevelCommonFillWithMedication = 2131820555;

    public static final int BPMLevelCommonFillWithOutMedication = 2131820556;

    public static final int BPMLevelCommonWithMedication = 2131820557;

    public static final int BPMLevelCommonWithOutMedication = 2131820558;

    public static final int BPMLevelElevatedFillWithMedication = 2131820559;

    public static final int BPMLevelElevatedFillWithOutMedication = 2131820560;

    public static final int BPMLevelElevatedWithMedication = 2131820561;

    public static final int BPMLevelElevatedWithOutMedication = 2131820562;

    public static final int BPMLevelHighFillWithMedication = 2131820563;

    public static final int BPMLevelHighFillWithOutMedication = 2131820564;

    public static final int BPMLevelHighWithMedication = 2131820565;

    public static final int BPMLevelHighWithOutMedication = 2131820566;

    public static final int BPMLevelLowFillWithMedication = 2131820567;

    public static final int BPMLevelLowFillWithOutMedication = 2131820568;

    public static final int BPMLevelLowWithMedication = 2131820569;

    public static final int BPMLevelLowWithOutMedication = 2131820570;

    public static final int BPMLevelNormalFillWithMedication = 2131820571;

    public static final int BPMLevelNormalFillWithOutMedication = 2131820572;

    public static final int BPMLevelNormalWithMedication = 2131820573;

    public static final int BPMLevelNormalWithOutMedication = 2131820574;

    public static final int BPMLevelVeryHighFillWithMedication = 2131820575;

    public static final int BPMLevelVeryHighFillWithOutMedication = 2131820576;

    public static final int BPMLevelVeryHighWithMedication = 2131820577;

    public static final int BPMLevelVeryHighWithOutMedication = 2131820578;

    public static final int BottomSheet = 2131820799;

    public static final int BottomSheetWithProgress = 2131820800;

    public static final int CustomRatingBar_Diet = 2131820804;

    public static final int CustomRatingBar_Excercise = 2131820805;

    public static final int CustomRatingBar_Mood = 2131820806;

    public static final int CustomRatingBar_Sleep = 2131820807;

    public static final int DefaultPopupButtonStyle = 2131820808;

    public static final int IconFillTheme = 2131820810;

    public static final int Material_AppTheme = 2131820811;

    public static final int Material_AppTheme_MainNav = 2131820812;

    public static final int MyCustomTabTextAppearance = 2131820823;

    public static final int NormalCalenderView = 2131820824;

    public static final int OnlyMedicationFillView = 2131820825;

    public static final int OnlyMedicationView = 2131820826;

    public static final int PopupButtonStyle = 2131820841;

    public static final int PopupWithRedNegativeButton = 2131820842;

    public static final int PopupWithRedNeutralButton = 2131820843;

    public static final int PopupWithRedPositiveButton = 2131820844;

    public static final int PopupWithoutRedButton = 2131820845;

    public static final int ShapeAppearance_BPM_MediumComponent = 2131820863;

    public static final int ShapeAppearance_BPM_RoundedComponent = 2131820864;

    public static final int TextAppearance_BPM_Body_Dialog = 2131820945;

    public static final int TextAppearance_BPM_FormField = 2131820946;

    public static final int TextAppearance_BPM_FormField_Error = 2131820947;

    public static final int TextAppearance_BPM_FormField_Hint = 2131820948;

    public static final int TextAppearance_BPM_FormField_Hint_Empty = 2131820949;

    public static final int TextAppearance_BPM_FormField_Placeholder = 2131820950;

    public static final int TextAppearance_BPM_FormField_Placeholder_Bold = 2131820951;

    public static final int TextAppearance_BPM_FormField_Placeholder_SecurityCode = 2131820952;

    public static final int TextAppearance_BPM_Headline = 2131820953;

    public static final int TextAppearance_BPM_Headline_Dialog = 2131820954;

    public static final int TextAppearance_BPM_Toolbar_Title = 2131820955;

    public static final int TextAppearance_Headline_white = 2131820977;

    public static final int TextAppearance_subtitle_white = 2131820998;

    public static final int ThemeOverlay_BPM_TextInputLayout_FormField = 2131821085;

    public static final int ThemeOverlay_BPM_TextInputLayout_FormField_Disabled = 2131821086;

    public static final int Widget_BPM_Button_ImageButton = 2131821200;

    public static final int Widget_BPM_Button_Primary = 2131821201;

    public static final int Widget_BPM_Button_Primary_White = 2131821202;

    public static final int Widget_BPM_Button_Remove = 2131821203;

    public static final int Widget_BPM_Button_RoundedButton = 2131821204;

    public static final int Widget_BPM_TextInputLayout_CountrySelection = 2131821205;

    public static final int Widget_BPM_TextInputLayout_FormField = 2131821206;

    public static final int Widget_BPM_TextInputLayout_FormField_Disabled = 2131821207;

    public static final int bodyRoman = 2131821341;

    public static final int buttonsPrimary = 2131821342;

    public static final int roundedButton = 2131821343;

    public static final int roundedButtonWhite = 2131821344;

    public static final int roundedButtonWhiteBackground = 2131821345;

    public static final int roundedWhiteBoarderButtonTransparentBackground = 2131821346;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] DailyAvgCalendar = { 2130903436, 2130903695, 2130903696, 2130903912 };

    public static final int DailyAvgCalendar_fill_color = 0;

    public static final int DailyAvgCalendar_medication_color = 1;

    public static final int DailyAvgCalendar_medication_fill_color = 2;

    public static final int DailyAvgCalendar_stroke_color = 3;
  }

  public static final class xml {
    private xml() {}

    public static final int provider_paths = 2131951616;
  }
}
