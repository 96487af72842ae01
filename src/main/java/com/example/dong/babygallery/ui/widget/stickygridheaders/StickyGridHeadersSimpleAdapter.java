/*
 * A ListAdapter that also gives each position a header id and builds the header view shown above a
 * run of positions.
 */
package com.example.dong.babygallery.ui.widget.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Items with an equal header id next to each other share one header, made from the first of them.
 */
public interface StickyGridHeadersSimpleAdapter extends ListAdapter {
    long getHeaderId(int position);

    View getHeaderView(int position, View convertView, ViewGroup parent);
}
