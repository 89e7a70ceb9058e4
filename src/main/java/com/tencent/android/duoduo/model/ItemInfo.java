/*
 * Pairs an arbitrary data object with the ImageView dragged for it, both as public mutable fields.
 */
package com.tencent.android.duoduo.model;

import android.widget.ImageView;

/**
 * 由于DragGridView只保存ImageView对象和数据对象，使拖动时添加了拖动对应的View，不符合DragGridView的数据结构
 */
public class ItemInfo {
	public Object obj;// 集合中的数据对象
	public ImageView dragImgView;
}
