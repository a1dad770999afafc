/*
 * Base screen for file lists: it loads entries, opens or enters them on click, sorts them,
 * switches between list and grid, and pastes the copy buffer into the current folder. All state is
 * held in static fields shared by every instance: the current path, the shown list, the buffer,
 * the paste choice, the RecyclerView with its adapter, and the fragment that last ran onCreate.
 * Subclasses set listView and adapter when they build their view. They can also override
 * listFiles, and reloadFile then uses that override. Pasting handles one buffered entry per
 * pastFile call until the index passes the end of the buffer.
 */
package mobi.valvovik.manager.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.inappertising.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mobi.valvovik.manager.R;
import mobi.valvovik.manager.activities.MainActivity;
import mobi.valvovik.manager.adapters.FileManagerAdapter;
import mobi.valvovik.manager.dialogs.FileFunctionDialog;
import mobi.valvovik.manager.dialogs.PastFileDialog;
import mobi.valvovik.manager.dialogs.WaitDialog;
import mobi.valvovik.manager.enumerations.TypePastFile;
import mobi.valvovik.manager.interfaces.Constant;
import mobi.valvovik.manager.interfaces.ConstantStyle;
import mobi.valvovik.manager.interfaces.IClickItem;
import mobi.valvovik.manager.interfaces.IFileManager;
import mobi.valvovik.manager.modules.TypeFile;
import mobi.valvovik.manager.utils.FileManagerUtils;
import mobi.valvovik.manager.utils.FileOpen;
import mobi.valvovik.manager.utils.ParamUtils;
import mobi.valvovik.manager.utils.SharedPreferencesFile;

/**
 * File list screen. The list on screen, the current folder and the copy buffer are static, so
 * dialogs and the activity reach them without holding the fragment.
 */
public class BaseFragment extends Fragment implements IClickItem, IFileManager, Constant, ConstantStyle {

    private static final int COLUMNS_TABLE = 3;

    /**
     * Folder targeted by paste and by new-entry actions; set by loadDataDir.
     */
    public static String pathCurrentStr;
    /**
     * The list the adapter shows; click positions index into it, so whenever it is replaced the
     * adapter must get the new list too.
     */
    public static List<TypeFile> fileList;
    public static List<TypeFile> bufferFileList = new ArrayList<>();
    /**
     * PAST_ALL_YES makes pastFile paste over existing names without asking.
     */
    public static TypePastFile typePastFile;

    protected static RecyclerView listView;
    protected static FileManagerAdapter adapter;
    /**
     * The fragment whose list is on screen; reloadFile asks it for its files.
     */
    private static BaseFragment currentFragment;

    /**
     * Read once, when the instance is made, so a theme change shows only on fragments created
     * after it.
     */
    protected int numberTheme = SharedPreferencesFile.getNumberThemeApp();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new fragment becomes the one reloadFile asks for its files.
        currentFragment = this;
    }

    /**
     * The files this screen lists: the current folder.
     */
    protected List<TypeFile> listFiles() {
        return FileManagerUtils.getListFile(pathCurrentStr);
    }

    /**
     * Opens a folder: it stores the path, lists the folder fresh, pushes the list to the adapter,
     * and asks MainActivity to update its storage block for that path. It works before any view
     * exists, because both the adapter and the list view are null-checked.
     */
    public static void loadDataDir(String path) {
        pathCurrentStr = path;
        fileList = FileManagerUtils.getListFile(path);
        if (adapter != null) {
            adapter.updateAdapter(fileList);
        }
        if (listView != null && listView.getContext() instanceof MainActivity) {
            ((MainActivity) listView.getContext()).initBlockHard(true, path);
        }
    }

    public static void reloadFile() {
        if (currentFragment != null) {
            // Goes through listFiles, so a subclass that overrides it, such as a MediaStore list,
            // is queried again instead of a folder being read.
            fileList = currentFragment.listFiles();
            if (adapter != null) {
                adapter.updateAdapter(fileList);
            }
        }
    }

    public static List<TypeFile> getFileList() {
        return fileList;
    }

    @Override
    public void onItemClick(int position) {
        TypeFile typeFile = fileList.get(position);
        // Anything that is not a plain file, including the '../' entry, is entered as a folder
        // through its path.
        if (typeFile.getTypeFile() == TypeFile.EnumTypeFile.FILE) {
            FileOpen.openFile(getActivity(), new File(typeFile.getPath()));
        } else {
            loadDataDir(typeFile.getPath());
        }
    }

    @Override
    public void onItemLongClick(View anchor, int position) {
        // The pressed row is checked before the dialog opens, so the dialog's actions include it
        // along with any rows checked earlier.
        fileList.get(position).setCheak(true);
        adapter.notifyItemChanged(position);
        FileFunctionDialog.showSettingDialog(getActivity());
    }

    public void sortFileSize(boolean ascending) {
        sortFiles(ascending, new Comparator<TypeFile>() {
            @Override
            public int compare(TypeFile first, TypeFile second) {
                return Long.compare(sizeOf(first), sizeOf(second));
            }
        });
    }

    public void sortFileName(boolean ascending) {
        sortFiles(ascending, new Comparator<TypeFile>() {
            @Override
            public int compare(TypeFile first, TypeFile second) {
                return first.getTotalName().compareToIgnoreCase(second.getTotalName());
            }
        });
    }

    public void sortFileDate(boolean ascending) {
        sortFiles(ascending, new Comparator<TypeFile>() {
            @Override
            public int compare(TypeFile first, TypeFile second) {
                return Long.compare(new File(first.getPath()).lastModified(),
                        new File(second.getPath()).lastModified());
            }
        });
    }

    private static long sizeOf(TypeFile typeFile) {
        // An entry whose size is null sorts as 0 bytes.
        return typeFile.getSizeFile() != null ? typeFile.getSizeFile() : 0;
    }

    /**
     * Orders within each group only: the '../' entry first, then folders, then files.
     */
    private static void sortFiles(final boolean ascending, final Comparator<TypeFile> comparator) {
        if (fileList == null) {
            return;
        }
        // Example, sorting by name ascending: '../', then folders 'a' and 'B', then files 'c.txt'
        // and 'd.txt'. Descending order swaps entries only within each group: '../', 'B', 'a',
        // 'd.txt', 'c.txt'.
        Collections.sort(fileList, new Comparator<TypeFile>() {
            @Override
            public int compare(TypeFile first, TypeFile second) {
                // Ranks run from 0 to 2, so this difference cannot overflow.
                int group = rankOf(first) - rankOf(second);
                if (group != 0) {
                    return group;
                }
                return ascending ? comparator.compare(first, second) : comparator.compare(second, first);
            }
        });
        if (adapter != null) {
            adapter.updateAdapter(fileList);
        }
    }

    private static int rankOf(TypeFile typeFile) {
        switch (typeFile.getTypeFile()) {
            case BACK_DIR:
                return 0;
            case DIR:
                return 1;
            default:
                return 2;
        }
    }

    /**
     * Lays the list out as a one-column list or a grid and attaches the adapter again, so rows
     * are made anew in the chosen layout.
     */
    public static void changeTypeDisplay(Context context) {
        if (listView == null) {
            return;
        }
        if (SharedPreferencesFile.isTableDisplay()) {
            listView.setLayoutManager(new GridLayoutManager(context, COLUMNS_TABLE));
        } else {
            listView.setLayoutManager(new LinearLayoutManager(context));
        }
        listView.setAdapter(adapter);
    }

    public static void clearBuffer() {
        bufferFileList.clear();
    }

    public void transferCopyFiles(Context context) {
        WaitDialog.showDialog(context, context.getString(R.string.label_pasting_files));
        pastFile(0);
    }

    /**
     * Pastes the buffered file at numberFile into the current folder, asking first when an entry
     * of that name is there. Each paste calls back with the next index until the buffer is done.
     */
    @Override
    public void pastFile(int numberFile) {
        if (numberFile < bufferFileList.size()) {
            // The target is the moved file's name inside the current folder, so pathCurrentStr
            // must be set before pasting starts.
            File currentDir = new File(pathCurrentStr);
            File moveFile = new File(bufferFileList.get(numberFile).getPath());
            if (new File(currentDir, moveFile.getName()).exists()
                    && typePastFile != TypePastFile.PAST_ALL_YES) {
                PastFileDialog.showSettingDialog(getActivity(), currentDir, moveFile, numberFile, this);
            } else {
                FileManagerUtils.pastFileUtils(getActivity(), currentDir, moveFile, numberFile, this);
            }
        } else {
            // End of the buffer: the folder is reloaded to show the pasted entries. After a cut,
            // the buffer is emptied and the paste control hidden; after a copy, both stay, so the
            // same files can be pasted again.
            WaitDialog.closeDialog(getActivity());
            loadDataDir(pathCurrentStr);
            if (!SharedPreferencesFile.isCopy()) {
                clearBuffer();
                ((MainActivity) getActivity()).setVisibleCopyFile(View.GONE);
            }
        }
    }

    /**
     * The banner is appended as the last child of the given view, which must be a ViewGroup.
     */
    protected void showBanner(View view) {
        ((ViewGroup) view).addView(new AdView(getActivity(), ParamUtils.getAdParams(getActivity())));
    }
}
