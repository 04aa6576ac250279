/*
 * Maps each ID name to a fixed int so that code can refer to an ID by a Java field rather than by
 * a string. The class holds nothing but constants: there are no methods and no mutable state, and
 * callers read fields such as R$id.content directly. Names are listed in character-code order,
 * with upper-case letters, digits and underscores sorting before lower-case letters. The values
 * rise by one from each field to the next, from 2131427328 for ALT to 2131428192 for zoom, which
 * gives 865 constants.
 */
package com.tordaria.zabava.tv;

/**
 * Every field is a static final int with a constant initializer, so Java treats each one as a
 * compile-time constant. It can therefore serve as a case label in a switch. Its value is also
 * copied into each class that reads it, so a class built against one value keeps that value until
 * it is rebuilt. The class declares no constructor, so Java supplies a public no-argument one, but
 * an instance would carry no data of its own.
 */
public final class R$id {
  /**
   * ALT has the lowest value in the class because the all-capital names sort ahead of every name
   * that starts with a lower-case letter. Capital A is code 65, while lower-case a is code 97.
   */
  public static final int ALT = 2131427328;
  
  public static final int CTRL = 2131427329;
  
  /**
   * Java names are case-sensitive, so Content (2131427330) and content (2131427525 further down)
   * are two unrelated IDs. A lookup by one never matches an element tagged with the other.
   */
  public static final int Content = 2131427330;
  
  public static final int FUNCTION = 2131427331;
  
  public static final int IconOnLeft = 2131427332;
  
  public static final int IconOnRight = 2131427333;
  
  public static final int ImageOnly = 2131427334;
  
  public static final int META = 2131427335;
  
  public static final int SHIFT = 2131427336;
  
  public static final int SYM = 2131427337;
  
  /**
   * Title (2131427338) sits with the capitalised names at the top. It differs from the lower-case
   * title (2131428123) by 785, so the two cannot be swapped for each other.
   */
  public static final int Title = 2131427338;
  
  public static final int accessibility_action_clickable_span = 2131427339;
  
  /**
   * The 32 accessibility_custom_action_N fields follow string order, not numeric order. Starting
   * from _0 at 2131427340, the sequence runs _1, _10 through _19, then _2, _20 through _29, then
   * _3, _30, _31, and finally _4 through _9. Adding N to the value of _0 therefore does not give
   * _N.
   */
  public static final int accessibility_custom_action_0 = 2131427340;
  
  public static final int accessibility_custom_action_1 = 2131427341;
  
  /**
   * The suffix 10 comes right after 1 because the character '1' followed by '0' sorts before '2'.
   * As a result, _10 is 2131427342, which equals the value of _0 plus 2.
   */
  public static final int accessibility_custom_action_10 = 2131427342;
  
  public static final int accessibility_custom_action_11 = 2131427343;
  
  public static final int accessibility_custom_action_12 = 2131427344;
  
  public static final int accessibility_custom_action_13 = 2131427345;
  
  public static final int accessibility_custom_action_14 = 2131427346;
  
  public static final int accessibility_custom_action_15 = 2131427347;
  
  public static final int accessibility_custom_action_16 = 2131427348;
  
  public static final int accessibility_custom_action_17 = 2131427349;
  
  public static final int accessibility_custom_action_18 = 2131427350;
  
  public static final int accessibility_custom_action_19 = 2131427351;
  
  /**
   * _2 is 2131427352, twelve above _0, because _10 through _19 sort between _1 and _2. Code that
   * builds an ID from an index must use this field, not _0 + 2.
   */
  public static final int accessibility_custom_action_2 = 2131427352;
  
  public static final int accessibility_custom_action_20 = 2131427353;
  
  public static final int accessibility_custom_action_21 = 2131427354;
  
  public static final int accessibility_custom_action_22 = 2131427355;
  
  public static final int accessibility_custom_action_23 = 2131427356;
  
  public static final int accessibility_custom_action_24 = 2131427357;
  
  public static final int accessibility_custom_action_25 = 2131427358;
  
  public static final int accessibility_custom_action_26 = 2131427359;
  
  public static final int accessibility_custom_action_27 = 2131427360;
  
  public static final int accessibility_custom_action_28 = 2131427361;
  
  public static final int accessibility_custom_action_29 = 2131427362;
  
  public static final int accessibility_custom_action_3 = 2131427363;
  
  public static final int accessibility_custom_action_30 = 2131427364;
  
  /**
   * _31 (2131427365) is the largest suffix but not the largest value in the run. _4 through _9
   * follow it, and _9 ends the run at 2131427371.
   */
  public static final int accessibility_custom_action_31 = 2131427365;
  
  public static final int accessibility_custom_action_4 = 2131427366;
  
  public static final int accessibility_custom_action_5 = 2131427367;
  
  public static final int accessibility_custom_action_6 = 2131427368;
  
  public static final int accessibility_custom_action_7 = 2131427369;
  
  public static final int accessibility_custom_action_8 = 2131427370;
  
  /**
   * _9 closes the accessibility run at 2131427371, and account_info_container follows at
   * 2131427372. Any range test meant to cover the 32 actions therefore runs from 2131427340 to
   * 2131427371 inclusive.
   */
  public static final int accessibility_custom_action_9 = 2131427371;
  
  public static final int account_info_container = 2131427372;
  
  /**
   * action0 comes before actionIcon and before action_aspect_ratio. The digit '0' is code 48,
   * capital 'I' is 73 and the underscore is 95, so a digit sorts before a capital, and a capital
   * before an underscore.
   */
  public static final int action0 = 2131427373;
  
  public static final int actionIcon = 2131427374;
  
  public static final int action_aspect_ratio = 2131427375;
  
  public static final int action_bar = 2131427376;
  
  public static final int action_bar_activity_content = 2131427377;
  
  public static final int action_bar_container = 2131427378;
  
  public static final int action_bar_root = 2131427379;
  
  public static final int action_bar_spinner = 2131427380;
  
  public static final int action_bar_subtitle = 2131427381;
  
  public static final int action_bar_title = 2131427382;
  
  public static final int action_change_bitrate = 2131427383;
  
  public static final int action_change_epg = 2131427384;
  
  public static final int action_change_quality = 2131427385;
  
  public static final int action_container = 2131427386;
  
  public static final int action_context_bar = 2131427387;
  
  public static final int action_debug = 2131427388;
  
  public static final int action_divider = 2131427389;
  
  public static final int action_fav_channel = 2131427390;
  
  public static final int action_fragment = 2131427391;
  
  public static final int action_fragment_background = 2131427392;
  
  public static final int action_fragment_root = 2131427393;
  
  public static final int action_image = 2131427394;
  
  public static final int action_live_stream = 2131427395;
  
  public static final int action_menu_divider = 2131427396;
  
  public static final int action_menu_presenter = 2131427397;
  
  public static final int action_mode_bar = 2131427398;
  
  public static final int action_mode_bar_stub = 2131427399;
  
  public static final int action_mode_close_button = 2131427400;
  
  public static final int action_name = 2131427401;
  
  public static final int action_reminder_epg = 2131427402;
  
  public static final int action_restart_stream = 2131427403;
  
  public static final int action_select_channel = 2131427404;
  
  public static final int action_text = 2131427405;
  
  public static final int actions = 2131427406;
  
  public static final int activated = 2131427407;
  
  public static final int activity_chooser_view_content = 2131427408;
  
  public static final int add = 2131427409;
  
  public static final int adjust_height = 2131427410;
  
  public static final int adjust_width = 2131427411;
  
  public static final int ageRating = 2131427412;
  
  public static final int agreement_fragment = 2131427413;
  
  public static final int alertCancelButton = 2131427414;
  
  public static final int alertImage = 2131427415;
  
  public static final int alertProceedButton = 2131427416;
  
  public static final int alertSubTitle = 2131427417;
  
  public static final int alertTitle = 2131427418;
  
  public static final int alert_root_layout = 2131427419;
  
  /**
   * all (2131427420) and always (2131427421) are adjacent because "all" is a prefix of "always". A
   * shorter prefix always sorts first.
   */
  public static final int all = 2131427420;
  
  public static final int always = 2131427421;
  
  public static final int android = 2131427422;
  
  public static final int aosp = 2131427423;
  
  public static final int aospApplyButton = 2131427424;
  
  public static final int aospSwitcher = 2131427425;
  
  public static final int applyServerUrlButton = 2131427426;
  
  public static final int arrowIcon = 2131427427;
  
  public static final int async = 2131427428;
  
  public static final int auto = 2131427429;
  
  public static final int background = 2131427430;
  
  public static final int background_container = 2131427431;
  
  public static final int background_imagein = 2131427432;
  
  public static final int background_imageout = 2131427433;
  
  public static final int bankCardImage = 2131427434;
  
  public static final int bankcard_info_container = 2131427435;
  
  public static final int bannerAgeLimit = 2131427436;
  
  public static final int banner_images = 2131427437;
  
  public static final int banner_info_badge = 2131427438;
  
  public static final int banner_info_content = 2131427439;
  
  public static final int banner_info_title = 2131427440;
  
  /**
   * bar1, bar2 and bar3 take 2131427441 to 2131427443, and barrier follows at 2131427444. Digits
   * sort before lower-case letters, so the numbered bars sit ahead of the longer word.
   */
  public static final int bar1 = 2131427441;
  
  public static final int bar2 = 2131427442;
  
  public static final int bar3 = 2131427443;
  
  public static final int barrier = 2131427444;
  
  public static final int beginning = 2131427445;
  
  public static final int bellIcon = 2131427446;
  
  public static final int blocking = 2131427447;
  
  public static final int blockingButtonsContainer = 2131427448;
  
  public static final int blockingImage = 2131427449;
  
  public static final int blockingSubTitle = 2131427450;
  
  public static final int blockingTitle = 2131427451;
  
  public static final int blocking_fragment = 2131427452;
  
  public static final int blocking_root_layout = 2131427453;
  
  public static final int body = 2131427454;
  
  public static final int bottom = 2131427455;
  
  public static final int bottomGuideline = 2131427456;
  
  public static final int bottom_spacer = 2131427457;
  
  public static final int boughtProductToken = 2131427458;
  
  public static final int browse_container_dock = 2131427459;
  
  public static final int browse_dummy = 2131427460;
  
  public static final int browse_frame = 2131427461;
  
  public static final int browse_grid = 2131427462;
  
  public static final int browse_grid_dock = 2131427463;
  
  public static final int browse_headers = 2131427464;
  
  public static final int browse_headers_dock = 2131427465;
  
  public static final int browse_headers_root = 2131427466;
  
  public static final int browse_title_group = 2131427467;
  
  /**
   * btnDebugInfo (2131427468) and tvDebugInfo (2131428151) share a suffix but are unrelated
   * values, far apart in this list.
   */
  public static final int btnDebugInfo = 2131427468;
  
  public static final int button = 2131427469;
  
  public static final int buttonPanel = 2131427470;
  
  public static final int button_start = 2131427471;
  
  public static final int buyAndConsume = 2131427472;
  
  public static final int buyChannelMainContainer = 2131427473;
  
  public static final int cancel_action = 2131427474;
  
  public static final int cardViewServiceImage = 2131427475;
  
  public static final int card_data_and_cvv_container = 2131427476;
  
  public static final int card_number_container = 2131427477;
  
  public static final int carousel_background = 2131427478;
  
  public static final int center = 2131427479;
  
  public static final int center_horizontal = 2131427480;
  
  public static final int center_vertical = 2131427481;
  
  public static final int chains = 2131427482;
  
  public static final int changeChannelAction = 2131427483;
  
  public static final int channelAvailableInPacket = 2131427484;
  
  public static final int channelAvailableStatus = 2131427485;
  
  public static final int channelBackgroundImageView = 2131427486;
  
  public static final int channelLiveDemoExplanation = 2131427487;
  
  /**
   * channelLogo (2131427488), channel_logo (2131427496) and channel_logo_image (2131427497) are
   * three separate IDs. The two spellings of the same words do not resolve to each other.
   */
  public static final int channelLogo = 2131427488;
  
  public static final int channelPreviewFragment = 2131427489;
  
  public static final int channelSwitcherFragment = 2131427490;
  
  public static final int channel_background = 2131427491;
  
  public static final int channel_description = 2131427492;
  
  public static final int channel_fav_icon = 2131427493;
  
  public static final int channel_info_container = 2131427494;
  
  public static final int channel_lock_icon = 2131427495;
  
  public static final int channel_logo = 2131427496;
  
  public static final int channel_logo_image = 2131427497;
  
  public static final int channel_main_container = 2131427498;
  
  public static final int channel_main_image = 2131427499;
  
  public static final int channel_name = 2131427500;
  
  public static final int channel_not_found = 2131427501;
  
  public static final int channel_number = 2131427502;
  
  public static final int channel_progress = 2131427503;
  
  public static final int channel_title = 2131427504;
  
  /**
   * channelsContainer comes after channel_title. At the first differing character, the underscore
   * (code 95) sorts before 's' (code 115).
   */
  public static final int channelsContainer = 2131427505;
  
  public static final int channelsProgrammesLayout = 2131427506;
  
  public static final int channelsThemesContainer = 2131427507;
  
  public static final int check_box = 2131427508;
  
  public static final int check_box_text = 2131427509;
  
  public static final int checkbox = 2131427510;
  
  /**
   * checked (2131427511) and unchecked (2131428160) are far apart. Sorting splits them by their
   * first letter, so their values are unrelated.
   */
  public static final int checked = 2131427511;
  
  public static final int chronometer = 2131427512;
  
  public static final int clearCacheButton = 2131427513;
  
  public static final int clip_horizontal = 2131427514;
  
  public static final int clip_vertical = 2131427515;
  
  public static final int closeButton = 2131427516;
  
  public static final int collapseActionView = 2131427517;
  
  public static final int collection_title = 2131427518;
  
  public static final int color = 2131427519;
  
  public static final int column = 2131427520;
  
  public static final int comingSoonTitle = 2131427521;
  
  public static final int consume = 2131427522;
  
  public static final int container = 2131427523;
  
  public static final int container_list = 2131427524;
  
  public static final int content = 2131427525;
  
  public static final int contentPanel = 2131427526;
  
  public static final int content_container = 2131427527;
  
  public static final int content_fragment = 2131427528;
  
  public static final int content_frame = 2131427529;
  
  public static final int content_text = 2131427530;
  
  public static final int control_bar = 2131427531;
  
  public static final int controls_card = 2131427532;
  
  public static final int controls_card_right_panel = 2131427533;
  
  public static final int controls_container = 2131427534;
  
  public static final int controls_dock = 2131427535;
  
  public static final int coordinator = 2131427536;
  
  public static final int copyrightHolderIcon = 2131427537;
  
  public static final int current_channel_indicator = 2131427538;
  
  public static final int current_epg_indicator = 2131427539;
  
  public static final int current_epg_name = 2131427540;
  
  public static final int current_time = 2131427541;
  
  public static final int custom = 2131427542;
  
  public static final int customPanel = 2131427543;
  
  public static final int customServerUrl = 2131427544;
  
  public static final int dark = 2131427545;
  
  public static final int date = 2131427546;
  
  public static final int decor_content_parent = 2131427547;
  
  public static final int default_activity_button = 2131427548;
  
  public static final int description = 2131427549;
  
  public static final int description_dock = 2131427550;
  
  public static final int design_bottom_sheet = 2131427551;
  
  public static final int design_menu_item_action_area = 2131427552;
  
  public static final int design_menu_item_action_area_stub = 2131427553;
  
  public static final int design_menu_item_text = 2131427554;
  
  public static final int design_navigation_view = 2131427555;
  
  public static final int details_background_holder = 2131427556;
  
  public static final int details_background_view = 2131427557;
  
  public static final int details_fragment = 2131427558;
  
  public static final int details_fragment_root = 2131427559;
  
  public static final int details_frame = 2131427560;
  
  public static final int details_overview = 2131427561;
  
  public static final int details_overview_actions = 2131427562;
  
  public static final int details_overview_actions_background = 2131427563;
  
  public static final int details_overview_description = 2131427564;
  
  public static final int details_overview_image = 2131427565;
  
  public static final int details_overview_right_panel = 2131427566;
  
  public static final int details_root = 2131427567;
  
  public static final int details_rows_dock = 2131427568;
  
  public static final int deviceImage = 2131427569;
  
  public static final int deviceName = 2131427570;
  
  public static final int deviceType = 2131427571;
  
  public static final int device_info_container = 2131427572;
  
  public static final int dialog_button = 2131427573;
  
  public static final int dimensions = 2131427574;
  
  public static final int direct = 2131427575;
  
  public static final int disableHome = 2131427576;
  
  public static final int drop = 2131427577;
  
  public static final int dummy = 2131427578;
  
  public static final int edit_query = 2131427579;
  
  public static final int edit_text = 2131427580;
  
  public static final int edit_text_frame = 2131427581;
  
  public static final int edit_text_with_progress = 2131427582;
  
  public static final int email = 2131427583;
  
  public static final int end = 2131427584;
  
  public static final int endDateLabel = 2131427585;
  
  public static final int end_padder = 2131427586;
  
  public static final int enterAlways = 2131427587;
  
  public static final int enterAlwaysCollapsed = 2131427588;
  
  public static final int epgActions = 2131427589;
  
  public static final int epgAge = 2131427590;
  
  public static final int epgArchiveChannelLabel = 2131427591;
  
  public static final int epgArchiveNotAvailableContainer = 2131427592;
  
  public static final int epgBackground = 2131427593;
  
  public static final int epgBackgroundImage = 2131427594;
  
  public static final int epgContainer = 2131427595;
  
  public static final int epgDescription = 2131427596;
  
  public static final int epgFragmentContainer = 2131427597;
  
  public static final int epgGenre = 2131427598;
  
  public static final int epgListContainer = 2131427599;
  
  /**
   * epgName (2131427600) and epg_name (2131427611) differ by 11. The capitalised spelling sorts
   * first because 'N' is code 78, below the underscore.
   */
  public static final int epgName = 2131427600;
  
  public static final int epgTime = 2131427601;
  
  public static final int epgTimeInterval = 2131427602;
  
  public static final int epg_action_root = 2131427603;
  
  public static final int epg_badge = 2131427604;
  
  public static final int epg_date_text = 2131427605;
  
  public static final int epg_details_fragment = 2131427606;
  
  public static final int epg_fragment = 2131427607;
  
  public static final int epg_genre = 2131427608;
  
  public static final int epg_logo = 2131427609;
  
  public static final int epg_main_image = 2131427610;
  
  public static final int epg_name = 2131427611;
  
  public static final int epg_progress = 2131427612;
  
  public static final int epg_start_time = 2131427613;
  
  public static final int epg_time = 2131427614;
  
  public static final int epg_title = 2131427615;
  
  public static final int epg_type = 2131427616;
  
  /**
   * epgsContainerProgressBar is the last of the epg names, after every epg_ name, for the same
   * underscore-before-lower-case rule. The episode_ names follow it.
   */
  public static final int epgsContainerProgressBar = 2131427617;
  
  public static final int episode_description = 2131427618;
  
  public static final int episode_details_fragment = 2131427619;
  
  public static final int episode_foreground_image = 2131427620;
  
  public static final int episode_image = 2131427621;
  
  public static final int episode_progress = 2131427622;
  
  public static final int episode_title = 2131427623;
  
  public static final int errorFragmentAdditionalMessage = 2131427624;
  
  public static final int errorFragmentImage = 2131427625;
  
  public static final int errorFragmentMainMessage = 2131427626;
  
  public static final int errorFragmentRetryButton = 2131427627;
  
  public static final int error_frame = 2131427628;
  
  public static final int error_root_layout = 2131427629;
  
  public static final int exitUntilCollapsed = 2131427630;
  
  /**
   * The exo_ names form one contiguous run of 24 values, from exo_ad_overlay at 2131427631 to
   * exo_track_selection_view at 2131427654.
   */
  public static final int exo_ad_overlay = 2131427631;
  
  public static final int exo_artwork = 2131427632;
  
  public static final int exo_aspect_ratio = 2131427633;
  
  public static final int exo_buffering = 2131427634;
  
  public static final int exo_content_frame = 2131427635;
  
  public static final int exo_controller = 2131427636;
  
  public static final int exo_controller_placeholder = 2131427637;
  
  public static final int exo_duration = 2131427638;
  
  public static final int exo_error_message = 2131427639;
  
  public static final int exo_ffwd = 2131427640;
  
  public static final int exo_next = 2131427641;
  
  public static final int exo_overlay = 2131427642;
  
  public static final int exo_pause = 2131427643;
  
  public static final int exo_play = 2131427644;
  
  public static final int exo_play_pause = 2131427645;
  
  public static final int exo_position = 2131427646;
  
  public static final int exo_prev = 2131427647;
  
  public static final int exo_progress = 2131427648;
  
  public static final int exo_repeat_toggle = 2131427649;
  
  public static final int exo_rew = 2131427650;
  
  public static final int exo_shuffle = 2131427651;
  
  public static final int exo_shutter = 2131427652;
  
  public static final int exo_subtitles = 2131427653;
  
  public static final int exo_track_selection_view = 2131427654;
  
  public static final int expand_activities_button = 2131427655;
  
  public static final int expanded_menu = 2131427656;
  
  public static final int extra = 2131427657;
  
  public static final int extra_badge = 2131427658;
  
  public static final int fade_out_edge = 2131427659;
  
  public static final int fill = 2131427660;
  
  public static final int fill_horizontal = 2131427661;
  
  public static final int fill_vertical = 2131427662;
  
  public static final int filled = 2131427663;
  
  public static final int filter_item_indicator = 2131427664;
  
  public static final int filter_item_text = 2131427665;
  
  public static final int filter_loading_progress_bar = 2131427666;
  
  public static final int filter_title = 2131427667;
  
  public static final int fit = 2131427668;
  
  public static final int fixed = 2131427669;
  
  public static final int fixedWeight = 2131427670;
  
  public static final int fixedWidth = 2131427671;
  
  public static final int fixed_height = 2131427672;
  
  public static final int fixed_width = 2131427673;
  
  public static final int foreground_container = 2131427674;
  
  public static final int forever = 2131427675;
  
  public static final int frameLayout = 2131427676;
  
  public static final int ghost_view = 2131427677;
  
  public static final int glide_custom_view_target_tag = 2131427678;
  
  public static final int gone = 2131427679;
  
  public static final int grid_container = 2131427680;
  
  public static final int grid_frame = 2131427681;
  
  /**
   * groupBackward (2131427682) and groupForward (2131427683) are adjacent because 'B' sorts before
   * 'F'. The same holds for rewindBackward/rewindForward and textBackward/textForward further
   * down.
   */
  public static final int groupBackward = 2131427682;
  
  public static final int groupForward = 2131427683;
  
  public static final int group_divider = 2131427684;
  
  public static final int groups = 2131427685;
  
  public static final int guidance_bottom_text = 2131427686;
  
  public static final int guidance_breadcrumb = 2131427687;
  
  public static final int guidance_container = 2131427688;
  
  public static final int guidance_description = 2131427689;
  
  public static final int guidance_footer = 2131427690;
  
  public static final int guidance_icon = 2131427691;
  
  public static final int guidance_title = 2131427692;
  
  public static final int guided_step_container = 2131427693;
  
  /**
   * The guidedactions_ names run without a gap for 17 values, from 2131427694 to 2131427710. The
   * guidedstep_ names come right after, from 2131427711.
   */
  public static final int guidedactions_activator_item = 2131427694;
  
  public static final int guidedactions_content = 2131427695;
  
  public static final int guidedactions_content2 = 2131427696;
  
  public static final int guidedactions_item_checkmark = 2131427697;
  
  public static final int guidedactions_item_chevron = 2131427698;
  
  public static final int guidedactions_item_content = 2131427699;
  
  public static final int guidedactions_item_description = 2131427700;
  
  public static final int guidedactions_item_icon = 2131427701;
  
  public static final int guidedactions_item_title = 2131427702;
  
  public static final int guidedactions_list = 2131427703;
  
  public static final int guidedactions_list2 = 2131427704;
  
  public static final int guidedactions_list_background = 2131427705;
  
  public static final int guidedactions_list_background2 = 2131427706;
  
  public static final int guidedactions_root = 2131427707;
  
  public static final int guidedactions_root2 = 2131427708;
  
  public static final int guidedactions_sub_list = 2131427709;
  
  public static final int guidedactions_sub_list_background = 2131427710;
  
  public static final int guidedstep_background = 2131427711;
  
  public static final int guidedstep_background_view_root = 2131427712;
  
  public static final int guidedstep_root = 2131427713;
  
  public static final int guideline = 2131427714;
  
  public static final int guideline_alert_buttons_bottom = 2131427715;
  
  public static final int guideline_base = 2131427716;
  
  public static final int guideline_center_vertical = 2131427717;
  
  public static final int guideline_channels_top = 2131427718;
  
  public static final int guideline_end = 2131427719;
  
  public static final int guideline_movies_top = 2131427720;
  
  public static final int guideline_start = 2131427721;
  
  public static final int header_container = 2131427722;
  
  public static final int header_icon = 2131427723;
  
  public static final int header_label = 2131427724;
  
  public static final int header_layout = 2131427725;
  
  public static final int help_fragment_item_text = 2131427726;
  
  public static final int help_fragment_sub_item_text = 2131427727;
  
  public static final int home = 2131427728;
  
  public static final int homeAsUp = 2131427729;
  
  public static final int horizontal = 2131427730;
  
  public static final int horizontalProgress = 2131427731;
  
  public static final int hovercard_panel = 2131427732;
  
  public static final int icon = 2131427733;
  
  public static final int icon_error = 2131427734;
  
  public static final int icon_group = 2131427735;
  
  public static final int icon_only = 2131427736;
  
  public static final int ifRoom = 2131427737;
  
  public static final int image = 2131427738;
  
  public static final int imageView = 2131427739;
  
  public static final int info = 2131427740;
  
  public static final int infoOver = 2131427741;
  
  public static final int infoUnder = 2131427742;
  
  public static final int infoUnderWithExtra = 2131427743;
  
  public static final int info_field = 2131427744;
  
  public static final int info_layout = 2131427745;
  
  public static final int initial = 2131427746;
  
  public static final int invisible = 2131427747;
  
  public static final int is_favorite = 2131427748;
  
  public static final int italic = 2131427749;
  
  public static final int item_touch_helper_previous_elevation = 2131427750;
  
  public static final int iv_background = 2131427751;
  
  public static final int iv_epg_live = 2131427752;
  
  public static final int iv_lock = 2131427753;
  
  public static final int iv_logo = 2131427754;
  
  public static final int iv_viewed = 2131427755;
  
  public static final int label = 2131427756;
  
  public static final int labeled = 2131427757;
  
  public static final int largeLabel = 2131427758;
  
  public static final int layout_background = 2131427759;
  
  public static final int layout_progress = 2131427760;
  
  public static final int layout_progress_holder = 2131427761;
  
  public static final int layout_secondary_progress = 2131427762;
  
  /**
   * The lb_ names form one run of 32 values, from lb_action_button at 2131427763 to
   * lb_slide_transition_value at 2131427794.
   */
  public static final int lb_action_button = 2131427763;
  
  public static final int lb_control_closed_captioning = 2131427764;
  
  public static final int lb_control_fast_forward = 2131427765;
  
  public static final int lb_control_fast_rewind = 2131427766;
  
  public static final int lb_control_high_quality = 2131427767;
  
  public static final int lb_control_more_actions = 2131427768;
  
  public static final int lb_control_picture_in_picture = 2131427769;
  
  public static final int lb_control_play_pause = 2131427770;
  
  public static final int lb_control_repeat = 2131427771;
  
  public static final int lb_control_shuffle = 2131427772;
  
  public static final int lb_control_skip_next = 2131427773;
  
  public static final int lb_control_skip_previous = 2131427774;
  
  public static final int lb_control_thumbs_down = 2131427775;
  
  public static final int lb_control_thumbs_up = 2131427776;
  
  public static final int lb_details_description_body = 2131427777;
  
  public static final int lb_details_description_subtitle = 2131427778;
  
  public static final int lb_details_description_title = 2131427779;
  
  public static final int lb_focus_animator = 2131427780;
  
  public static final int lb_guidedstep_background = 2131427781;
  
  public static final int lb_parallax_source = 2131427782;
  
  public static final int lb_results_frame = 2131427783;
  
  public static final int lb_row_container_header_dock = 2131427784;
  
  public static final int lb_search_bar = 2131427785;
  
  public static final int lb_search_bar_badge = 2131427786;
  
  public static final int lb_search_bar_items = 2131427787;
  
  public static final int lb_search_bar_speech_orb = 2131427788;
  
  public static final int lb_search_frame = 2131427789;
  
  public static final int lb_search_text_editor = 2131427790;
  
  public static final int lb_shadow_focused = 2131427791;
  
  public static final int lb_shadow_impl = 2131427792;
  
  public static final int lb_shadow_normal = 2131427793;
  
  public static final int lb_slide_transition_value = 2131427794;
  
  public static final int left = 2131427795;
  
  public static final int leftButton = 2131427796;
  
  public static final int leftGuideline = 2131427797;
  
  public static final int leftRipple = 2131427798;
  
  public static final int light = 2131427799;
  
  /**
   * line1 and line3 have adjacent values, 2131427800 and 2131427801. The digit in a name says
   * nothing about its distance from a similar name, so line3 is line1 plus one.
   */
  public static final int line1 = 2131427800;
  
  public static final int line3 = 2131427801;
  
  public static final int listMode = 2131427802;
  
  public static final int list_item = 2131427803;
  
  public static final int live = 2131427804;
  
  public static final int liveDemoExplanation = 2131427805;
  
  public static final int loadProductsCheckbox = 2131427806;
  
  public static final int loadPurchases = 2131427807;
  
  public static final int loadPurchasesDetails = 2131427808;
  
  /**
   * lockIcon (2131427809) comes before lock_icon (2131427810). The two values differ by one, but
   * they remain separate IDs.
   */
  public static final int lockIcon = 2131427809;
  
  public static final int lock_icon = 2131427810;
  
  public static final int lockedChannelContainer = 2131427811;
  
  public static final int lockedChannelDescription = 2131427812;
  
  public static final int lockedChannelServiceName = 2131427813;
  
  /**
   * logHttpRequestBody, log_item_text, log_record and login_item_text follow each other from
   * 2131427814. "log_" sorts before "logi" because the underscore is code 95 and 'i' is 105.
   */
  public static final int logHttpRequestBody = 2131427814;
  
  public static final int log_item_text = 2131427815;
  
  public static final int log_record = 2131427816;
  
  public static final int login_item_text = 2131427817;
  
  public static final int login_welcome_message = 2131427818;
  
  public static final int logo = 2131427819;
  
  public static final int main = 2131427820;
  
  public static final int mainContainer = 2131427821;
  
  public static final int mainOnly = 2131427822;
  
  public static final int main_activity_progress_bar = 2131427823;
  
  public static final int main_browse_fragment = 2131427824;
  
  public static final int main_icon = 2131427825;
  
  public static final int main_image = 2131427826;
  
  public static final int masked = 2131427827;
  
  public static final int maxLines = 2131427828;
  
  public static final int mediaActions = 2131427829;
  
  public static final int mediaAge = 2131427830;
  
  public static final int mediaDescriptionBackground = 2131427831;
  
  public static final int mediaDescriptionBackgroundImage = 2131427832;
  
  public static final int mediaImage = 2131427833;
  
  public static final int mediaInfo = 2131427834;
  
  public static final int mediaItemActionsContainer = 2131427835;
  
  public static final int mediaItemDetails = 2131427836;
  
  public static final int mediaItemDuration = 2131427837;
  
  public static final int mediaItemName = 2131427838;
  
  public static final int mediaItemNumberViewFlipper = 2131427839;
  
  public static final int mediaItemRow = 2131427840;
  
  public static final int mediaListHeader = 2131427841;
  
  public static final int mediaName = 2131427842;
  
  public static final int mediaRowSelector = 2131427843;
  
  public static final int mediaRowSeparator = 2131427844;
  
  /**
   * mediaTitle (2131427845) ends the capitalised media names. media_actions (2131427846) begins
   * the underscore ones, since 'T' sorts before the underscore.
   */
  public static final int mediaTitle = 2131427845;
  
  public static final int media_actions = 2131427846;
  
  public static final int media_item_detail_text = 2131427847;
  
  public static final int media_item_details_fragment = 2131427848;
  
  public static final int media_item_image = 2131427849;
  
  public static final int media_item_info = 2131427850;
  
  public static final int media_item_label = 2131427851;
  
  public static final int media_item_progress = 2131427852;
  
  public static final int media_item_rating = 2131427853;
  
  public static final int media_item_title = 2131427854;
  
  public static final int media_positions_fragment = 2131427855;
  
  public static final int media_view_details_fragment = 2131427856;
  
  public static final int message = 2131427857;
  
  public static final int middle = 2131427858;
  
  public static final int mini = 2131427859;
  
  public static final int more_actions_dock = 2131427860;
  
  public static final int mtrl_child_content_container = 2131427861;
  
  public static final int mtrl_internal_children_alpha_tag = 2131427862;
  
  public static final int multiply = 2131427863;
  
  public static final int my_screen_tutorial_login_button = 2131427864;
  
  public static final int name = 2131427865;
  
  public static final int navigation_header_container = 2131427866;
  
  public static final int navigator_container = 2131427867;
  
  public static final int never = 2131427868;
  
  public static final int new_profile_edit_view = 2131427869;
  
  public static final int new_profile_hint = 2131427870;
  
  public static final int new_profile_input_profile_name = 2131427871;
  
  public static final int new_profile_progress_bar = 2131427872;
  
  public static final int nextButton = 2131427873;
  
  public static final int nextButtonText = 2131427874;
  
  public static final int no_purchase_histories_text = 2131427875;
  
  public static final int none = 2131427876;
  
  public static final int normal = 2131427877;
  
  public static final int notificationTitle = 2131427878;
  
  public static final int notification_background = 2131427879;
  
  public static final int notification_main_column = 2131427880;
  
  public static final int notification_main_column_container = 2131427881;
  
  /**
   * off (2131427882) precedes on (2131427883) because 'f' sorts before 'n'. The pair is adjacent
   * only because no other name falls between them.
   */
  public static final int off = 2131427882;
  
  public static final int on = 2131427883;
  
  public static final int onboarding_fragment_root = 2131427884;
  
  public static final int one = 2131427885;
  
  public static final int openPurchaseActivity = 2131427886;
  
  public static final int outline = 2131427887;
  
  public static final int packed = 2131427888;
  
  public static final int pageIndicatorView = 2131427889;
  
  public static final int page_container = 2131427890;
  
  public static final int page_indicator = 2131427891;
  
  public static final int parallax = 2131427892;
  
  public static final int parent = 2131427893;
  
  public static final int parentPanel = 2131427894;
  
  public static final int parent_matrix = 2131427895;
  
  public static final int paused = 2131427896;
  
  public static final int payment_info_fragment_item_text = 2131427897;
  
  public static final int payment_info_fragment_sub_item_text = 2131427898;
  
  public static final int payment_info_item_purchase_canceled_text = 2131427899;
  
  public static final int percent = 2131427900;
  
  public static final int picker = 2131427901;
  
  public static final int pin = 2131427902;
  
  public static final int platformRadioGroup = 2131427903;
  
  public static final int playback_controls_dock = 2131427904;
  
  public static final int playback_error_group = 2131427905;
  
  public static final int playback_error_icon = 2131427906;
  
  public static final int playback_error_noise = 2131427907;
  
  public static final int playback_error_text = 2131427908;
  
  public static final int playback_fragment = 2131427909;
  
  public static final int playback_fragment_background = 2131427910;
  
  public static final int playback_fragment_root = 2131427911;
  
  public static final int playback_progress = 2131427912;
  
  public static final int playerArtwork = 2131427913;
  
  public static final int playerBigControls = 2131427914;
  
  public static final int playerContentFrame = 2131427915;
  
  public static final int playerController = 2131427916;
  
  public static final int playerControllerPlaceholder = 2131427917;
  
  public static final int playerControls = 2131427918;
  
  public static final int playerControlsOverlay = 2131427919;
  
  public static final int playerProgress = 2131427920;
  
  public static final int playerView = 2131427921;
  
  public static final int playing = 2131427922;
  
  public static final int playing_indicator = 2131427923;
  
  public static final int previewProgressBar = 2131427924;
  
  public static final int previewTimer = 2131427925;
  
  public static final int preview_image = 2131427926;
  
  public static final int program_name = 2131427927;
  
  public static final int program_progress = 2131427928;
  
  public static final int program_start_time = 2131427929;
  
  public static final int program_type = 2131427930;
  
  /**
   * progress, progressBar and progress_bar take 2131427931 to 2131427933. The bare word comes
   * first as a prefix, then the capital 'B', then the underscore.
   */
  public static final int progress = 2131427931;
  
  public static final int progressBar = 2131427932;
  
  public static final int progress_bar = 2131427933;
  
  public static final int progress_bar_video = 2131427934;
  
  public static final int progress_circular = 2131427935;
  
  public static final int progress_horizontal = 2131427936;
  
  public static final int promoLabel = 2131427937;
  
  public static final int purchaseActionAmount = 2131427938;
  
  public static final int purchaseActionCardNumber = 2131427939;
  
  public static final int purchaseActionIcon = 2131427940;
  
  public static final int purchaseActionMain = 2131427941;
  
  public static final int purchaseActionTitle = 2131427942;
  
  public static final int purchaseAmount = 2131427943;
  
  public static final int purchaseBuyBtn = 2131427944;
  
  public static final int purchaseDescription = 2131427945;
  
  public static final int purchaseFragment = 2131427946;
  
  public static final int purchaseHistoryContainer = 2131427947;
  
  public static final int purchaseHistoryTitle = 2131427948;
  
  public static final int purchaseIcon = 2131427949;
  
  public static final int purchaseList = 2131427950;
  
  public static final int purchaseOptions = 2131427951;
  
  public static final int purchaseStatusText = 2131427952;
  
  public static final int purchaseTitle = 2131427953;
  
  public static final int purchase_item_info = 2131427954;
  
  public static final int purchase_now = 2131427955;
  
  public static final int purchase_option_price = 2131427956;
  
  public static final int purchase_option_quality = 2131427957;
  
  public static final int purchase_option_title = 2131427958;
  
  public static final int purchase_options = 2131427959;
  
  public static final int purchase_options_fragment = 2131427960;
  
  public static final int push = 2131427961;
  
  public static final int pushMessage = 2131427962;
  
  public static final int pushNotification = 2131427963;
  
  public static final int pushToken = 2131427964;
  
  public static final int qrCode = 2131427965;
  
  public static final int radio = 2131427966;
  
  public static final int radioGroup = 2131427967;
  
  public static final int recommendationTitle = 2131427968;
  
  public static final int relativeLayout = 2131427969;
  
  public static final int remainingTimeBeforeStart = 2131427970;
  
  public static final int rememberPin = 2131427971;
  
  public static final int rememberPinText = 2131427972;
  
  public static final int reminderTitle = 2131427973;
  
  public static final int resetPinText = 2131427974;
  
  public static final int restartAppButton = 2131427975;
  
  public static final int restartAppErrorCode = 2131427976;
  
  /**
   * rewindBackward (2131427977) and rewindForward (2131427978) are adjacent, like the group and
   * text pairs, because 'B' sorts before 'F'.
   */
  public static final int rewindBackward = 2131427977;
  
  public static final int rewindForward = 2131427978;
  
  public static final int right = 2131427979;
  
  public static final int rightButton = 2131427980;
  
  public static final int rightGuideline = 2131427981;
  
  public static final int rightRipple = 2131427982;
  
  public static final int right_icon = 2131427983;
  
  public static final int right_side = 2131427984;
  
  public static final int ripple = 2131427985;
  
  public static final int rl_channel_logo = 2131427986;
  
  public static final int row_container = 2131427987;
  
  public static final int row_content = 2131427988;
  
  public static final int row_header = 2131427989;
  
  public static final int row_header_description = 2131427990;
  
  public static final int save_image_matrix = 2131427991;
  
  public static final int save_non_transition_alpha = 2131427992;
  
  public static final int save_scale_type = 2131427993;
  
  public static final int scale = 2131427994;
  
  public static final int scale_frame = 2131427995;
  
  public static final int screen = 2131427996;
  
  public static final int scroll = 2131427997;
  
  public static final int scrollIndicatorDown = 2131427998;
  
  public static final int scrollIndicatorUp = 2131427999;
  
  public static final int scrollView = 2131428000;
  
  public static final int scrollable = 2131428001;
  
  public static final int search_badge = 2131428002;
  
  public static final int search_bar = 2131428003;
  
  public static final int search_button = 2131428004;
  
  public static final int search_close_btn = 2131428005;
  
  public static final int search_edit_frame = 2131428006;
  
  public static final int search_fragment = 2131428007;
  
  public static final int search_go_btn = 2131428008;
  
  public static final int search_mag_icon = 2131428009;
  
  public static final int search_orb = 2131428010;
  
  public static final int search_plate = 2131428011;
  
  public static final int search_src_text = 2131428012;
  
  public static final int search_voice_btn = 2131428013;
  
  public static final int season_description = 2131428014;
  
  public static final int season_subtitle = 2131428015;
  
  public static final int season_title = 2131428016;
  
  public static final int secondary_controls_dock = 2131428017;
  
  public static final int select_dialog_listview = 2131428018;
  
  public static final int selected = 2131428019;
  
  public static final int separate_time = 2131428020;
  
  public static final int separator = 2131428021;
  
  public static final int serviceActions = 2131428022;
  
  public static final int serviceActiveStatus = 2131428023;
  
  public static final int serviceCanBeCancelled = 2131428024;
  
  public static final int serviceCardHolder = 2131428025;
  
  public static final int serviceCompositionButton = 2131428026;
  
  public static final int serviceCompositionDescription = 2131428027;
  
  public static final int serviceContent = 2131428028;
  
  public static final int serviceDescriptionBackground = 2131428029;
  
  public static final int serviceDescriptionBackgroundImage = 2131428030;
  
  public static final int serviceFullDesc = 2131428031;
  
  public static final int serviceIcon = 2131428032;
  
  public static final int serviceImage = 2131428033;
  
  public static final int serviceLogo = 2131428034;
  
  public static final int serviceName = 2131428035;
  
  public static final int servicePriceDescription = 2131428036;
  
  public static final int serviceStatus = 2131428037;
  
  public static final int serviceStatusIcon = 2131428038;
  
  public static final int serviceStatusLabel = 2131428039;
  
  public static final int serviceTitle = 2131428040;
  
  public static final int service_background_image = 2131428041;
  
  public static final int service_channels_group = 2131428042;
  
  public static final int service_channels_icon = 2131428043;
  
  public static final int service_channels_subtitle = 2131428044;
  
  public static final int service_channels_title = 2131428045;
  
  public static final int service_condition = 2131428046;
  
  public static final int service_container = 2131428047;
  
  public static final int service_content = 2131428048;
  
  public static final int service_details_fragment = 2131428049;
  
  public static final int service_logo = 2131428050;
  
  public static final int service_motto = 2131428051;
  
  public static final int service_movies_group = 2131428052;
  
  public static final int service_movies_icon = 2131428053;
  
  public static final int service_movies_subtitle = 2131428054;
  
  public static final int service_movies_title = 2131428055;
  
  public static final int service_name = 2131428056;
  
  public static final int service_price = 2131428057;
  
  public static final int service_promo_label = 2131428058;
  
  public static final int settings_container = 2131428059;
  
  public static final int shortcut = 2131428060;
  
  public static final int showCustom = 2131428061;
  
  public static final int showHome = 2131428062;
  
  public static final int showTitle = 2131428063;
  
  public static final int show_more = 2131428064;
  
  public static final int skipButton = 2131428065;
  
  public static final int skipNext = 2131428066;
  
  public static final int skipPrev = 2131428067;
  
  public static final int slide = 2131428068;
  
  public static final int smallLabel = 2131428069;
  
  public static final int snackbar_action = 2131428070;
  
  public static final int snackbar_text = 2131428071;
  
  public static final int snap = 2131428072;
  
  public static final int snapMargins = 2131428073;
  
  public static final int spacer = 2131428074;
  
  public static final int spherical_view = 2131428075;
  
  public static final int split_action_bar = 2131428076;
  
  public static final int spread = 2131428077;
  
  public static final int spread_inside = 2131428078;
  
  public static final int src_atop = 2131428079;
  
  public static final int src_in = 2131428080;
  
  public static final int src_over = 2131428081;
  
  public static final int standard = 2131428082;
  
  public static final int start = 2131428083;
  
  public static final int statusLabel = 2131428084;
  
  public static final int status_bar_latest_event_content = 2131428085;
  
  public static final int stretch = 2131428086;
  
  public static final int submenuarrow = 2131428087;
  
  public static final int submit_area = 2131428088;
  
  public static final int subscribe = 2131428089;
  
  public static final int subtitle = 2131428090;
  
  public static final int subtitle_text = 2131428091;
  
  /**
   * surfaceView (2131428092) and surface_view (2131428093) are two IDs one apart. Using the wrong
   * spelling addresses a different element.
   */
  public static final int surfaceView = 2131428092;
  
  public static final int surface_view = 2131428093;
  
  public static final int swap = 2131428094;
  
  public static final int tabMode = 2131428095;
  
  public static final int tab_title = 2131428096;
  
  /**
   * The tag_ names occupy eight consecutive values, from 2131428097 to 2131428104, and
   * termsContainer follows them.
   */
  public static final int tag_accessibility_actions = 2131428097;
  
  public static final int tag_accessibility_clickable_spans = 2131428098;
  
  public static final int tag_accessibility_heading = 2131428099;
  
  public static final int tag_accessibility_pane_title = 2131428100;
  
  public static final int tag_screen_reader_focusable = 2131428101;
  
  public static final int tag_transition_group = 2131428102;
  
  public static final int tag_unhandled_key_event_manager = 2131428103;
  
  public static final int tag_unhandled_key_listeners = 2131428104;
  
  public static final int termsContainer = 2131428105;
  
  public static final int termsText = 2131428106;
  
  /**
   * text (2131428107) comes before text2 (2131428108) as a prefix, and text2 comes before
   * textBackward because '2' is code 50 and 'B' is 66.
   */
  public static final int text = 2131428107;
  
  public static final int text2 = 2131428108;
  
  public static final int textBackward = 2131428109;
  
  public static final int textForward = 2131428110;
  
  public static final int textSpacerNoButtons = 2131428111;
  
  public static final int textSpacerNoTitle = 2131428112;
  
  public static final int textStart = 2131428113;
  
  public static final int text_input_password_toggle = 2131428114;
  
  public static final int textinput_counter = 2131428115;
  
  public static final int textinput_error = 2131428116;
  
  public static final int textinput_helper_text = 2131428117;
  
  /**
   * textureView (2131428118) and texture_view (2131428119) follow the same
   * capital-before-underscore order as the surface pair above.
   */
  public static final int textureView = 2131428118;
  
  public static final int texture_view = 2131428119;
  
  public static final int thinWorm = 2131428120;
  
  public static final int thumbs_row = 2131428121;
  
  public static final int time = 2131428122;
  
  /**
   * title (2131428123) opens a run of title names. The capitalised Title is not part of it; it
   * sits near the top of the class.
   */
  public static final int title = 2131428123;
  
  public static final int titleDividerNoCustom = 2131428124;
  
  public static final int title_badge = 2131428125;
  
  public static final int title_description = 2131428126;
  
  public static final int title_orb = 2131428127;
  
  public static final int title_template = 2131428128;
  
  public static final int title_text = 2131428129;
  
  public static final int title_view = 2131428130;
  
  public static final int toast_icon = 2131428131;
  
  public static final int toast_root = 2131428132;
  
  public static final int toast_text = 2131428133;
  
  public static final int top = 2131428134;
  
  public static final int topGuideline = 2131428135;
  
  public static final int topPanel = 2131428136;
  
  public static final int total_time = 2131428137;
  
  public static final int touch_outside = 2131428138;
  
  public static final int transitionPosition = 2131428139;
  
  public static final int transition_current_scene = 2131428140;
  
  public static final int transition_layout_save = 2131428141;
  
  public static final int transition_position = 2131428142;
  
  public static final int transition_scene_layoutid_cache = 2131428143;
  
  public static final int transition_transform = 2131428144;
  
  public static final int transport_row = 2131428145;
  
  public static final int tutorial_content = 2131428146;
  
  public static final int tutorial_image = 2131428147;
  
  public static final int tutorial_page_indicator = 2131428148;
  
  public static final int tutorial_title = 2131428149;
  
  public static final int tutorial_view_pager = 2131428150;
  
  public static final int tvDebugInfo = 2131428151;
  
  public static final int tvPlayerFragment = 2131428152;
  
  public static final int tvPlayerHider = 2131428153;
  
  public static final int tv_bottom = 2131428154;
  
  public static final int tv_description = 2131428155;
  
  public static final int tv_epg_live = 2131428156;
  
  public static final int tv_live = 2131428157;
  
  public static final int tv_subtitle = 2131428158;
  
  public static final int tv_title = 2131428159;
  
  public static final int unchecked = 2131428160;
  
  public static final int uniform = 2131428161;
  
  public static final int unlabeled = 2131428162;
  
  public static final int up = 2131428163;
  
  /**
   * useCustomServer, useDemoServer, usePreprodServer and useProdServer are not one contiguous run.
   * useLogo sorts between them at 2131428166, so the server names take 2131428164, 2131428165,
   * 2131428167 and 2131428168.
   */
  public static final int useCustomServer = 2131428164;
  
  public static final int useDemoServer = 2131428165;
  
  public static final int useLogo = 2131428166;
  
  public static final int usePreprodServer = 2131428167;
  
  public static final int useProdServer = 2131428168;
  
  public static final int vShadow = 2131428169;
  
  public static final int vertical = 2131428170;
  
  public static final int videoPlaceholder = 2131428171;
  
  public static final int videoView = 2131428172;
  
  public static final int video_surface = 2131428173;
  
  public static final int video_surface_container = 2131428174;
  
  public static final int view = 2131428175;
  
  public static final int viewPager = 2131428176;
  
  public static final int view_offset_helper = 2131428177;
  
  public static final int visible = 2131428178;
  
  public static final int vmxVersion = 2131428179;
  
  public static final int volumeBrightnessControl = 2131428180;
  
  public static final int volumeBrightnessControlIcon = 2131428181;
  
  public static final int volumeBrightnessControlProgressbar = 2131428182;
  
  public static final int watchButton = 2131428183;
  
  public static final int watch_all_text = 2131428184;
  
  public static final int when_playing = 2131428185;
  
  public static final int wide = 2131428186;
  
  public static final int withText = 2131428187;
  
  public static final int worm = 2131428188;
  
  public static final int wrap = 2131428189;
  
  public static final int wrap_content = 2131428190;
  
  public static final int wrong_input = 2131428191;
  
  /**
   * zoom has the highest value, 2131428192. That is 864 above ALT, which matches 865 fields
   * stepping by one.
   */
  public static final int zoom = 2131428192;
}
