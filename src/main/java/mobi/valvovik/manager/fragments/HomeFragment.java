/*
 * Builds the home screen: it inflates the home layout, hides activity-level blocks, shows a
 * three-column grid of created links and a two-column grid of detected storage drives, colours the
 * views for the saved theme, and turns clicks into fragment switches through MainActivity. Setup
 * runs onCreateView, then initView, which calls initCreatedLinks, initListHard and setStyle in
 * that order. numberTheme indexes every colour array in setStyle. The recyclerView field is shared
 * between initCreatedLinks and updateHeightRecycler, which the CreatedLinkAdapter can reach
 * because it receives this fragment as its ICreateLink.
 */
package mobi.valvovik.manager.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mobi.valvovik.manager.R;
import mobi.valvovik.manager.activities.MainActivity;
import mobi.valvovik.manager.adapters.CreatedLinkAdapter;
import mobi.valvovik.manager.adapters.HardDriveRecyclerViewAdapter;
import mobi.valvovik.manager.dialogs.HelpDialog;
import mobi.valvovik.manager.interfaces.Constant;
import mobi.valvovik.manager.interfaces.ConstantStyle;
import mobi.valvovik.manager.interfaces.ICreateLink;
import mobi.valvovik.manager.modules.HardData;
import mobi.valvovik.manager.utils.CreateLinkUtils;
import mobi.valvovik.manager.utils.CustomFragmentManager;
import mobi.valvovik.manager.utils.MemoryUtils;
import mobi.valvovik.manager.utils.SharedPreferencesFile;

public class HomeFragment extends Fragment implements View.OnClickListener, Constant, ConstantStyle, ICreateLink {

    /**
     * Index into the ConstantStyle colour arrays; it is read once per view creation, before
     * setStyle uses it.
     */
    private int numberTheme;
    private View viewRoot;
    private Button buttonCleanerBlock, buttonBatteryBlock, buttonMusicPlayBlock;
    private TextView imageGroupTextView, audioGroupTextView, videoGroupTextView, docGroupTextView, archiveGroupTextView, downloadGroupTextView;
    private ImageView iconGroupImg, iconGroupDoc, iconGroupAudio, iconGroupVideo, iconGroupArchive, iconGroupDownload, iconFuncHelp;
    private CardView imageGroupBtn, audioGroupBtn, videoGroupBtn, docGroupBtn, archiveGroupBtn, downloadBtn;
    private RecyclerView recyclerView, hardRecyclerView;
    private LinearLayout layoutFuncHelp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewRoot = inflater.inflate(R.layout.home_fragment_new, null);

        // Read before initView, because setStyle at the end of initView indexes the colour arrays
        // with it.
        numberTheme = SharedPreferencesFile.getNumberThemeApp();
        // The casts assume the host activity is MainActivity; when the fragment is detached and
        // getActivity returns null, the header setup is skipped.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setVisibleCopyFile(View.GONE);
            getActivity().setTitle("");
            ((MainActivity) getActivity()).setTitleHeader(getString(R.string.app_name));
            // These views live in the activity's layout, not in viewRoot, so they stay hidden
            // until another screen shows them again.
            getActivity().findViewById(R.id.function_block_global).setVisibility(View.GONE);
            getActivity().findViewById(R.id.hard_block).setVisibility(View.GONE);
            getActivity().findViewById(R.id.search_file).setVisibility(View.GONE);
            ((MainActivity) getActivity()).setNumberItemGroup(-1);
        }

        //update list created link
        CreateLinkUtils.initMapCreatedLink();
        // Must run after initMapCreatedLink, since initCreatedLinks and updateHeightRecycler read
        // the map it fills.
        initView();
        return viewRoot;
    }

    /**
     * Binds the views and routes every click to this fragment's onClick. The help icon and its
     * layout are looked up in the activity, not in viewRoot, so they outlive this fragment, which
     * is why onDestroy hides the layout again.
     */
    private void initView() {

        iconFuncHelp = (ImageView) getActivity().findViewById(R.id.icon_func_help);
        iconFuncHelp.setOnClickListener(this);

        layoutFuncHelp = (LinearLayout) getActivity().findViewById(R.id.layout_func_help);
        layoutFuncHelp.setVisibility(View.VISIBLE);

        imageGroupTextView = (TextView) viewRoot.findViewById(R.id.image_group_text_view);
        imageGroupTextView.setOnClickListener(this);

        audioGroupTextView = (TextView) viewRoot.findViewById(R.id.audio_group_text_view);
        audioGroupTextView.setOnClickListener(this);

        videoGroupTextView = (TextView) viewRoot.findViewById(R.id.video_group_text_view);
        videoGroupTextView.setOnClickListener(this);

        docGroupTextView = (TextView) viewRoot.findViewById(R.id.doc_group_text_view);
        docGroupTextView.setOnClickListener(this);


        archiveGroupTextView = (TextView) viewRoot.findViewById(R.id.archive_group_text_view);
        archiveGroupTextView.setOnClickListener(this);

        downloadGroupTextView = (TextView) viewRoot.findViewById(R.id.download_group_text_view);
        downloadGroupTextView.setOnClickListener(this);

        // No listener here; initListHard fills this list and sets its height.
        hardRecyclerView = (RecyclerView) viewRoot.findViewById(R.id.list_hard_recycler_view);

        // The card and its text view share one listener, and onClick maps both ids to the same
        // group.
        imageGroupBtn = (CardView) viewRoot.findViewById(R.id.image_group_btn);
        imageGroupBtn.setOnClickListener(this);

        audioGroupBtn = (CardView) viewRoot.findViewById(R.id.audio_group_btn);
        audioGroupBtn.setOnClickListener(this);

        videoGroupBtn = (CardView) viewRoot.findViewById(R.id.video_group_btn);
        videoGroupBtn.setOnClickListener(this);

        docGroupBtn = (CardView) viewRoot.findViewById(R.id.doc_group_btn);
        docGroupBtn.setOnClickListener(this);

        archiveGroupBtn = (CardView) viewRoot.findViewById(R.id.archive_group_btn);
        archiveGroupBtn.setOnClickListener(this);

        downloadBtn = (CardView) viewRoot.findViewById(R.id.download_group_btn);
        downloadBtn.setOnClickListener(this);

        buttonCleanerBlock = (Button) viewRoot.findViewById(R.id.button_optimization);
        buttonCleanerBlock.setOnClickListener(this);

        buttonBatteryBlock = (Button) viewRoot.findViewById(R.id.button_optimization_battery);
        buttonBatteryBlock.setOnClickListener(this);

        buttonMusicPlayBlock = (Button) viewRoot.findViewById(R.id.button_optimization_music_play);
        buttonMusicPlayBlock.setOnClickListener(this);

        iconGroupImg = (ImageView) viewRoot.findViewById(R.id.icon_group_img);
        iconGroupDoc = (ImageView) viewRoot.findViewById(R.id.icon_group_doc);
        iconGroupAudio = (ImageView) viewRoot.findViewById(R.id.icon_group_audio);
        iconGroupVideo = (ImageView) viewRoot.findViewById(R.id.icon_group_video);
        iconGroupArchive = (ImageView) viewRoot.findViewById(R.id.icon_group_archive);
        iconGroupDownload = (ImageView) viewRoot.findViewById(R.id.icon_group_download);


        // setStyle has to come after the fields above are bound, because it colours the cards
        // through them.
        initCreatedLinks();

        initListHard();

        setStyle();
    }

    @Override
    public void onDestroy() {
        // Undoes the setVisibility(VISIBLE) from initView, since that help layout belongs to the
        // activity and would otherwise stay on screen under the next fragment.
        layoutFuncHelp.setVisibility(View.GONE);
        super.onDestroy();
    }

    /**
     * Shows the created-link list and its divider only when the map has at least one entry; each
     * map key becomes one grid cell, in the map's iteration order, and the values are not passed
     * to the adapter.
     */
    private void initCreatedLinks() {

        Map<String, String> map = CreateLinkUtils.getMapCreatedLink();
        recyclerView = (RecyclerView) viewRoot.findViewById(R.id.list_created_link);

        if (map != null && map.size() > 0) {
            viewRoot.findViewById(R.id.link_view_line).setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            // The height depends only on the map size, so it can be set before the layout manager
            // and adapter are attached.
            updateHeightRecycler();


            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            List<String> strings = new ArrayList<>(map.keySet());
            CreatedLinkAdapter createdLinkAdapter = new CreatedLinkAdapter(getActivity(), strings, this);
            recyclerView.setAdapter(createdLinkAdapter);
        } else {
            viewRoot.findViewById(R.id.link_view_line).setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateHeightRecycler() {

        if (recyclerView != null) {
            if (CreateLinkUtils.getMapCreatedLink().size() > 0) {
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();

                float density = getContext().getResources().getDisplayMetrics().density;

                // Adding 0.5 before the int cast rounds the pixel size to the nearest whole pixel
                // rather than truncating it.
                int dimenResize = (int) (getContext().getResources().getInteger(R.integer.px_recycler_view) * density + 0.5f);

                // three links per row
                int itemRow_ = CreateLinkUtils.getMapCreatedLink().size() / 3;

                if (CreateLinkUtils.getMapCreatedLink().size() % 3 > 0)
                    itemRow_++;

                layoutParams.height = itemRow_ * dimenResize;

                recyclerView.setLayoutParams(layoutParams);
            } else {
                // Once the map has become empty, the list and its divider line are both hidden
                // instead of being given a zero height.
                recyclerView.setVisibility(View.GONE);
                viewRoot.findViewById(R.id.link_view_line).setVisibility(View.GONE);
            }
        } else {
            // recyclerView is still null only if initCreatedLinks has not run yet.
            viewRoot.findViewById(R.id.link_view_line).setVisibility(View.GONE);
        }

    }

    /**
     * Picks a storage base directory and lists one card per distinct, usable drive under it. The
     * ANDROID_STORAGE directory is used when its listing has an entry whose name contains "sd";
     * otherwise, or on any exception, /mnt is used instead.
     */
    private void initListHard() {
        if (hardRecyclerView != null) {
            String path;
            String[] dir;
            List<Long> listSizeDir = new ArrayList<>();

            try {
                // If the variable is unset, getenv returns null and new File(null) throws
                // NullPointerException; a null listing makes the loop below throw too. Both cases
                // end up in the /mnt fallback.
                File external_storage = new File(System.getenv("ANDROID_STORAGE"));
                path = System.getenv("ANDROID_STORAGE") + "/";
                dir = external_storage.list();


                int countHardSD = 0;

                for (String name : dir) {
                    if (name.toLowerCase().contains("sd")) {
                        countHardSD++;
                    }
                }
                // fall back to /mnt when no sd storage is listed
                if (countHardSD == 0) {
                    // Throwing here sends the no-sd case through the same catch block, so there is
                    // only one fallback path.
                    throw new Exception();
                }
            } catch (Exception e) {
                File external_storage = new File("/mnt");
                // list() may return null here as well; the check below guards it.
                dir = external_storage.list();
                path = "/mnt/";
            }


            // For a null or empty listing, the drive views keep the visibility they had when
            // inflated.
            if (dir != null && dir.length > 0) {
                List<HardData> list = new ArrayList<>();

                for (String name : dir) {
                    if (!EXCLUDED_STORAGE_NAMES.contains(name)) {
                        // Only entries that are both readable and writable are measured.
                        if (new File(path + name).canRead() && new File(path + name).canWrite()) {
                            long totalSize = MemoryUtils.getMemoryKey(path + name, KEY_TOTAL_SIZE);
                            long freeSize = MemoryUtils.getMemoryKey(path + name, KEY_FREE_SIZE);

                            // skip drives already listed under another mount point
                            if (!listSizeDir.contains(totalSize)) {
                                listSizeDir.add(totalSize);
                                // A zero total or free size is still added to listSizeDir, so
                                // later entries of that size are skipped, but no card is shown for
                                // it.
                                if (totalSize != 0 && freeSize != 0)
                                    list.add(new HardData(totalSize, freeSize, name, path));
                            }
                        }
                    }
                }

                if (list != null && list.size() > 0) {
                    viewRoot.findViewById(R.id.hard_drive_view_line).setVisibility(View.VISIBLE);
                    hardRecyclerView.setVisibility(View.VISIBLE);

                    // Two drives per row, rounded up: 3 drives give 3 / 2 = 1 row plus one for the
                    // remainder, 2 rows.
                    int itemRow_ = list.size() / 2;


                    if (list.size() % 2 > 0)
                        itemRow_++;

                    updateHardHeightRecycler(itemRow_);

                    hardRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                    HardDriveRecyclerViewAdapter hardDriveRecyclerViewAdapter = new HardDriveRecyclerViewAdapter(list, getActivity());
                    hardRecyclerView.setAdapter(hardDriveRecyclerViewAdapter);
                } else {
                    viewRoot.findViewById(R.id.hard_drive_view_line).setVisibility(View.GONE);
                    hardRecyclerView.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Sets the drive list's height to itemRow rows of home_hard_drive_row_height pixels each, so
     * the grid shows every card without scrolling; an itemRow of 0 gives a zero height.
     */
    public void updateHardHeightRecycler(int itemRow) {


        if (hardRecyclerView != null) {
            ViewGroup.LayoutParams layoutParams = hardRecyclerView.getLayoutParams();

            int dimen = getResources().getDimensionPixelSize(R.dimen.home_hard_drive_row_height);
            layoutParams.height = dimen * itemRow;
            hardRecyclerView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Every colour array is indexed by numberTheme, so a saved theme number outside an array's
     * range throws ArrayIndexOutOfBoundsException here.
     */
    private void setStyle() {
        viewRoot.findViewById(R.id.root).setBackgroundColor(getResources().getColor(COLOR_BACKGROUND[numberTheme]));

        imageGroupBtn.setCardBackgroundColor(getResources().getColor(COLOR_IMAGE[numberTheme]));
        audioGroupBtn.setCardBackgroundColor(getResources().getColor(COLOR_AUDIO[numberTheme]));
        videoGroupBtn.setCardBackgroundColor(getResources().getColor(COLOR_VIDEO[numberTheme]));
        docGroupBtn.setCardBackgroundColor(getResources().getColor(COLOR_DOC[numberTheme]));
        archiveGroupBtn.setCardBackgroundColor(getResources().getColor(COLOR_ARCHIVE[numberTheme]));
        downloadBtn.setCardBackgroundColor(getResources().getColor(COLOR_DOWNLOAD_GROUP[numberTheme]));

        ((TextView) viewRoot.findViewById(R.id.image_group_text_view)).setTextColor(getResources().getColor(COLOR_TEXT[numberTheme]));
        ((TextView) viewRoot.findViewById(R.id.audio_group_text_view)).setTextColor(getResources().getColor(COLOR_TEXT[numberTheme]));
        ((TextView) viewRoot.findViewById(R.id.video_group_text_view)).setTextColor(getResources().getColor(COLOR_TEXT[numberTheme]));
        ((TextView) viewRoot.findViewById(R.id.doc_group_text_view)).setTextColor(getResources().getColor(COLOR_TEXT[numberTheme]));
        ((TextView) viewRoot.findViewById(R.id.archive_group_text_view)).setTextColor(getResources().getColor(COLOR_TEXT[numberTheme]));
        ((TextView) viewRoot.findViewById(R.id.download_group_text_view)).setTextColor(getResources().getColor(COLOR_TEXT[numberTheme]));

        ((TextView) viewRoot.findViewById(R.id.title_cache)).setTextColor(getResources().getColor(COLOR_TEXT[numberTheme]));
        ((TextView) viewRoot.findViewById(R.id.title_battery_saver)).setTextColor(getResources().getColor(COLOR_TEXT[numberTheme]));
        ((TextView) viewRoot.findViewById(R.id.title_music_play)).setTextColor(getResources().getColor(COLOR_TEXT[numberTheme]));

        ((TextView) viewRoot.findViewById(R.id.button_optimization)).setTextColor(getResources().getColor(COLOR_TEXT[numberTheme]));
        ((TextView) viewRoot.findViewById(R.id.button_optimization_battery)).setTextColor(getResources().getColor(COLOR_TEXT[numberTheme]));
        ((TextView) viewRoot.findViewById(R.id.button_optimization_music_play)).setTextColor(getResources().getColor(COLOR_TEXT[numberTheme]));

    }

    /**
     * Fills a Bundle and picks a target fragment for the clicked id. The file groups use indexes 0
     * to 5, and the optimization buttons use -1 so the activity's selected group is left as it is.
     * The help icon only opens a dialog and leaves fragment null, so nothing is switched; an
     * unlisted id behaves the same way.
     */
    @Override
    public void onClick(View v) {

        Bundle bundle = new Bundle();
        int numberItemGroup = 0;
        Fragment fragment = null;
        switch (v.getId()) {
            case R.id.icon_func_help:
                HelpDialog.showSettingDialog(getActivity());
                break;
            case R.id.image_group_btn:
            case R.id.image_group_text_view:
                bundle.putString(KEY_TYPE_GROUP, KEY_IMAGE);
                numberItemGroup = 0;
                fragment = new GroupTypeFileFragment();
                break;
            case R.id.audio_group_btn:
            case R.id.audio_group_text_view:
                bundle.putString(KEY_TYPE_GROUP, KEY_AUDIO);
                numberItemGroup = 1;
                fragment = new GroupTypeFileFragment();
                break;
            case R.id.video_group_btn:
            case R.id.video_group_text_view:
                bundle.putString(KEY_TYPE_GROUP, KEY_VIDEO);
                numberItemGroup = 2;
                fragment = new GroupTypeFileFragment();
                break;
            case R.id.doc_group_btn:
            case R.id.doc_group_text_view:
                bundle.putString(KEY_TYPE_GROUP, KEY_DOC);
                numberItemGroup = 3;
                fragment = new GroupTypeFileFragment();
                break;
            case R.id.archive_group_btn:
            case R.id.archive_group_text_view:
                bundle.putString(KEY_TYPE_GROUP, KEY_ARCHIVE);
                numberItemGroup = 4;
                fragment = new GroupTypeFileFragment();
                break;
            case R.id.download_group_btn:
            case R.id.download_group_text_view:
                numberItemGroup = 5;
                fragment = CustomFragmentManager.switchFragment(1);
                // Downloads opens switchFragment(1) at the public Downloads directory path instead
                // of a GroupTypeFileFragment.
                bundle.putString(KEY_PATH, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());
                break;
            case R.id.button_optimization:
                numberItemGroup = -1;
                bundle.putString(TYPE_BLOCK_AD, TYPE_AD_CLEANER);
                fragment = CustomFragmentManager.switchFragment(2);
                break;
            case R.id.button_optimization_battery:
                numberItemGroup = -1;
                bundle.putString(TYPE_BLOCK_AD, TYPE_AD_BATTERY);
                fragment = CustomFragmentManager.switchFragment(2);
                break;
            case R.id.button_optimization_music_play:
                numberItemGroup = -1;
                bundle.putString(TYPE_BLOCK_AD, TYPE_AD_MUSIC);
                fragment = CustomFragmentManager.switchFragment(2);
                break;
        }

        // The bundle goes to showManager together with the fragment; the fragment is only shown
        // while the fragment is attached to an activity.
        if (getActivity() != null) {
            if (fragment != null) {
                if (numberItemGroup != -1)
                    ((MainActivity) getActivity()).setNumberItemGroup(numberItemGroup);
                ((MainActivity) getActivity()).showManager(bundle, fragment);
            }
        }
    }
}
