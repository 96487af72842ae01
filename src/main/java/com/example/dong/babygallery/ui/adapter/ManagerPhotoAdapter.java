/*
 * Backs a grid with sticky headers for picking photos to delete. Each cell shows a photo and a
 * selection mark, and each header shows an item's time for the group given by its header id.
 * Tapping a photo toggles its id in deleteIds, which the host reads through getDeleteIds.
 * deletePhotos drops matching items and reset clears the selection. setData replaces the list and
 * starts an empty selection, and it must run before cells are drawn because getView reads
 * deleteIds.
 */
package com.example.dong.babygallery.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.dong.babygallery.R;
import com.example.dong.babygallery.entity.GridItem;
import com.example.dong.babygallery.ui.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ManagerPhotoAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
    private Context context;
    private List<GridItem> data;
    /**
     * Ids of the selected items; created by setData and null before it. It is a list, so contains
     * and remove scan it in order.
     */
    private List<Long> deleteIds;

    public ManagerPhotoAdapter(Context mContext) {
        this.context = mContext;
    }

    public void setData(List<GridItem> data) {
        this.data = data;
        // A fresh selection for each new list, so ids picked from an old list don't carry over.
        this.deleteIds = new ArrayList<>();
        this.notifyDataSetChanged();
    }

    public List<Long> getDeleteIds() {
        return deleteIds;
    }

    public void deletePhotos(Long id) {
        if (data != null) {
            // Removes every item with a matching id, not just the first, through the iterator so
            // the loop does not throw ConcurrentModificationException. It neither redraws the grid
            // nor changes deleteIds.
            Iterator<GridItem> iterator = data.iterator();
            while (iterator.hasNext()) {
                GridItem gridItem = iterator.next();
                if (gridItem.getId() == id) {
                    iterator.remove();
                }
            }
        }
    }

    public void reset() {
        // Only empties the list; cells keep their mark until they are bound again.
        if (deleteIds != null)
            deleteIds.clear();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null || data.size() == 0 ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_manager_img_item, null);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.photo);
            holder.select = convertView.findViewById(R.id.select);
            convertView.setTag(holder); //绑定ViewHolder对象
        } else {
            holder = (ViewHolder) convertView.getTag(); //取出ViewHolder对象
        }
        Glide.with(context).load(data.get(position).getPath()).into(holder.imageView);
        // The item's id is stored on the mark view's tag, and the click listener reads it from
        // there.
        holder.select.setTag(data.get(position).getId());
        // Selection is rebuilt from deleteIds on each bind, because a recycled cell still shows
        // the previous item's mark.
        if (deleteIds.contains(data.get(position).getId())) {
            holder.select.setBackgroundResource(R.mipmap.xuanzhong);
            holder.select.setSelected(true);
        } else {
            holder.select.setBackgroundResource(R.color.transparent);
            holder.select.setSelected(false);
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.select.isSelected()) {
                    // getTag returns Object, so this calls remove(Object) and removes the id by
                    // value, not by index.
                    deleteIds.remove(holder.select.getTag());
                    holder.select.setBackgroundResource(R.color.transparent);
                } else {
                    // Tapping twice adds the id and then removes it, so each id is in the list at
                    // most once through this path.
                    deleteIds.add((Long) holder.select.getTag());
                    holder.select.setBackgroundResource(R.mipmap.xuanzhong);
                }
                // The flag flips after the list changes, so isSelected matches whether the id is
                // in deleteIds.
                holder.select.setSelected(!holder.select.isSelected());
            }
        });
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Neighbouring items with the same header id share one sticky header.
        return data.get(position).getHeaderId();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.manager_photo_item_header, parent, false);
            holder.mTextView = convertView.findViewById(R.id.date);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // The header shows the time of the item at the position it is asked for.
        holder.mTextView.setText(data.get(position).getTime());
        return convertView;
    }

    /**
     * Caches the date view of a reused header view.
     */
    public static class HeaderViewHolder {
        public TextView mTextView;
    }

    private class ViewHolder {
        ImageView imageView;
        ImageView select;
    }
}
