/*
 * Intercepts setAdapter to wrap a StickyGridHeadersSimpleAdapter in HeadersAdapter, which turns
 * its items into a flat list of cells. Each run gets a header cell padded to a full row, then its
 * items, then fillers to finish the last row. Cells are rebuilt whenever the wrapped adapter
 * reports a change, and each cell maps back to a position in it. HeaderCell widens its header to
 * the grid, while Filler copies the height of the cell before it so rows stay even.
 */
package com.example.dong.babygallery.ui.widget.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView that shows a full-width header above each run of items with an equal header id when
 * given a StickyGridHeadersSimpleAdapter. The header takes the first cell of its own row; the
 * cells after it, and those after a run's last item, are empty. The headers scroll with the grid.
 * numColumns must be a fixed number.
 */
public class StickyGridHeadersGridView extends GridView {
    /**
     * Cell kinds; HEADER and FILLER also decide the two extra view types in getItemViewType.
     */
    private static final int ITEM = 0;
    private static final int HEADER = 1;
    private static final int FILLER = 2;

    // Set by GridView's constructor through setNumColumns, so it has no initializer.
    private int columns;

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overridden to record the count, because fillRow reads only this field.
     */
    @Override
    public void setNumColumns(int numColumns) {
        columns = numColumns;
        super.setNumColumns(numColumns);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Other adapters are used unchanged, so they get no headers or fillers.
        super.setAdapter(adapter instanceof StickyGridHeadersSimpleAdapter
                ? new HeadersAdapter((StickyGridHeadersSimpleAdapter) adapter) : adapter);
    }

    private class HeadersAdapter extends BaseAdapter {
        private StickyGridHeadersSimpleAdapter adapter;
        // {kind, position in the wrapped adapter (-1 for fillers)}
        private List<int[]> cells = new ArrayList<>();

        HeadersAdapter(StickyGridHeadersSimpleAdapter adapter) {
            this.adapter = adapter;
            // Keeps cells in step with the wrapped data; without it, cells would point at stale
            // positions after a change.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    buildCells();
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    buildCells();
                    notifyDataSetInvalidated();
                }
            });
            // Built once here so getCount is right before the grid first asks.
            buildCells();
        }

        /**
         * With 3 columns and header ids A, A, B, the cells are header, filler, filler, item0,
         * item1, filler, header, filler, filler, item2, filler, filler: 12 cells in 4 rows.
         */
        private void buildCells() {
            cells.clear();
            int count = adapter.getCount();
            int position = 0;
            while (position < count) {
                cells.add(new int[]{HEADER, position});
                fillRow();
                long headerId = adapter.getHeaderId(position);
                // do-while so each run holds at least its first item; only neighbours are
                // compared, so an id that returns later starts a new run with its own header.
                do {
                    cells.add(new int[]{ITEM, position++});
                } while (position < count && adapter.getHeaderId(position) == headerId);
                fillRow();
            }
        }

        private void fillRow() {
            // Math.max keeps the modulo from dividing by 0 when columns is 0 or negative, such as
            // GridView's auto-fit value -1; then no fillers are added.
            int perRow = Math.max(columns, 1);
            while (cells.size() % perRow != 0) {
                cells.add(new int[]{FILLER, -1});
            }
        }

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public Object getItem(int position) {
            // Headers and fillers expose no item or id, giving null here and -1 in getItemId.
            int[] cell = cells.get(position);
            return cell[0] == ITEM ? adapter.getItem(cell[1]) : null;
        }

        @Override
        public long getItemId(int position) {
            int[] cell = cells.get(position);
            return cell[0] == ITEM ? adapter.getItemId(cell[1]) : -1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // false tells the grid that some cells, the headers and fillers, cannot be selected or
            // clicked.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int[] cell = cells.get(position);
            return cell[0] == ITEM && adapter.isEnabled(cell[1]);
        }

        @Override
        public int getViewTypeCount() {
            // Two extra types after the wrapped ones, one for headers and one for fillers.
            return adapter.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int[] cell = cells.get(position);
            if (cell[0] == ITEM) {
                return adapter.getItemViewType(cell[1]);
            }
            // HEADER maps to the wrapped type count and FILLER to one more, e.g. with 1 wrapped
            // type the header is type 1 and the filler type 2.
            return adapter.getViewTypeCount() + cell[0] - 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int[] cell = cells.get(position);
            if (cell[0] == ITEM) {
                return adapter.getView(cell[1], convertView, parent);
            }
            if (cell[0] == FILLER) {
                // A recycled view here is always a Filler, because fillers have their own view
                // type.
                return convertView != null ? convertView : new Filler(getContext());
            }
            // The header adapter gets the view it returned last time; the cell swaps its child
            // only when a different view comes back.
            HeaderCell headerCell = convertView != null ? (HeaderCell) convertView : new HeaderCell(getContext());
            View old = headerCell.getChildCount() > 0 ? headerCell.getChildAt(0) : null;
            View header = adapter.getHeaderView(cell[1], old, headerCell);
            if (header != old) {
                headerCell.removeAllViews();
                headerCell.addView(header);
            }
            return headerCell;
        }
    }

    /**
     * Holds a header and measures as wide as the grid, so it covers its whole row.
     */
    private class HeaderCell extends FrameLayout {
        HeaderCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Without list padding the header fills the grid's content width; until the grid has a
            // width, GridView's own spec is kept.
            int width = StickyGridHeadersGridView.this.getWidth() - getListPaddingLeft() - getListPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * An empty cell as high as the cell before it in its row. GridView starts the next row below
     * a row's last cell, so a row ending in fillers keeps the height of its header or items.
     */
    private static class Filler extends View {
        Filler(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Depends on the previous sibling being measured already; with no parent, or as the
            // first child, the filler is 0 high.
            ViewGroup parent = (ViewGroup) getParent();
            int index = parent == null ? -1 : parent.indexOfChild(this);
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                    index > 0 ? parent.getChildAt(index - 1).getMeasuredHeight() : 0);
        }
    }
}
