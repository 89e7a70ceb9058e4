/*
 * Long-click handler that starts a drag in a DragListView. When the press qualifies, it snapshots
 * the row's parent view into a bitmap, hides that row's slot in the adapter and hands the bitmap
 * to the list to drag. It shares state with both objects: it reads dragListView.startPosition and
 * writes adapter.start, dragListView.dragItemView and hasMoved.
 */
package com.tencent.android.duoduo.view;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.android.duoduo.adapter.DragListAdapter;

class DragLongClickListener implements android.view.View.OnLongClickListener {

    final DragListView dragListView;
    final android.view.View itemView;
    final int position;
    final DragListAdapter adapter;
    final ViewGroup parent;
    final int itemIndex;

    DragLongClickListener(DragListView draglistview, android.view.View view, int i,
            DragListAdapter draglistadapter, ViewGroup viewgroup, int j) {
        dragListView = draglistview;
        itemView = view;
        position = i;
        adapter = draglistadapter;
        parent = viewgroup;
        itemIndex = j;
    }

    @Override
    public boolean onLongClick(View view) {
        // Runs only when the item view exists, the stored position lies right of a point 20 pixels
        // before its left edge, and the adapter holds more items than the start index; the click
        // is consumed either way.
        if (itemView != null && position > itemView.getLeft() - 20
                && adapter.getCount() > dragListView.startPosition) {
            Log.i("ON", "...........startPosition...... " + dragListView.startPosition);
            adapter.start = dragListView.startPosition;
            dragListView.dragItemView = parent;
            parent.destroyDrawingCache();
            parent.setDrawingCacheEnabled(true);
            // The tint is set after the old cache is destroyed and before the cache is read, so
            // the snapshot is rebuilt and includes it.
            parent.setBackgroundColor(0x55555555);
            Bitmap bitmap = Bitmap.createBitmap(parent.getDrawingCache(true));
            dragListView.prepareDrag();
            adapter.setInvisiblePosition(dragListView.startPosition);
            adapter.notifyDataSetChanged();
            dragListView.startDrag(bitmap, itemIndex);
            dragListView.hasMoved = false;
            adapter.copyList();
        }
        return true;
    }
}
