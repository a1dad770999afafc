/*
 * Builds the list screen for one media kind or for a name search. It sets up the activity's
 * header, puts its own list and adapter in BaseFragment's shared static fields, and fills them
 * from a MediaStore query. Because listFiles is overridden, BaseFragment.reloadFile runs the query
 * again instead of reading a folder. Clicks, sorting and checking work as they do on a folder
 * list.
 */
package mobi.valvovik.manager.fragments;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobi.valvovik.manager.R;
import mobi.valvovik.manager.activities.MainActivity;
import mobi.valvovik.manager.adapters.FileManagerAdapter;
import mobi.valvovik.manager.modules.TypeFile;
import mobi.valvovik.manager.utils.CursorUtils;

/**
 * Lists the MediaStore files of one kind (argument "TYPE_GROUP": IMAGE, AUDIO, VIDEO, DOC,
 * ARCHIVE), or, for SEARCH, the files whose name contains the argument "QUERY".
 */
public class GroupTypeFileFragment extends BaseFragment {

    private View rootView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.memory_list_fragment, null);

        // No storage block is shown, the function bar appears, the title names the group or query,
        // and the paste control is hidden because this list has no folder to paste into.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).initBlockHard(false, null);
            ((MainActivity) getActivity()).showFuncFileLayout();
            ((MainActivity) getActivity()).setTitleHeader(getTitleGroup());
            ((MainActivity) getActivity()).setVisibleCopyFile(View.GONE);
        }

        // Writing the static fields makes BaseFragment's static methods act on this screen's list
        // from now on.
        listView = (RecyclerView) rootView.findViewById(R.id.list);
        // Runs before the new adapter exists, so it sets the layout manager and re-attaches
        // whatever adapter the static field still holds; setAdapter below then replaces it.
        changeTypeDisplay(getActivity());
        fileList = listFiles();
        adapter = new FileManagerAdapter(getActivity(), fileList, this);
        listView.setAdapter(adapter);
        rootView.findViewById(R.id.root).setBackgroundResource(COLOR_BACKGROUND_LIST[numberTheme]);
        return rootView;
    }

    private String getTitleGroup() {
        String typeGroup = getArguments().getString(KEY_TYPE_GROUP);
        if (KEY_IMAGE.equals(typeGroup)) {
            return getString(R.string.item_label_image);
        } else if (KEY_AUDIO.equals(typeGroup)) {
            return getString(R.string.item_label_audio);
        } else if (KEY_VIDEO.equals(typeGroup)) {
            return getString(R.string.item_label_video);
        } else if (KEY_DOC.equals(typeGroup)) {
            return getString(R.string.item_label_doc);
        } else if (KEY_ARCHIVE.equals(typeGroup)) {
            return getString(R.string.item_label_archive);
        }
        // SEARCH, or any type not matched above, uses the query text itself as the title.
        return getArguments().getString(KEY_QUERY);
    }

    @Override
    protected List<TypeFile> listFiles() {
        String typeGroup = getArguments().getString(KEY_TYPE_GROUP);
        // The general files table is the default. Image, audio and video switch to their own
        // tables, while doc, archive and search filter the general one.
        Uri uri = MediaStore.Files.getContentUri("external");
        String selection = null;
        String[] selectionArgs = null;
        if (KEY_IMAGE.equals(typeGroup)) {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (KEY_AUDIO.equals(typeGroup)) {
            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else if (KEY_VIDEO.equals(typeGroup)) {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if (KEY_DOC.equals(typeGroup)) {
            // CursorUtils receives the start of a LIKE clause on the path column, ending in '%.',
            // to be completed with extensions.
            selection = CursorUtils.requestBodyDoc(MediaStore.Files.FileColumns.DATA + " LIKE '%.");
        } else if (KEY_ARCHIVE.equals(typeGroup)) {
            selection = CursorUtils.requestBodyArchive(MediaStore.Files.FileColumns.DATA + " LIKE '%.");
        } else {
            selection = MediaStore.Files.FileColumns.DISPLAY_NAME + " LIKE ?";
            // The query is bound as an argument and wrapped in '%' for a contains match; a '%' or
            // '_' typed in the query still acts as a LIKE wildcard.
            selectionArgs = new String[]{"%" + getArguments().getString(KEY_QUERY) + "%"};
        }

        List<TypeFile> files = new ArrayList<>();
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        Cursor cursor = getActivity().getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                File file = new File(cursor.getString(0));
                String fileName = file.getName();
                // Named as getListFile names them: no entry without a name before the extension.
                int dot = fileName.lastIndexOf('.');
                // Example: 'photo.jpg' gives name 'photo' and extension 'jpg'. '.nomedia' (dot at
                // 0), 'notes.' (dot last) and 'README' (no dot) are skipped, as are paths that are
                // no longer regular files.
                if (file.isFile() && dot > 0 && dot < fileName.length() - 1) {
                    // The MIME type comes from the JDK's file-name table and is null for
                    // extensions the table does not know.
                    files.add(new TypeFile(TypeFile.EnumTypeFile.FILE, fileName.substring(0, dot),
                            file.getPath(), file.length(), fileNameMap.getContentTypeFor(fileName),
                            new Date(file.lastModified()), false, fileName.substring(dot + 1)));
                }
            }
            cursor.close();
        }
        return files;
    }
}
