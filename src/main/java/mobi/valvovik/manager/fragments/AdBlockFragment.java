/*
 * Shows a banner that promotes an app chosen by the TYPE_BLOCK_AD argument. It picks the cleaner,
 * the battery saver, or the music player for any other non-null value, and uses the cleaner when
 * the argument is absent. It also clears the activity title, hides MainActivity's copy control and
 * sets the header title. The button opens urlMarketApp with ACTION_VIEW.
 */
package mobi.valvovik.manager.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

import mobi.valvovik.manager.R;
import mobi.valvovik.manager.activities.MainActivity;
import mobi.valvovik.manager.interfaces.Constant;

public class AdBlockFragment extends Fragment implements Constant
{
    /**
     * This field is set while the view is built and read when the button is clicked.
     */
    private String urlMarketApp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.advertising_fragment, null);
        
        ImageView iconAd = (ImageView) view.findViewById(R.id.icon_ad);
        TextView messageAd = (TextView) view.findViewById(R.id.message_ad);
        Button button = (Button) view.findViewById(R.id.install);

        TextView textSizeCache = (TextView) view.findViewById(R.id.size_cache);
        // getArguments() must be non-null; a null argument bundle throws here.
        String typeAdBlock = getArguments().getString(TYPE_BLOCK_AD);
        // nextInt(80) yields 0 to 79, and adding 20 gives 20 to 99, so 37 produces "57 MB". The
        // figure is random, not a measurement.
        String sizeCache = (new Random().nextInt(80) + 20) + " MB";
        String title = getString(R.string.cleaner_advertising_label);

        textSizeCache.setText(String.format(getString(R.string.title_size_cache), sizeCache));

        // These cleaner defaults stand when typeAdBlock is null; in that case the button keeps its
        // layout text.
        urlMarketApp = URL_MARKET_CLEANER;

        iconAd.setImageDrawable(getResources().getDrawable(R.drawable.icon_banner_cleaner));
        messageAd.setText(getString(R.string.text_banner_cleaner));

        if(typeAdBlock != null)
        {
            if(typeAdBlock.equals(TYPE_AD_CLEANER))
            {
                urlMarketApp = URL_MARKET_CLEANER;
                title = getString(R.string.cleaner_advertising_label);

                iconAd.setImageDrawable(getResources().getDrawable(R.drawable.icon_banner_cleaner));
                messageAd.setText(getString(R.string.text_banner_cleaner));
                button.setText(getString(R.string.label_button_optimization));
            }
            else if(typeAdBlock.equals(TYPE_AD_BATTERY))
            {
                // Only the cleaner variant shows the cache-size line.
                textSizeCache.setVisibility(View.GONE);
                urlMarketApp = URL_MARKET_BATTERY;
                title = getString(R.string.battery_saver_block_message);

                iconAd.setImageDrawable(getResources().getDrawable(R.drawable.battery_banner_icon));
                messageAd.setText(getString(R.string.text_banner_battery));
                button.setText(getString(R.string.label_button_optimization));
            }
            else
            {
                // Any unrecognised type falls through to the music banner.
                textSizeCache.setVisibility(View.GONE);
                title = getString(R.string.music_play_block_message);

                iconAd.setImageDrawable(getResources().getDrawable(R.drawable.icon_banner_music));
                urlMarketApp = URL_MARKET_PLAY_MUSIC;
                messageAd.setText(getString(R.string.text_banner_music));
                button.setText(getString(R.string.button_install));
            }
        }

        // The cast assumes the host activity is MainActivity.
        if(getActivity() != null)
        {
            getActivity().setTitle("");
            ((MainActivity) getActivity()).setVisibleCopyFile(View.GONE);
            ((MainActivity) getActivity()).setTitleHeader(title);
        }

        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // startActivity throws ActivityNotFoundException if no installed app handles the
                // URL.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlMarketApp)));
            }
        });
        return view;
    }
}
