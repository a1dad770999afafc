/*
 * Color, drawable and style ids, each kept in an int array indexed by theme number. Arrays with
 * three entries cover three themes, index 0 to 2. Arrays with one entry hold only the first
 * theme's id, so any index other than 0 throws ArrayIndexOutOfBoundsException.
 */
package mobi.valvovik.manager.interfaces;

import mobi.valvovik.manager.R;

public interface ConstantStyle {
    /**
     * One background color per theme, index 0 to 2.
     */
    int[] COLOR_BACKGROUND            = new int[] {R.color.theme_1_color_background,
            R.color.theme_2_color_background, R.color.theme_3_color_background};
    /**
     * Single entry, so index 0 is the only valid one.
     */
    int[] COLOR_BUTTON_BACKGROUND     = new int[] {R.color.theme_1_color_button_background};
    /**
     * Three entries, one list background per theme.
     */
    int[] COLOR_BACKGROUND_LIST       = new int[] {R.color.theme_1_color_background_list,
            R.color.theme_2_color_background_list, R.color.theme_3_color_background_list};
    /**
     * Three entries, one list item background per theme.
     */
    int[] COLOR_BACKGROUND_ITEM_LIST  = new int[] {R.color.theme_1_color_bg_list_item,
            R.color.theme_2_color_bg_list_item, R.color.theme_3_color_bg_list_item};

    /**
     * Index 2 reuses the theme 2 color, so the second and third themes share it. The same holds
     * for COLOR_IMAGE through COLOR_TEXT, but not for COLOR_DOWNLOAD_GROUP or COLOR_LINE, which
     * have their own third-theme ids.
     */
    int[] COLOR_AUDIO                 = new int[] {R.color.theme_1_color_audio,
            R.color.theme_2_color_audio, R.color.theme_2_color_audio};
    /**
     * Here index 2 has its own third-theme color.
     */
    int[] COLOR_DOWNLOAD_GROUP        = new int[] {R.color.theme_1_color_download,
            R.color.theme_2_color_download, R.color.theme_3_color_download};
    int[] COLOR_LINE                  = new int[] {R.color.theme_1_color_line,
            R.color.theme_2_color_line, R.color.theme_3_color_line};
    int[] COLOR_IMAGE                 = new int[] {R.color.theme_1_color_image,
            R.color.theme_2_color_image, R.color.theme_2_color_image};
    int[] COLOR_VIDEO                 = new int[] {R.color.theme_1_color_video,
            R.color.theme_2_color_video, R.color.theme_2_color_video};
    int[] COLOR_DOC                   = new int[] {R.color.theme_1_color_doc,
            R.color.theme_2_color_doc, R.color.theme_2_color_doc};
    int[] COLOR_ARCHIVE               = new int[] {R.color.theme_1_color_archive,
            R.color.theme_2_color_archive, R.color.theme_2_color_archive};
    int[] COLOR_APK                   = new int[] {R.color.theme_1_color_apk,
            R.color.theme_2_color_apk, R.color.theme_2_color_apk};
    int[] COLOR_FILE                  = new int[] {R.color.theme_1_color_file,
            R.color.theme_2_color_file, R.color.theme_2_color_file};
    int[] COLOR_TEXT                  = new int[] {R.color.theme_1_color_text,
            R.color.theme_2_color_text, R.color.theme_2_color_text};

    /**
     * Three entries with a separate id for each theme.
     */
    int[] COLOR_PROGRESS              = new int[] {R.color.theme_1_color_progress,
            R.color.theme_2_color_progress, R.color.theme_3_color_progress};

    /**
     * Tool bar color per theme, three entries.
     */
    int[] COLOR_TOOL_BAR              = new int[] {R.color.theme_1_color_tool_bar,
            R.color.theme_2_color_tool_bar, R.color.theme_3_color_tool_bar};
    int[] COLOR_BAR                   = new int[] {R.color.theme_1_color_bar,
            R.color.theme_2_color_bar, R.color.theme_3_color_bar};

    /**
     * One dialog background shared by every theme; only index 0 is valid.
     */
    int[] COLOR_BACKGROUND_DIALOGS    = new int[] {R.color.color_background_dialog};

    // menu home
    int[] ICON_MENU_HOME     = new int[] {R.drawable.theme_1_icon_home};
    /**
     * Like the home icon above, each menu icon array holds a single drawable, so only index 0 is
     * valid.
     */
    int[] ICON_MENU_IMG      = new int[] {R.drawable.theme_1_color_image};
    int[] HEADER_MENU_LINE   = new int[] {R.drawable.theme_1_heaner_menu_line};
    int[] ICON_MENU_DOC      = new int[] {R.drawable.theme_1_color_doc};
    int[] ICON_MENU_AUDIO    = new int[] {R.drawable.theme_1_color_audio};
    int[] ICON_MENU_VIDEO    = new int[] {R.drawable.theme_1_color_video};
    int[] ICON_MENU_ARCHIVE  = new int[] {R.drawable.theme_1_color_archive};

    // item menu home
    int[] ICON_GROUP_IMG         = new int[] {R.drawable.theme_1_file_image};
    /**
     * Group icons, one drawable each; only index 0 is valid.
     */
    int[] ICON_GROUP_DOC         = new int[] {R.drawable.theme_1_icon_book};
    int[] ICON_GROUP_AUDIO       = new int[] {R.drawable.theme_1_music_icon};
    int[] ICON_GROUP_VIDEO       = new int[] {R.drawable.theme_1_icon_video};
    int[] ICON_GROUP_ARCHIVE     = new int[] {R.drawable.theme_1_icon_archive};
    int[] ICON_GROUP_DOWNLOAD    = new int[] {R.drawable.theme_1_icon_download};

    // icon file
    int[] ICON_HARD              = new int[] {R.drawable.theme_1_icon_sd};

    //icon item media
    int[] ICON_ITEM_VIDEO        = new int[] {R.drawable.theme_1_color_item_video};
    /**
     * Item icons come in pairs, a plain item drawable and a home variant, each array with a single
     * entry.
     */
    int[] ICON_HOME_ITEM_VIDEO   = new int[] {R.drawable.theme_1_home_item_video};
    int[] ICON_ITEM_MUSIC        = new int[] {R.drawable.theme_1_color_item_audio};
    int[] ICON_HOME_ITEM_MUSIC   = new int[] {R.drawable.theme_1_home_item_audio};
    int[] ICON_ITEM_DOC          = new int[] {R.drawable.theme_1_color_item_doc};
    int[] ICON_HOME_ITEM_DOC     = new int[] {R.drawable.theme_1_home_item_doc};
    int[] ICON_ITEM_IMG          = new int[] {R.drawable.theme_1_color_item_image};
    int[] ICON_HOME_ITEM_IMG     = new int[] {R.drawable.theme_1_home_item_img};
    int[] ICON_ITEM_ARCHIVE      = new int[] {R.drawable.theme_1_color_item_archive};
    int[] ICON_HOME_ITEM_ARCHIVE = new int[] {R.drawable.theme_1_home_item_archive};
    int[] ICON_ITEM_DOWNLOAD     = new int[] {R.drawable.theme_1_color_item_download};
    int[] ICON_HOME_ITEM_DOWNLOAD = new int[] {R.drawable.theme_1_home_item_download};
    /**
     * Plain file item icon, single entry.
     */
    int[] ICON_ITEM_FILE         = new int[] {R.drawable.theme_1_color_item_file};

    // icon func file
    int[] ICON_COPY              = new int[] {R.drawable.theme_1_icon_copy};
    /**
     * File action icons, one drawable each; only index 0 is valid.
     */
    int[] ICON_CUT               = new int[] {R.drawable.theme_1_icon_cut};
    int[] ICON_DELETE            = new int[] {R.drawable.theme_1_icon_delete};
    int[] ICON_OPTIONS           = new int[] {R.drawable.theme_1_icon_property};
    int[] ICON_CREATE_FOLDER     = new int[] {R.drawable.theme_1_icon_new_folder};
    int[] ICON_CREATE_FILE       = new int[] {R.drawable.theme_1_icon_new_file};
    int[] ICON_RENAME            = new int[] {R.drawable.theme_1_icon_rename};
    int[] ICON_NEW_AREA          = new int[] {R.drawable.theme_1_icon_new_area};
    int[] ICON_SORT              = new int[] {R.drawable.theme_1_icon_sort};
    int[] ICON_FUNC              = new int[] {R.drawable.theme_1_icon_func};
    int[] ICON_SEARCH            = new int[] {R.drawable.theme_1_icon_search};
    int[] ICON_TYPE_TABLE        = new int[] {R.drawable.theme_1_icon_type_table};
    /**
     * The directory icon and its home variant are also single-entry arrays.
     */
    int[] ICON_DIR               = new int[] {R.drawable.theme_1_icon_dir};
    int[] ICON_HOME_DIR          = new int[] {R.drawable.theme_1_home_icon_dir};

    /**
     * Three styles, one per theme, so this array takes index 0 to 2 like the three-entry color
     * arrays.
     */
    int[] STYLE_POPUP            = new int[] {R.style.AppTheme, R.style.AppTheme_1, R.style.AppTheme_2};
    /**
     * Single entry; only index 0 is valid.
     */
    int[] COLOR_CLICK_ITEM       = new int[] {R.drawable.theme_1_click_item_menu};

    //memory analysis
    int[] ICON_ANALYSIS_MEMORY   = new int[] {R.drawable.theme_1_icon_analysis_memory};
    /**
     * Single-entry icons for the memory analysis screen; only index 0 is valid.
     */
    int[] ICON_APPWALL           = new int[] {R.drawable.theme_1_icon_appwall};

    int[] ICON_DOTS              = new int[] {R.drawable.theme_1_icon_dots};

    /**
     * Single entry, like the other icon arrays.
     */
    int[] ICON_BACK_DIR          = new int[] {R.drawable.theme_1_icon_back};


}
