/*
 * Shows a folder listing, one TypeFile per row, in a list or table layout chosen by
 * SharedPreferencesFile.isTableDisplay. onBindViewHolder picks each icon from the entry type and
 * extension. Picture thumbnails load through Universal Image Loader and APK icons through
 * FileManagerUtils. Taps and long presses go to IClickItem with the row position. The checkbox
 * writes its state into the TypeFile, which is how selections survive recycling. The layout
 * preference is read both when holders are created and when they are bound.
 */
package mobi.valvovik.manager.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import mobi.valvovik.manager.R;
import mobi.valvovik.manager.interfaces.ConstantStyle;
import mobi.valvovik.manager.interfaces.IClickItem;
import mobi.valvovik.manager.modules.TypeFile;
import mobi.valvovik.manager.utils.FileManagerUtils;
import mobi.valvovik.manager.utils.MemoryUtils;
import mobi.valvovik.manager.utils.SharedPreferencesFile;
import mobi.valvovik.manager.utils.StyleManagerUtils;

public class FileManagerAdapter extends RecyclerView.Adapter<FileManagerAdapter.ViewHolder> implements ConstantStyle {

    private final Context context;

    /**
     * The constructor keeps the caller's list as it is. updateAdapter replaces it with a copy
     * whose TypeFile objects are still shared, so checkbox changes reach the caller's items either
     * way.
     */
    private List<TypeFile> itemFiles;

    /**
     * Read once at construction; it indexes every icon and colour array used below.
     */
    private int numberTheme;

    private IClickItem iClickItem;
    private DisplayImageOptions options;

    public FileManagerAdapter(Context context, List<TypeFile> items, IClickItem iClickItem) {
        this.context = context;
        this.itemFiles = items;
        this.numberTheme = SharedPreferencesFile.getNumberThemeApp();
        this.iClickItem = iClickItem;
        // While a thumbnail loads, and for an empty URI, the theme's picture icon is shown.
        // Results are cached in memory and on disk, EXIF orientation is applied, and bitmaps are
        // decoded as RGB_565, two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(ICON_ITEM_IMG[numberTheme])
                .showImageForEmptyUri(ICON_ITEM_IMG[numberTheme])
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void updateAdapter(List<TypeFile> items) {
        // Copying means later additions or removals in the caller's list do not alter the rows
        // until the next update.
        this.itemFiles = new ArrayList<TypeFile>(items);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return itemFiles != null ? itemFiles.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Table and list rows use different layouts, and the ViewHolder checks this same
        // preference to decide which views to look up.
        if (!SharedPreferencesFile.isTableDisplay()) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.explorer_row, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.explorer_row_table, parent, false);
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final View view = holder.itemView;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at this bind, which stays current until the rows
                // are bound again.
                iClickItem.onItemClick(position);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The back entry never gets the long-click action. Any other row consumes the long
                // press, so the ordinary click does not also fire.
                if (itemFiles.get(position).getTypeFile() != TypeFile.EnumTypeFile.BACK_DIR) {
                    iClickItem.onItemLongClick(view, position);
                    return true;
                }
                return false;
            }
        });
        // The background and every visibility below are set on each bind, in both directions,
        // because a recycled holder keeps whatever its previous row left behind.
        view.findViewById(R.id.root_item).setBackgroundResource(COLOR_BACKGROUND_ITEM_LIST[numberTheme]);
        // A recycled holder may still wait for the thumbnail of its previous row.
        ImageLoader.getInstance().cancelDisplayTask(holder.imageFile);

        // Directories and the back entry hide the extension text. The null check covers table
        // rows, which have no such view.
        if (itemFiles.get(position).getTypeFile() == TypeFile.EnumTypeFile.DIR) {
            holder.imageFile.setImageDrawable(context.getResources().getDrawable(ICON_DIR[SharedPreferencesFile.getNumberThemeApp()]));

            if (holder.expansionFile != null) {
                holder.expansionFile.setVisibility(View.GONE);
            }
        } else if (itemFiles.get(position).getTypeFile() == TypeFile.EnumTypeFile.BACK_DIR) {

            if (holder.expansionFile != null) {
                holder.expansionFile.setVisibility(View.GONE);
            }
            holder.imageFile.setImageDrawable(context.getResources().getDrawable(ICON_BACK_DIR[SharedPreferencesFile.getNumberThemeApp()]));
        } else {
            // Extensions are tested in this order and the first match wins. Only pictures get a
            // real thumbnail, loaded asynchronously.
            String expansionFile = itemFiles.get(position).getExpansionFile();
            if (StyleManagerUtils.isFileDoc(expansionFile)) {
                holder.imageFile.setImageDrawable(context.getResources().getDrawable(ICON_ITEM_DOC[numberTheme]));
            } else if (StyleManagerUtils.isFileAudio(expansionFile)) {
                holder.imageFile.setImageDrawable(context.getResources().getDrawable(ICON_ITEM_MUSIC[numberTheme]));
            } else if (StyleManagerUtils.isFileImage(expansionFile)) {
                ImageLoader.getInstance().displayImage("file://" + itemFiles.get(position).getPath(), holder.imageFile, options);
            } else if (StyleManagerUtils.isFileArchive(expansionFile)) {
                holder.imageFile.setImageDrawable(context.getResources().getDrawable(ICON_ITEM_ARCHIVE[numberTheme]));
            } else if (StyleManagerUtils.isFileVideo(expansionFile)) {
                holder.imageFile.setImageDrawable(context.getResources().getDrawable(ICON_ITEM_VIDEO[numberTheme]));
            } else if (StyleManagerUtils.isFileApk(expansionFile)) {
                Drawable apk_icon;
                // Reading the APK icon can fail. A thrown exception falls back to the bundled
                // default APK icon, while a null result falls back to the generic file icon.
                try {
                    apk_icon = FileManagerUtils.iconApkFile(context, itemFiles.get(position).getPath());
                } catch (Exception e) {
                    apk_icon = context.getResources().getDrawable(R.drawable.default_icon_apk);
                }
                if (apk_icon != null) {
                    holder.imageFile.setImageDrawable(apk_icon);
                } else {
                    holder.imageFile.setImageDrawable(context.getResources().getDrawable(ICON_ITEM_FILE[numberTheme]));
                }
            } else {
                holder.imageFile.setImageDrawable(context.getResources().getDrawable(ICON_ITEM_FILE[numberTheme]));
            }

            // In list mode the extension is shown upper-cased. This relies on the holder having
            // been created in list mode, where expansionFile is looked up.
            if (!SharedPreferencesFile.isTableDisplay()) {
                holder.expansionFile.setTextColor(context.getResources().getColor(COLOR_TEXT[numberTheme]));
                holder.expansionFile.setText((itemFiles.get(position).getExpansionFile()).toUpperCase());
                holder.expansionFile.setVisibility(View.VISIBLE);
            }
        }

        // The checkbox is hidden only for the entry named ../. INVISIBLE rather than GONE keeps
        // its space taken, so the row layout does not shift.
        if (!itemFiles.get(position).getName().equals("../")) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The checked state comes from the model first. The listener set after it fires only
            // on user clicks, so setChecked never writes a stale value back.
            holder.checkBox.setChecked(itemFiles.get(position).isCheak());
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemFiles.get(position).setCheak(holder.checkBox.isChecked());
                }
            });
        } else {
            holder.checkBox.setVisibility(View.INVISIBLE);
        }

        if (!SharedPreferencesFile.isTableDisplay()) {
            holder.name.setText(itemFiles.get(position).getName());

            if (holder.sizeFile != null) {
                // A null or negative size hides the size text. For example, -1 shows nothing,
                // while 0 is still formatted and shown.
                final Long sizeFile = itemFiles.get(position).getSizeFile();
                if (sizeFile != null && sizeFile >= 0) {
                    holder.sizeFile.setText(MemoryUtils.formatSizeApp(sizeFile));
                    holder.sizeFile.setVisibility(View.VISIBLE);
                } else {
                    holder.sizeFile.setVisibility(View.GONE);
                }
                holder.sizeFile.setTextColor(context.getResources().getColor(COLOR_TEXT[numberTheme]));
            }
            if (holder.dateFile != null) {
                // A null or empty date hides the date text.
                if (!TextUtils.isEmpty(itemFiles.get(position).getDateFile())) {
                    holder.dateFile.setText(itemFiles.get(position).getDateFile());
                    holder.dateFile.setVisibility(View.VISIBLE);
                } else {
                    holder.dateFile.setVisibility(View.GONE);
                }
                holder.dateFile.setTextColor(context.getResources().getColor(COLOR_TEXT[numberTheme]));
            }
        } else {
            // Table rows show getTotalName and no size or date.
            holder.name.setText(itemFiles.get(position).getTotalName());
        }

        holder.name.setTextColor(context.getResources().getColor(COLOR_TEXT[numberTheme]));
    }

    /**
     * The size, date and extension views are looked up only in list mode and stay null for table
     * rows, which is why binding checks them before use.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView imageFile;
        private CheckBox checkBox;
        private TextView sizeFile;
        private TextView dateFile;

        private TextView expansionFile;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            imageFile = (ImageView) view.findViewById(R.id.icon);
            checkBox = (CheckBox) view.findViewById(R.id.check);
            if (!SharedPreferencesFile.isTableDisplay()) {
                sizeFile = (TextView) view.findViewById(R.id.size_file);
                dateFile = (TextView) view.findViewById(R.id.date_file);
                expansionFile = (TextView) view.findViewById(R.id.expansion_file);
            }
        }
    }
}
