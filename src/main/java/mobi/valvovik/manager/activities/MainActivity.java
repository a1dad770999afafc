/*
 * Main screen of a file manager: it builds a themed toolbar and a side drawer listing file groups
 * and the detected storage volumes, then swaps content fragments in response to drawer, toolbar
 * and popup-menu clicks. onCreate counts launches, reads the theme index, then runs initView
 * (toolbar, first fragment, toolbar buttons) before initSideBar (drawer rows, storage scan, drawer
 * styling). The current fragment, the drawer toggle and the sort index are held in inherited
 * state. Clicks funnel into showManager, which sets the fragment, shows it and closes the drawer.
 * The sort, display-type and paste actions all act on whichever BaseFragment is current.
 */
package mobi.valvovik.manager.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.inappertising.ads.SDKManager;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import mobi.valvovik.manager.R;
import mobi.valvovik.manager.dialogs.CloseAppDialog;
import mobi.valvovik.manager.dialogs.FileFunctionDialog;
import mobi.valvovik.manager.fragments.AdBlockFragment;
import mobi.valvovik.manager.fragments.BaseFragment;
import mobi.valvovik.manager.fragments.GroupTypeFileFragment;
import mobi.valvovik.manager.fragments.MemoryFragment;
import mobi.valvovik.manager.interfaces.Constant;
import mobi.valvovik.manager.utils.CreateLinkUtils;
import mobi.valvovik.manager.utils.CustomFragmentManager;
import mobi.valvovik.manager.utils.HelperFullScreen;
import mobi.valvovik.manager.utils.MemoryUtils;
import mobi.valvovik.manager.utils.SharedPreferencesFile;

public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener, PopupMenu.OnMenuItemClickListener, Constant {
    private Toolbar toolbar;
    private ImageView iconTypeDisplay;
    private ImageView iconFunctionFile;
    private ImageView iconFuncSearch;
    private ImageView iconFuncSort;
    private LinearLayout layoutCopyFunc;
    private SearchView searchView;
    private TextView titleTextView;
    private TextView currentPath;

    private ImageView iconItemHome;
    private ImageView iconItemImage;
    private ImageView iconItemAudio;
    private ImageView iconItemVideo;
    private ImageView iconItemDoc;
    private ImageView iconItemArchive;
    private ImageView iconItemDownload;
    private ImageView iconBestApp;
    private ImageView iconMemoryAnalysis;
    private LinearLayout itemGroupHome;
    private LinearLayout itemGroupImage;
    private LinearLayout itemGroupAudio;
    private LinearLayout itemGroupVideo;
    private LinearLayout itemGroupDoc;
    private LinearLayout itemGroupArchive;
    private LinearLayout itemGroupDownload;
    private LinearLayout itemBestApp;
    private LinearLayout itemMemoryAnalysis;
    private LinearLayout navigationLayout;
    private LinearLayout hardBlock;
    /**
     * Sum of total bytes over every readable and writable storage entry found by initSideBar,
     * passed as a string extra to the memory-analysis screen.
     */
    private long totalSizeHards = 0L;
    /**
     * Sum of free bytes over the same entries as totalSizeHards, also passed to the
     * memory-analysis screen.
     */
    private long totalSpaceHards = 0L;
    /**
     * Index into every themed resource array from Constant (colors, backgrounds, icons); read once
     * in onCreate, so a theme change only shows after the activity is recreated.
     */
    private int numberTheme;
    /**
     * Entry names under the storage root chosen by initSideBar; setStyleSideBar reads it to decide
     * whether the divider above the storage rows is shown.
     */
    private String pathDir[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        totalSizeHards = 0L;

        // The launch counter is bumped and saved before anything else, so the full-screen check
        // below sees this launch's count.
        int currentCountStart = SharedPreferencesFile.getCountStart();
        currentCountStart = currentCountStart + 1;
        SharedPreferencesFile.setCountStart(currentCountStart);
        numberTheme = SharedPreferencesFile.getNumberThemeApp();
        sendConversion();

        // With the incremented count, the full-screen helper runs on every second launch: a stored
        // 3 becomes 4 and shows it, a stored 4 becomes 5 and does not.
        if (currentCountStart % 2 == 0 && currentCountStart != 0) {
            HelperFullScreen.initFullScreen(this);
        }

        initView();
        initSideBar();
    }

    /**
     * Sets up the toolbar as action bar, shows the first fragment from CustomFragmentManager and
     * wires the toolbar buttons to onClick; the theme styling in setStyle comes last because it
     * uses the views looked up here.
     */
    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.item_label_memory_analysis));
        // The sort selection is reset on each creation, so the sort popup starts with no
        // remembered choice until the user picks one.
        clearNumberItemSort();
        SharedPreferencesFile.initSharedReferences(this);
        hardBlock = (LinearLayout) findViewById(R.id.hard_block);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationLayout = (LinearLayout) findViewById(R.id.navigation_layout);
        // The drawer layout must be looked up before setupDrawer runs, which uses mDrawerLayout.
        setupDrawer();

        showFragment(CustomFragmentManager.switchFragment(0));
        iconFuncSort = (ImageView) findViewById(R.id.icon_func_sort);
        iconFuncSort.setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.title);
        iconFunctionFile = (ImageView) findViewById(R.id.icon_function);
        iconFunctionFile.setOnClickListener(this);

        iconFuncSearch = (ImageView) findViewById(R.id.icon_func_search);
        iconFuncSearch.setOnClickListener(this);

        iconTypeDisplay = (ImageView) findViewById(R.id.icon_type_display);
        iconTypeDisplay.setOnClickListener(this);
        currentPath = (TextView) findViewById(R.id.current_path);
        searchView = (SearchView) findViewById(R.id.search_file);
        layoutCopyFunc = (LinearLayout) findViewById(R.id.layout_copy_func);
        findViewById(R.id.cancel_buffer).setOnClickListener(this);
        findViewById(R.id.past_buffer).setOnClickListener(this);

        setStyle();
    }

    /**
     * Wires the fixed drawer rows, then scans a storage root and adds one themed row per usable
     * volume to container_hard, showing free / total size.
     */
    private void initSideBar() {
        LinearLayout containerHard = (LinearLayout) findViewById(R.id.container_hard);

        itemGroupHome = (LinearLayout) findViewById(R.id.item_group_home);
        itemGroupImage = (LinearLayout) findViewById(R.id.item_group_image);
        itemGroupAudio = (LinearLayout) findViewById(R.id.item_group_audio);
        itemGroupVideo = (LinearLayout) findViewById(R.id.item_group_video);
        itemGroupDoc = (LinearLayout) findViewById(R.id.item_group_doc);
        itemGroupArchive = (LinearLayout) findViewById(R.id.item_group_archive);
        itemGroupDownload = (LinearLayout) findViewById(R.id.item_group_download);
        itemBestApp = (LinearLayout) findViewById(R.id.item_best_app);
        itemMemoryAnalysis = (LinearLayout) findViewById(R.id.item_memory_analysis);

        iconItemHome = (ImageView) findViewById(R.id.icon_item_home);
        iconItemImage = (ImageView) findViewById(R.id.icon_item_image);
        iconItemAudio = (ImageView) findViewById(R.id.icon_item_audio);
        iconItemVideo = (ImageView) findViewById(R.id.icon_item_video);
        iconItemDoc = (ImageView) findViewById(R.id.icon_item_doc);
        iconItemArchive = (ImageView) findViewById(R.id.icon_item_archive);
        iconItemDownload = (ImageView) findViewById(R.id.icon_item_download);
        iconBestApp = (ImageView) findViewById(R.id.icon_best_app);
        iconMemoryAnalysis = (ImageView) findViewById(R.id.icon_memory_analysis);

        itemGroupHome.setOnClickListener(this);
        itemGroupImage.setOnClickListener(this);
        itemGroupAudio.setOnClickListener(this);
        itemGroupVideo.setOnClickListener(this);
        itemGroupDoc.setOnClickListener(this);
        itemGroupArchive.setOnClickListener(this);
        itemGroupDownload.setOnClickListener(this);
        itemBestApp.setOnClickListener(this);
        itemMemoryAnalysis.setOnClickListener(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        List<Long> listSizeDir = new ArrayList<Long>();
        String parentDir;
        // The root comes from the ANDROID_STORAGE environment variable; if it is unset, File
        // throws on the null path, and if no entry name contains "sd" (any case) an exception is
        // thrown on purpose. Either way the catch falls back to listing /mnt. Example: entries
        // "emulated" and "self" hold no "sd", so /mnt is used; "sdcard1" keeps the variable's
        // root.
        try {
            File file = new File(System.getenv("ANDROID_STORAGE"));
            parentDir = System.getenv("ANDROID_STORAGE") + "/";
            pathDir = file.list();
            int count = 0;
            for (String nameHard : pathDir) {
                if (nameHard.toLowerCase().contains("sd")) {
                    ++count;
                }
            }
            if (count == 0) {
                throw new Exception();
            }
        } catch (Exception e) {
            pathDir = new File("/mnt").list();
            parentDir = "/mnt/";
        }

        if (pathDir != null && pathDir.length > 0) {
            for (final String nameHard : pathDir) {

                // Names in EXCLUDED_STORAGE_NAMES are skipped, and the rest must be both readable
                // and writable before they are measured.
                boolean isAllowedDir = !EXCLUDED_STORAGE_NAMES.contains(nameHard);
                if (isAllowedDir) {
                    if (new File(parentDir + nameHard).canRead()
                            && new File(parentDir + nameHard).canWrite()) {
                        // Both totals are added before the duplicate check, so they cover every
                        // measured entry, including ones that get no row.
                        long totalSize = MemoryUtils.getMemoryKey(parentDir + nameHard, KEY_TOTAL_SIZE);
                        totalSizeHards = totalSizeHards + totalSize;
                        long freeSize = MemoryUtils.getMemoryKey(parentDir + nameHard, KEY_FREE_SIZE);
                        totalSpaceHards = totalSpaceHards + freeSize;
                        // Rows are deduplicated by total size: if two names each report the same
                        // byte count, only the first one listed gets a row. Entries whose total or
                        // free size is 0 are recorded but get no row.
                        if (!listSizeDir.contains(totalSize)) {
                            listSizeDir.add(totalSize);
                            if (totalSize != 0 && freeSize != 0) {
                                final View hardItem = inflater.inflate(R.layout.menu_hard_item, null);
                                hardItem.setBackgroundResource(COLOR_CLICK_ITEM[numberTheme]);
                                TextView nameHardView = (TextView) hardItem.findViewById(R.id.name_hard);
                                nameHardView.setText(nameHard);
                                nameHardView.setTextColor(getResources().getColor(COLOR_TEXT[numberTheme]));
                                TextView sizeHard = (TextView) hardItem.findViewById(R.id.size_hard);
                                sizeHard.setTextColor(getResources().getColor(COLOR_TEXT[numberTheme]));
                                sizeHard.setText(MemoryUtils.formatSizeApp(freeSize) + " / " + MemoryUtils.formatSizeApp(totalSize));
                                ImageView iconHard = (ImageView) hardItem.findViewById(R.id.icon_hard);
                                iconHard.setBackgroundResource(ICON_HARD[numberTheme]);
                                // The loop variable parentDir is not effectively final, so a final
                                // copy is captured for the click listener.
                                final String finalParentDir = parentDir;
                                hardItem.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The size is queried again at click time: a positive
                                        // total opens the directory browser (fragment index 1) at
                                        // that path. A total of 0 means the volume is no longer
                                        // available, so the user is told and the row is hidden.
                                        if (MemoryUtils.getMemoryKey(finalParentDir + nameHard, KEY_TOTAL_SIZE) > 0) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString(KEY_PATH, finalParentDir + nameHard);
                                            showManager(bundle, CustomFragmentManager.switchFragment(1));
                                        } else {
                                            Toast.makeText(MainActivity.this, getString(R.string.label_storage_disable), Toast.LENGTH_LONG).show();
                                            hardItem.setVisibility(View.GONE);
                                        }
                                    }
                                });
                                containerHard.addView(hardItem);
                            }
                        }
                    }
                }
            }
        }

        // Runs after the scan because the divider visibility in setStyleSideBar depends on
        // pathDir.
        setStyleSideBar();
    }

    /**
     * Back goes from a group or ad-block fragment to the home fragment. In the directory browser
     * it moves up one folder, and outside both it asks to close the app.
     */
    @Override
    public void onBackPressed() {
        if (fragment != null && (fragment instanceof GroupTypeFileFragment
                || fragment instanceof AdBlockFragment)) {
            mDrawerToggle.setDrawerIndicatorEnabled(true);
            fragment = CustomFragmentManager.switchFragment(0);
            showFragment(fragment);
        } else if (fragment != null && fragment instanceof MemoryFragment) {
            // Any failure jumps to the catch, which shows home: being exactly at the start path,
            // being outside it, or having no parent. Example: with start "/storage/sdcard1",
            // current "/storage/sdcard1/DCIM/Camera" becomes "/storage/sdcard1/DCIM"; at
            // "/storage/sdcard1" itself, home is shown.
            try {
                if (BaseFragment.pathCurrentStr.equals(SharedPreferencesFile.getStartPathHard())
                        || !BaseFragment.pathCurrentStr.contains(SharedPreferencesFile.getStartPathHard())) {
                    throw new Exception();
                }

                File file = new File(BaseFragment.pathCurrentStr).getParentFile();
                if (file == null) {
                    throw new Exception();
                }

                // The shared current path, the path label and the listing are updated together so
                // the header matches the loaded folder.
                BaseFragment.pathCurrentStr = file.getPath();
                currentPath.setText(BaseFragment.pathCurrentStr);
                BaseFragment.loadDataDir(file.getPath());
            } catch (Exception e) {
                mDrawerToggle.setDrawerIndicatorEnabled(true);
                fragment = CustomFragmentManager.switchFragment(0);
                showFragment(fragment);
            }
        } else {
            CloseAppDialog.showSettingDialog(this);
        }

    }

    /**
     * Opens a new GroupTypeFileFragment filtered by typeFile. The index marks which drawer group
     * is selected (0 image through 4 archive; downloads uses 5).
     */
    private void showGroupType(String typeFile, int index) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE_GROUP, typeFile);
        fragment = new GroupTypeFileFragment();
        setNumberItemGroup(index);
        showManager(bundle, fragment);
    }

    /**
     * Applies the theme index to the drawer background, rows, dividers, icons and labels. The
     * second divider is shown only when the storage scan returned at least one entry, even if none
     * of them got a row.
     */
    private void setStyleSideBar() {
        navigationLayout.setBackgroundResource(COLOR_CLICK_ITEM[numberTheme]);
        itemGroupHome.setBackgroundResource(COLOR_CLICK_ITEM[numberTheme]);
        itemGroupImage.setBackgroundResource(COLOR_CLICK_ITEM[numberTheme]);
        itemGroupAudio.setBackgroundResource(COLOR_CLICK_ITEM[numberTheme]);
        itemGroupVideo.setBackgroundResource(COLOR_CLICK_ITEM[numberTheme]);
        itemGroupDoc.setBackgroundResource(COLOR_CLICK_ITEM[numberTheme]);
        itemGroupArchive.setBackgroundResource(COLOR_CLICK_ITEM[numberTheme]);
        itemGroupDownload.setBackgroundResource(COLOR_CLICK_ITEM[numberTheme]);
        itemBestApp.setBackgroundResource(COLOR_CLICK_ITEM[numberTheme]);
        itemMemoryAnalysis.setBackgroundResource(COLOR_CLICK_ITEM[numberTheme]);
        findViewById(R.id.line_menu_1).setBackgroundResource(COLOR_LINE[numberTheme]);

        if (pathDir != null && pathDir.length > 0) {
            findViewById(R.id.line_menu_2).setBackgroundResource(COLOR_LINE[numberTheme]);
            findViewById(R.id.line_menu_2).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.line_menu_2).setVisibility(View.GONE);
        }

        findViewById(R.id.title_menu).setBackgroundResource(HEADER_MENU_LINE[numberTheme]);
        iconItemHome.setBackgroundResource(ICON_MENU_HOME[numberTheme]);
        iconItemImage.setBackgroundResource(ICON_MENU_IMG[numberTheme]);
        iconItemAudio.setBackgroundResource(ICON_MENU_AUDIO[numberTheme]);
        iconItemVideo.setBackgroundResource(ICON_MENU_VIDEO[numberTheme]);
        iconItemDoc.setBackgroundResource(ICON_MENU_DOC[numberTheme]);
        iconItemArchive.setBackgroundResource(ICON_MENU_ARCHIVE[numberTheme]);
        iconItemDownload.setBackgroundResource(ICON_GROUP_DOWNLOAD[numberTheme]);
        iconBestApp.setBackgroundResource(ICON_APPWALL[numberTheme]);
        iconMemoryAnalysis.setBackgroundResource(ICON_ANALYSIS_MEMORY[numberTheme]);

        ((TextView) findViewById(R.id.item_label_home)).setTextColor(getResources().getColor(COLOR_TEXT[numberTheme]));
        ((TextView) findViewById(R.id.item_label_image)).setTextColor(getResources().getColor(COLOR_TEXT[numberTheme]));
        ((TextView) findViewById(R.id.item_label_audio)).setTextColor(getResources().getColor(COLOR_TEXT[numberTheme]));
        ((TextView) findViewById(R.id.item_label_video)).setTextColor(getResources().getColor(COLOR_TEXT[numberTheme]));
        ((TextView) findViewById(R.id.item_label_doc)).setTextColor(getResources().getColor(COLOR_TEXT[numberTheme]));
        ((TextView) findViewById(R.id.item_label_archive)).setTextColor(getResources().getColor(COLOR_TEXT[numberTheme]));
        ((TextView) findViewById(R.id.item_label_download)).setTextColor(getResources().getColor(COLOR_TEXT[numberTheme]));
        ((TextView) findViewById(R.id.item_label_best_app)).setTextColor(getResources().getColor(COLOR_TEXT[numberTheme]));
        ((TextView) findViewById(R.id.item_label_memory_analysis)).setTextColor(getResources().getColor(COLOR_TEXT[numberTheme]));

    }

    /**
     * Clears the copy mode flag and hides the paste bar, then saves created links through
     * CreateLinkUtils when the activity goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPreferencesFile.setCopyFile(false);
        setVisibleCopyFile(View.GONE);
        CreateLinkUtils.saveCreatedLink();
    }

    /**
     * The paste/cancel bar is always hidden while a group-type fragment is current, whatever
     * visibility is requested; other fragments get the requested value.
     */
    public void setVisibleCopyFile(int visible) {
        if (fragment instanceof GroupTypeFileFragment) {
            layoutCopyFunc.setVisibility(View.GONE);
        } else {
            layoutCopyFunc.setVisibility(visible);
        }
    }

    /**
     * Themes the window, root, toolbar, storage header, paste bar and toolbar icons; the display
     * icon always starts as the table icon.
     */
    private void setStyle() {
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(COLOR_BAR[numberTheme]));
        findViewById(R.id.root).setBackgroundResource(COLOR_BACKGROUND_LIST[numberTheme]);
        findViewById(R.id.past_buffer).setBackgroundResource(COLOR_BUTTON_BACKGROUND[numberTheme]);
        findViewById(R.id.cancel_buffer).setBackgroundResource(COLOR_BUTTON_BACKGROUND[numberTheme]);

        toolbar.setBackgroundResource(COLOR_TOOL_BAR[numberTheme]);
        hardBlock.setBackgroundResource(COLOR_TOOL_BAR[numberTheme]);
        layoutCopyFunc.setBackgroundResource(COLOR_TOOL_BAR[numberTheme]);

        iconFuncSort.setBackgroundResource(ICON_SORT[numberTheme]);
        iconFunctionFile.setBackgroundResource(ICON_FUNC[numberTheme]);
        iconFuncSearch.setBackgroundResource(ICON_SEARCH[numberTheme]);
        iconTypeDisplay.setBackgroundResource(ICON_TYPE_TABLE[numberTheme]);
    }

    /**
     * Maps list positions to screens: 0 home, 1 to 3 the directory browser at the external,
     * secondary or downloads key path, 4 fragment index 2. Any other position only clears the
     * selected group.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setNumberItemGroup(-1);
        Bundle bundle = new Bundle();
        switch (position) {
            case 0:
                fragment = CustomFragmentManager.switchFragment(0);
                mDrawerToggle.setDrawerIndicatorEnabled(true);
                showManager(null, fragment);
                break;
            case 1:
                bundle.putString(KEY_PATH, KEY_PATH_EXTERNAL_STORAGE);
                showManager(bundle, CustomFragmentManager.switchFragment(1));
                break;
            case 2:
                bundle.putString(KEY_PATH, KEY_PATH_SECONDARY_STORAGE);
                showManager(bundle, CustomFragmentManager.switchFragment(1));
                break;
            case 3:
                bundle.putString(KEY_PATH, KEY_PATH_DIRECTORY_DOWNLOADS);
                showManager(bundle, CustomFragmentManager.switchFragment(1));
                break;
            case 4:
                showManager(null, CustomFragmentManager.switchFragment(2));
                break;
        }
    }

    /**
     * Single entry for switching content: it stores the fragment so back, sort and paste act on
     * it, attaches args only when non-null, shows it and closes the drawer.
     */
    public void showManager(Bundle args, Fragment frag) {
        fragment = frag;

        if (args != null) {
            fragment.setArguments(args);
        }

        showFragment(fragment);
        closeNavigation(navigationLayout);
    }

    /**
     * Every title is first recolored with the normal span color. Then the item at
     * positionMenuItem, if it is within 0 to size-1, is made bold in the selected color; a
     * negative index leaves all items plain.
     */
    private void setForegroundColorMenuItemText(Menu menu, int positionMenuItem) {
        for (int i = 0; i < menu.size(); i++) {
            SpannableString s = new SpannableString(menu.getItem(i).getTitle());
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.spane_text_color)), 0,
                    s.length(), 0);
            menu.getItem(i).setTitle(s);

        }

        if (positionMenuItem >= 0 && menu.size() > positionMenuItem) {
            SpannableString s = new SpannableString(menu.getItem(positionMenuItem).getTitle());
            StyleSpan typefacce = new StyleSpan(Typeface.BOLD);
            s.setSpan(typefacce, 0, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.spane_selected_text_color)), 0,
                    s.length(), 0);
            menu.getItem(positionMenuItem).setTitle(s);
        }
    }

    @Override
    public void onClick(View v) {
        // A popup is created for every click, but only the display-type and sort cases inflate and
        // show it.
        PopupMenu popupMenu = new PopupMenu(this, v);
        Menu menu = popupMenu.getMenu();

        switch (v.getId()) {
            case R.id.icon_type_display:
                popupMenu.getMenuInflater().inflate(R.menu.menu_type_display, menu);
                popupMenu.show();
                // Menu item 0 is list and item 1 is table, so the checked item and the highlighted
                // position follow the stored table-display flag.
                int position = 0;
                if (!SharedPreferencesFile.isTableDisplay()) {
                    menu.getItem(0).setChecked(true);
                } else {
                    menu.getItem(1).setChecked(true);
                    position = 1;
                }
                setForegroundColorMenuItemText(menu, position);
                popupMenu.setOnMenuItemClickListener(this);
                break;
            case R.id.icon_func_sort:
                // Force the popup to show the sort arrow icons
                try {
                    // Reflection finds the popup's private "mPopup" helper and calls its
                    // setForceShowIcon(true), since popup menus hide item icons by default. If the
                    // field or method is not found, the error is printed and the menu shows
                    // without the arrow.
                    Field[] fields = popupMenu.getClass().getDeclaredFields();
                    for (Field field : fields) {
                        if ("mPopup".equals(field.getName())) {
                            field.setAccessible(true);
                            Object menuPopupHelper = field.get(popupMenu);
                            Class<?> classPopupHelper = Class.forName(menuPopupHelper
                                    .getClass().getName());
                            Method setForceIcons = classPopupHelper.getMethod(
                                    "setForceShowIcon", boolean.class);
                            setForceIcons.invoke(menuPopupHelper, true);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                popupMenu.getMenuInflater().inflate(R.menu.menu_sort, menu);
                // The arrow on the current sort item shows the direction chosen in
                // onMenuItemClick: up when the last click reversed the order, down otherwise.
                if (reverse) {
                    popupMenu.getMenu().getItem(numberItemSort).setIcon(R.drawable.theme_1_arrow_sort_up);
                } else {
                    popupMenu.getMenu().getItem(numberItemSort).setIcon(R.drawable.theme_1_arrow_sort_down);
                }
                popupMenu.show();
                if (numberItemSort >= 0) {
                    setForegroundColorMenuItemText(menu, numberItemSort);
                }
                popupMenu.setOnMenuItemClickListener(this);
                break;
            case R.id.icon_func_search:
                // Search mode hides the toolbar function icons and the title and opens the search
                // field; the close listener below restores them.
                findViewById(R.id.function_block_global).setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);
                searchView.setIconifiedByDefault(true);
                searchView.setFocusable(true);
                searchView.setIconified(false);
                searchView.clearFocus();
                searchView.requestFocusFromTouch();
                searchView.setQueryHint(getString(R.string.label_enter_search));
                titleTextView.setVisibility(View.GONE);
                searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                    @Override
                    public boolean onClose() {
                        findViewById(R.id.function_block_global).setVisibility(View.VISIBLE);
                        searchView.setVisibility(View.GONE);
                        titleTextView.setVisibility(View.VISIBLE);
                        return false;
                    }
                });
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        Bundle bundle = new Bundle();
                        bundle.putString(KEY_TYPE_GROUP, KEY_SEARCH);
                        bundle.putString(KEY_QUERY, s);
                        showManager(bundle, new GroupTypeFileFragment());

                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String s) {
                        return false;
                    }
                });
                break;
            case R.id.icon_function:
                FileFunctionDialog.showSettingDialog(MainActivity.this);
                break;
            case R.id.cancel_buffer:
                setVisibleCopyFile(View.GONE);
                BaseFragment.clearBuffer();
                break;
            case R.id.past_buffer:
                // Pasting clears the pending paste type and asks the current fragment, treated as
                // a BaseFragment, to move or copy the buffered files.
                if (fragment != null) {
                    BaseFragment.typePastFile = null;
                    ((BaseFragment) fragment).transferCopyFiles(this);
                }
                break;
            case R.id.item_group_home:
                fragment = CustomFragmentManager.switchFragment(0);
                mDrawerToggle.setDrawerIndicatorEnabled(true);
                showManager(null, fragment);
                break;
            case R.id.item_group_image:
                showGroupType(KEY_IMAGE, 0);
                break;
            case R.id.item_group_audio:
                showGroupType(KEY_AUDIO, 1);
                break;
            case R.id.item_group_video:
                showGroupType(KEY_VIDEO, 2);
                break;
            case R.id.item_group_doc:
                showGroupType(KEY_DOC, 3);
                break;
            case R.id.item_group_archive:
                showGroupType(KEY_ARCHIVE, 4);
                break;
            case R.id.item_group_download:
                // Downloads opens the directory browser at the public Downloads folder and marks
                // drawer group 5.
                Bundle bundle = new Bundle();
                bundle.putString(KEY_PATH, Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).getPath());
                fragment = CustomFragmentManager.switchFragment(1);
                setNumberItemGroup(5);
                showManager(bundle, fragment);
                break;
            case R.id.item_memory_analysis:
                ConnectivityManager connectivityManager
                        = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                Intent intent;
                // Only a connected active network opens the online screen with its extras;
                // otherwise, or with no active network, the offline screen is used. Both get the
                // storage totals as decimal strings.
                if (activeNetInfo != null && activeNetInfo.getState() == NetworkInfo.State.CONNECTED) {
                    intent = new Intent(MainActivity.this, RecyclerAppallActivity.class);
                    intent.putExtra("needShowBigOffer", true);
                    intent.putExtra("activityTitle", getString(R.string.item_label_memory_analysis));
                    intent.putExtra("isInfinite", false);
                } else {
                    intent = new Intent(this, RecyclerAppallOfflineActivity.class);
                }
                intent.putExtra(KEY_TOTAL_SIZE_HARDS, "" + totalSizeHards);
                intent.putExtra(KEY_TOTAL_SPACE_SIZE_HARDS, "" + totalSpaceHards);
                startActivity(intent);
                closeNavigation(navigationLayout);
                break;
            case R.id.item_best_app:
                // Opens the ads SDK's app wall with the best-app label as its title.
                SDKManager.get().showAppWall(this, true, getString(R.string.item_label_best_app), false);
                break;
        }

    }

    /**
     * Whether the last sort click reversed the order of the current sort item; it also picks the
     * arrow icon in the sort popup.
     */
    boolean reverse = false;

    /**
     * Toggles direction only on repeated clicks of the same item. Example: name sort current with
     * reverse false, a second name click sets true (descending), and a third sets false again.
     * Picking size after name always resets to false.
     */
    private void setMenuItemDrawableReverse(MenuItem menuItem, int numberItem) {
        if (numberItemSort == numberItem && !reverse) {
            reverse = true;
        } else {
            reverse = false;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean click = false;
        switch (item.getItemId()) {
            case R.id.sort_size_asc:
                setMenuItemDrawableReverse(item, 0);
                if (!reverse) {
                    ((BaseFragment) fragment).sortFileSize(true);
                } else {
                    ((BaseFragment) fragment).sortFileSize(false);
                }
                numberItemSort = 0;
                click = true;
                break;
            case R.id.sort_name_asc:
                setMenuItemDrawableReverse(item, 1);
                if (!reverse) {
                    ((BaseFragment) fragment).sortFileName(true);
                } else {
                    ((BaseFragment) fragment).sortFileName(false);
                }
                numberItemSort = 1;
                click = true;
                break;
            case R.id.sort_date_asc:
                setMenuItemDrawableReverse(item, 2);
                if (!reverse) {
                    ((BaseFragment) fragment).sortFileDate(true);
                } else {
                    ((BaseFragment) fragment).sortFileDate(false);
                }
                numberItemSort = 2;
                click = true;
                break;
            // The display type is saved and the fragment rebuilt only when the choice actually
            // changes, so picking the current mode does nothing but close the menu.
            case R.id.type_list:
                if (SharedPreferencesFile.isTableDisplay()) {
                    SharedPreferencesFile.setTableDisplay(false);
                    BaseFragment.changeTypeDisplay(this);
                }
                click = true;
                break;
            case R.id.type_table:
                if (!SharedPreferencesFile.isTableDisplay()) {
                    SharedPreferencesFile.setTableDisplay(true);
                    BaseFragment.changeTypeDisplay(this);
                }
                click = true;
                break;
        }
        // Returns true only for the five handled ids, so any other item is reported as not
        // consumed.
        return click;
    }

    /**
     * Shows or hides the storage path header. The path label is looked up again if it is still
     * null, because fragments may call this before initView has assigned it.
     */
    public void initBlockHard(boolean visible, String pathCurrent) {
        if (visible) {
            hardBlock.setVisibility(View.VISIBLE);
            if (currentPath == null) {
                currentPath = (TextView) findViewById(R.id.current_path);
            }
            currentPath.setText(pathCurrent);
        } else {
            hardBlock.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves search mode by hiding the search field and bringing back the toolbar function icons;
     * the title is left as it is.
     */
    public void showFuncFileLayout() {
        searchView.setVisibility(View.GONE);
        findViewById(R.id.function_block_global).setVisibility(View.VISIBLE);
    }

    /**
     * Forces the title visible as well as setting it, since search mode hides it.
     */
    public void setTitleHeader(String title) {
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(title);
    }
}
