/*
 * Shows each storage entry from a HardData list as a RecyclerView row with its name, its free and
 * total size, and the share of free space as both a progress bar and a percentage. Tapping a row
 * asks MemoryUtils for the total size stored under the entry's parent directory plus name. If that
 * size is positive, the row's path goes in a Bundle and MainActivity opens the manager fragment on
 * it; otherwise a toast is shown and the row is hidden. The list and context are fixed at
 * construction and shared by binding and tap handling.
 */
package mobi.valvovik.manager.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import mobi.valvovik.manager.R;
import mobi.valvovik.manager.activities.MainActivity;
import mobi.valvovik.manager.interfaces.Constant;
import mobi.valvovik.manager.interfaces.ConstantStyle;
import mobi.valvovik.manager.modules.HardData;
import mobi.valvovik.manager.utils.CustomFragmentManager;
import mobi.valvovik.manager.utils.MemoryUtils;

public class HardDriveRecyclerViewAdapter extends RecyclerView.Adapter<HardDriveRecyclerViewAdapter.ViewHolder> implements ConstantStyle, Constant {

    /**
     * May be null; getItemCount then reports no rows.
     */
    List<HardData> dataList;
    /**
     * Used to inflate rows and load strings, and cast to MainActivity when a usable entry is
     * tapped, so it must be that activity for the tap path to work.
     */
    Context context;

    public HardDriveRecyclerViewAdapter(List<HardData> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.hard_item_new, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.position = position;
        // A recycled holder may have been hidden by a tap on a disabled storage entry.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.hardNameTextView.setText(dataList.get(position).getName());

        holder.sizeTextView.setText(MemoryUtils.formatSizeApp(dataList.get(position).getFreeSize())
                + " / " +
                MemoryUtils.formatSizeApp(dataList.get(position).getTotalSize()));

        // The listener captures the position passed to this bind call, so hardClick reads the
        // entry that was at that index when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hardClick(holder.itemView, position);
            }
        });

        // A rotation from 0 to 0 degrees, so the bar keeps its orientation; fillAfter keeps the
        // end state applied after the animation finishes.
        Animation animation = new RotateAnimation(0f, 0f);
        animation.setFillAfter(true);

        int totalSize = 100;
        // Multiplying by 100 before dividing keeps the whole percentage; for example 3 free of 8
        // total gives 300 / 8 = 37.5, which the int cast truncates to 37.
        int size = (int) ((totalSize * dataList.get(position).getFreeSize()) / dataList.get(position).getTotalSize());

        // A maximum of 100 makes the progress value read directly as a percent of free space.
        holder.spaceHardDriveProgressBar.setMax(totalSize);
        holder.spaceHardDriveProgressBar.setProgress(size);
        holder.spaceHardDriveProgressBar.startAnimation(animation);

        holder.percentFreeSpaceTextView.setText(size + "%");

    }

    /**
     * The storage key and the Bundle path are both built by concatenating parent directory and
     * name, so both must use the same string for one entry.
     */
    private void hardClick(View v, int position) {

        long totalMemory = MemoryUtils.getMemoryKey(
                dataList.get(position).getParentDir()
                        + dataList.get(position).getName(), KEY_TOTAL_SIZE);

        if (totalMemory > 0) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_PATH, dataList.get(position).getParentDir() + dataList.get(position).getName());
            // The fragment index passed to switchFragment is taken as given here.
            if(context != null) {
                ((MainActivity) context).showManager(bundle, CustomFragmentManager.switchFragment(1));
            }
        } else {
            // The toast says the storage is unavailable, and the tapped row stays hidden until it
            // is bound again.
            Toast.makeText(context, context.getString(R.string.label_storage_disable), Toast.LENGTH_LONG).show();
            v.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Looks up the four child views once per inflated row so binding only sets their contents.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView hardNameTextView;
        TextView sizeTextView;
        ProgressBar spaceHardDriveProgressBar;
        TextView percentFreeSpaceTextView;
        int position;

        public ViewHolder(View itemView) {
            super(itemView);

            spaceHardDriveProgressBar = (ProgressBar) itemView.findViewById(R.id.hard_drive_progress_bar_view);
            sizeTextView = (TextView) itemView.findViewById(R.id.hard_size_text_view);
            hardNameTextView = (TextView) itemView.findViewById(R.id.hard_name_text_view);
            percentFreeSpaceTextView = (TextView) itemView.findViewById(R.id.hard_drive_percent_text_view);
        }
    }
}
