package com.tencent.android.duoduo.view;

import android.os.Handler;
import android.os.Message;

/**
 * Routes drag messages to the list: MSG_DRAG_STOP ends a drag at position arg1, MSG_DRAG_MOVE
 * reports drag movement at arg1.
 */
class DragHandler extends Handler {

    final SecondDragListView listView;
    DragHandler(SecondDragListView listView) {
        super();
        this.listView = listView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SecondDragListView.MSG_DRAG_STOP:
                // The drag switch is turned off before onDrop runs.
                listView.stopDrag();// 关闭拖动开关
                listView.onDrop(msg.arg1);
                break;
            case SecondDragListView.MSG_DRAG_MOVE:
                listView.onDrag(msg.arg1);
                break;
            default:
                break;
        }
    }
}
