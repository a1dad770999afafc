// Stand-in for the ad SDK's app wall list adapter: no network, no ads. Position 0 is a header
// row (the app's subclass draws it); offers follow as plain TextViews. Loading finishes at once.
package com.inappertising.ads.appwall.utils;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.inappertising.ads.ad.AdParameters;

import java.util.List;

public class RecyclerViewFooterAdapterImpl extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Load flags: bits 1 and 2 are set once this adapter's own loading is done. */
    public int sync_for_load;

    private final List<AppwallItem> dataSet;

    public RecyclerViewFooterAdapterImpl(RecyclerView recyclerView, List<AppwallItem> dataSet,
                                         AppwallListener listener, AdParameters adParameters,
                                         boolean isInfinite, boolean isNeedBigOffer,
                                         String incentTitle, boolean isIncent) {
        this.dataSet = dataSet;
        // No offers to fetch, so loading is done at once.
        sync_for_load |= 0b11;
    }

    @Override
    public int getItemCount() {
        return dataSet.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof TextView && position >= 1 && position <= dataSet.size()) {
            ((TextView) holder.itemView).setText(dataSet.get(position - 1).getTitle());
        }
    }
}
