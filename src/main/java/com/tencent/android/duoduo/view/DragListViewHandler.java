package com.tencent.android.duoduo.view;

import android.os.Handler;
import android.os.Message;

class DragListViewHandler extends Handler {

    final DragListView dragListView;

    DragListViewHandler(DragListView dragListview) {
        dragListView = dragListview;
    }

    @Override
    public void handleMessage(Message message) {
        // MSG_DRAG_MOVE forwards arg1 to onDrag; MSG_DRAG_STOP stops the drag before dropping at
        // arg1; other codes are ignored.
        switch (message.what) {
        case DragListView.MSG_DRAG_MOVE:
            dragListView.onDrag(message.arg1);
            break;

        case DragListView.MSG_DRAG_STOP:
            dragListView.stopDrag();
            dragListView.onDrop(message.arg1);
            break;

        default:
            break;
        }
    }
}
