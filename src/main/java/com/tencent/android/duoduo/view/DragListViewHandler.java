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
        // 4098 forwards arg1 to onDrag; 4097 stops the drag before dropping at arg1; other codes
        // are ignored.
        switch (message.what) {
        case 4098:
            dragListView.onDrag(message.arg1);
            break;

        case 4097:
            dragListView.stopDrag();
            dragListView.onDrop(message.arg1);
            break;

        default:
            break;
        }
    }
}
