// Stand-in for the ad SDK's app wall activity: no network, no ads. Shows a list whose adapter
// the app supplies through fetchAdapter, with loading views the app hides itself.
package com.inappertising.ads.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.inappertising.ads.R;
import com.inappertising.ads.appwall.utils.AppwallItem;
import com.inappertising.ads.appwall.utils.AppwallListener;
import com.inappertising.ads.appwall.utils.RecyclerViewFooterAdapterImpl;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerAppwallActivity extends AppCompatActivity implements AppwallListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stub_appwall_activity);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.appwall_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        boolean isInfinite = false;
        boolean needShowBigOffer = false;
        String activityTitle = null;
        Intent intent = getIntent();
        if (intent != null) {
            isInfinite = intent.getBooleanExtra("isInfinite", false);
            needShowBigOffer = intent.getBooleanExtra("needShowBigOffer", false);
            activityTitle = intent.getStringExtra("activityTitle");
        }
        if (activityTitle != null) {
            setTitle(activityTitle);
        }

        recyclerView.setAdapter(fetchAdapter(recyclerView, new ArrayList<AppwallItem>(),
                isInfinite, needShowBigOffer, activityTitle, false));
    }

    protected abstract RecyclerViewFooterAdapterImpl fetchAdapter(RecyclerView mRecyclerView,
                                                                  List<AppwallItem> appwallItemList,
                                                                  boolean isInfinite,
                                                                  boolean isNeedBigOffer,
                                                                  String incentButtonTitle,
                                                                  boolean isDopContent);
}
