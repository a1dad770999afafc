/*
 * Lists the files under a drive path passed in the arguments, sorted by size, inside MainActivity.
 * onCreateView records the path as the start path and makes MainActivity show its drive block and
 * file controls with an empty title. It then builds the list, applies the theme background and
 * shows a banner. The copy controls appear only while copying is flagged and the buffer holds
 * files.
 */
package mobi.valvovik.manager.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.valvovik.manager.R;
import mobi.valvovik.manager.activities.MainActivity;
import mobi.valvovik.manager.adapters.FileManagerAdapter;
import mobi.valvovik.manager.interfaces.Constant;
import mobi.valvovik.manager.utils.FileManagerUtils;
import mobi.valvovik.manager.utils.SharedPreferencesFile;

public class MemoryFragment extends BaseFragment {

    private View rootView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView    = inflater.inflate(R.layout.memory_list_fragment, null);
        // pathCurrentStr and the list fields are inherited; KEY_PATH must be present in the
        // arguments.
        pathCurrentStr   = getArguments().getString(Constant.KEY_PATH);
        SharedPreferencesFile.setStartPathHard(pathCurrentStr);

        // The casts below need the host activity to be MainActivity.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).initBlockHard(true, pathCurrentStr);
            ((MainActivity) getActivity()).showFuncFileLayout();
            ((MainActivity) getActivity()).setTitleHeader("");
            SharedPreferencesFile.seVisibleGroup(false);
        }

        initView();
        setStyle();
        showBanner(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        getActivity().findViewById(R.id.function_block_global).setVisibility(View.VISIBLE);
        // An empty but non-null buffer hides the copy layout; a null buffer leaves its visibility
        // unchanged.
        if ((bufferFileList != null) && (bufferFileList.size() == 0)) {
            getActivity().findViewById(R.id.layout_copy_func).setVisibility(View.GONE);
        }

        listView = (RecyclerView) rootView.findViewById(R.id.list);
        changeTypeDisplay(getActivity());

        fileList = FileManagerUtils.getListFile(pathCurrentStr);
        adapter  = new FileManagerAdapter(getActivity(), fileList, this);
        listView.setAdapter(adapter);
        // Sorting runs only after the adapter is attached to the list.
        sortFileSize(true);

        if (SharedPreferencesFile.isCopyFile() && (bufferFileList != null) &&
                (bufferFileList.size() > 0)) {
            ((MainActivity) getActivity()).setVisibleCopyFile(View.VISIBLE);
        } else {
            ((MainActivity) getActivity()).setVisibleCopyFile(View.GONE);
        }
    }

    private void setStyle() {
        // numberTheme indexes an array of this name and selects the list background.
        rootView.findViewById(R.id.root).setBackgroundResource(COLOR_BACKGROUND_LIST[numberTheme]);
    }

}
