/*
 * Maps a screen number to a newly created fragment for that screen.
 */
package mobi.valvovik.manager.utils;

import android.support.v4.app.Fragment;

import mobi.valvovik.manager.fragments.AdBlockFragment;
import mobi.valvovik.manager.fragments.HomeFragment;
import mobi.valvovik.manager.fragments.MemoryFragment;

public class CustomFragmentManager {

    /**
     * Returns a new fragment each time, so the caller may give it arguments: 0 home, 1 the file
     * browser (argument "path"), 2 the promo page (argument "TYPE_BLOCK_AD").
     */
    public static Fragment switchFragment(int numberFragment) {
        switch (numberFragment) {
            case 1:
                return new MemoryFragment();
            case 2:
                return new AdBlockFragment();
            // Any other number, negative ones included, gives the home screen.
            default:
                return new HomeFragment();
        }
    }
}
