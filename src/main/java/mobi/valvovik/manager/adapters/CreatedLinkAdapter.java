/*
 * Lists saved links as cards. Each card's key is held in createdLinkMap, and its title comes from
 * the map returned by CreateLinkUtils.getMapCreatedLink. A tap opens the key as a path in
 * MainActivity. A long press records the row and its title view in positionElement and name, then
 * shows an edit menu. onMenuItemClick acts on that recorded row: delete removes the key from both
 * the map and the list, saves, and asks ICreateLink to resize the list; rename hands the key and
 * title view to RenameLinkDialog.
 */
package mobi.valvovik.manager.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mobi.valvovik.manager.R;
import mobi.valvovik.manager.activities.MainActivity;
import mobi.valvovik.manager.dialogs.RenameLinkDialog;
import mobi.valvovik.manager.interfaces.Constant;
import mobi.valvovik.manager.interfaces.ConstantStyle;
import mobi.valvovik.manager.interfaces.ICreateLink;
import mobi.valvovik.manager.utils.CreateLinkUtils;
import mobi.valvovik.manager.utils.CustomFragmentManager;
import mobi.valvovik.manager.utils.SharedPreferencesFile;

public class CreatedLinkAdapter extends RecyclerView.Adapter<CreatedLinkAdapter.ViewHolder> implements ConstantStyle,
        PopupMenu.OnMenuItemClickListener, Constant {

    /**
     * Must be a MainActivity, because a tap casts it to open the manager screen.
     */
    private final Context context;
    /**
     * Holds keys into the map from CreateLinkUtils.getMapCreatedLink. This is the caller's list,
     * not a copy, so deletions made here change it as well.
     */
    private List<String> createdLinkMap;
    /**
     * Read once at construction, so a later theme change shows only in a new adapter.
     */
    private int numberTheme;
    private ICreateLink iCreateLink;

    /**
     * Holds the row from the last long press, read by onMenuItemClick. One pair is shared by all
     * rows, so the menu always acts on the most recent long press.
     */
    private TextView name;
    private int positionElement;

    public CreatedLinkAdapter(Context context, List<String> createdLinkMap, ICreateLink iCreateLink) {
        this.context = context;
        this.createdLinkMap = createdLinkMap;
        this.iCreateLink = iCreateLink;
        numberTheme = SharedPreferencesFile.getNumberThemeApp();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return createdLinkMap != null ? createdLinkMap.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_link_new, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final View view = holder.itemView;
        holder.linkCardView.setCardBackgroundColor(context.getResources().getColor(COLOR_BUTTON_BACKGROUND[numberTheme]));
        view.setVisibility(View.VISIBLE);
        // The position is captured at bind time. After a delete, notifyDataSetChanged rebinds
        // every row, so rows that moved up get their new positions.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                // The key is passed as the path to open, and switchFragment(1) selects the screen
                // that receives it.
                args.putString(KEY_PATH, createdLinkMap.get(position));
                ((MainActivity) context).showManager(args, CustomFragmentManager.switchFragment(1));
            }
        });

        // The title is looked up by key and upper-cased. A key missing from the map makes get
        // return null, and this line throws.
        holder.name.setText(CreateLinkUtils.getMapCreatedLink().get(createdLinkMap.get(position)).toUpperCase());
        holder.image.setImageDrawable(context.getResources().getDrawable(ICON_HOME_DIR[numberTheme]));
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Stored before the menu opens, because the menu callback receives only the
                // MenuItem and cannot tell which row it came from.
                positionElement = position;
                name = holder.name;
                final PopupMenu popupMenu = new PopupMenu(context, holder.linkCardView);
                final Menu menu = popupMenu.getMenu();
                popupMenu.getMenuInflater().inflate(R.menu.menu_edit_link, menu);
                popupMenu.show();
                popupMenu.setOnMenuItemClickListener(CreatedLinkAdapter.this);
                // Consumes the long press, so the ordinary click does not also fire when the
                // finger lifts.
                return true;
            }
        });
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.delete_link:
                // The key is read from the list before the list entry is removed. Reversing these
                // two steps would drop the wrong map entry, or read past the end when the last row
                // is deleted.
                CreateLinkUtils.getMapCreatedLink().remove(createdLinkMap.get(positionElement));
                createdLinkMap.remove(positionElement);
                // Persists the map now that the key is gone.
                CreateLinkUtils.saveCreatedLink();
                // A full refresh rather than a single removal, so every remaining row rebinds with
                // its shifted position.
                notifyDataSetChanged();
                // The list is one row shorter, so the host adjusts the RecyclerView height.
                iCreateLink.updateHeightRecycler();
                break;
            case R.id.rename_link:
                // The title view is passed so the dialog can put the new name on it.
                RenameLinkDialog.showSettingDialog(context, createdLinkMap.get(positionElement), name);
                break;
        }
        return false;
    }

    /**
     * Looks up the card, title and icon once for each inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private CardView linkCardView;
        private TextView name;
        private ImageView image;

        public ViewHolder(View view) {
            super(view);
            linkCardView = (CardView) view.findViewById(R.id.image_group_btn);
            name = (TextView) view.findViewById(R.id.name_group);
            image = (ImageView) view.findViewById(R.id.icon_group_img);
        }
    }
}
