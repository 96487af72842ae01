/*
 * Callback PopMenu invokes with itself and the tapped button's index, right before it closes.
 */
package com.example.dong.babygallery.ui.widget.addpopmenu;

public interface PopMenuItemListener {
    /**
     * position follows the order in which the items were added.
     */
    void onItemClick(PopMenu popMenu, int position);
}
