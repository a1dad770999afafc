/*
 * Callbacks for a tap by position and a long press with its anchor view.
 */
package mobi.valvovik.manager.interfaces;

import android.view.View;

public interface IClickItem {
    void onItemClick(int position);

    void onItemLongClick(View anchor, int position);
}
