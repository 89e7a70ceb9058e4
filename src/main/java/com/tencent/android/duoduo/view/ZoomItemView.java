/*
 * View that draws one bitmap stretched into a movable Rect and lets callers pan and zoom it inside
 * a screen-sized area. init, directly or through setValue, must run before center, setScale or
 * translate, since it creates rect. init fits the bitmap to the area and centers it, setScale
 * grows or shrinks the rect, translate shifts it, and center moves it back to the middle. recy
 * releases a bitmap passed in by the caller but never the built-in default.
 */
package com.tencent.android.duoduo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.helper.BKApplication;

public class ZoomItemView extends View {
	private BKApplication app;
	private Bitmap defaultBitmap;

	private int screenWidth;
	private int screenHeight;

	private final int minSize = 100;
	private int bitmapWidth;
	private int bitmapHeight;

	private Rect rect;
	private Bitmap bitmap;

	public ZoomItemView(Context context) {
		super(context);

		app = (BKApplication) context.getApplicationContext();
		screenWidth = app.width;
		// The usable height is a fixed fraction of the app height, e.g. 960 becomes 880; all
		// vertical centering and clamping use this value.
		screenHeight = app.height * 440 / 480;
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.avatar);
	}

	private int getNowHeight() {
		return rect.bottom - rect.top;
	}

	private int getNowWidth() {
		return rect.right - rect.left;
	}

	/**
	 * 图片位于中心。
	 */
	public void center() {
		// 返回到原点后如果小于界限
		if (rect.right - rect.left < minSize || rect.bottom - rect.top < minSize) {
			rect.left = (screenWidth - minSize) / 2;
			rect.right = (screenWidth + minSize) / 2;
			float height = minSize * bitmapHeight * 1.0f / bitmapWidth;
			rect.top = (int) ((screenHeight - height) / 2);
			rect.bottom = (int) ((screenHeight + height) / 2);
			invalidate();
			return;
		}

		int width = getNowWidth();
		int height = getNowHeight();
		rect.left = (screenWidth - width) / 2;
		rect.right = (screenWidth + width) / 2;
		rect.top = (screenHeight - height) / 2;
		rect.bottom = (screenHeight + height) / 2;
		invalidate();
	}

	/**
	 * @return the rect
	 */
	public Rect getRect() {
		return rect;
	}

	/**
	 * 图片初始化。
	 */
	public void init() {

		if (bitmap == null)
			bitmap = defaultBitmap;

		// Images at least as wide as tall and wider than the area are scaled to its width, taller
		// images that exceed it to its height, keeping aspect; smaller ones keep their natural
		// size, e.g. 1440x960 on a 720-wide area becomes 720x480.
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();
		if (bitmapWidth >= bitmapHeight) {
			if (bitmapWidth > screenWidth) {
				bitmapHeight = (int) (screenWidth * (float) bitmapHeight / bitmapWidth);
				bitmapWidth = screenWidth;
			}
		} else if (bitmapHeight > screenHeight) {
			bitmapWidth = (int) (screenHeight * (float) bitmapWidth / bitmapHeight);
			bitmapHeight = screenHeight;
		}

		// 初始化图片位置
		rect = new Rect((screenWidth - bitmapWidth) / 2,
				(screenHeight - bitmapHeight) / 2,
				(screenWidth + bitmapWidth) / 2,
				(screenHeight + bitmapHeight) / 2);

		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null)
			canvas.drawBitmap(bitmap, null, rect, null);
	}

	/**
	 * After this, a bitmap of its own is recycled and null, so the next init falls back to the
	 * avatar, which is kept for that.
	 */
	public void recy() {
		if (bitmap != null && bitmap != defaultBitmap && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	/**
	 * 拖动下的缩放。
	 * 
	 */
	public void setScale(float scale, int origination) {
		// delta is a fraction of the screen width applied to each edge, e.g. scale 0.01 on 720
		// gives 7; origination 0 grows the rect by delta on all sides with no limit, any other
		// value shrinks it.
		int delta = (int) (scale * screenWidth);
		if (origination == 0) {
			rect.left -= delta;
			rect.right += delta;
			rect.top -= delta;
			rect.bottom += delta;
		} else {
			// 放得太小
			if (rect.right - rect.left - 2 * delta < minSize
					|| rect.bottom - rect.top - 2 * delta < minSize)
				return;

			// 横向边沿处理
			if (rect.left + delta > 0 && rect.right - delta > screenWidth) {
				// 图片太宽,可被放小
				rect.left = 0;
				rect.right = rect.right - 2 * delta;
			} else {
				if (rect.left + delta < 0) {
					if (rect.right - delta < screenWidth) {
						// 快碰到右边沿了
						rect.left += 2 * delta;
						rect.right = screenWidth;
					} else {
						rect.left += delta;
						rect.right -= delta;
					}
				} else {
					rect.left += delta;
					rect.right -= delta;
				}
			}

			// 纵向边沿
			if (rect.top + delta > 0 && rect.bottom - delta > screenHeight) {
				// 图片太高，可被放小
				rect.top = 0;
				rect.bottom = rect.bottom - 2 * delta;
			} else {
				if (rect.top + delta < 0) {
					if (rect.bottom - delta < screenHeight) {
						// 快碰到下边沿了
						rect.top += 2 * delta;
						rect.bottom = screenHeight;
					} else {
						rect.top += delta;
						rect.bottom -= delta;
					}
				} else {
					rect.top += delta;
					rect.bottom -= delta;
				}
			}
		}
		invalidate();
	}

	/**
	 * 设置本类的值。
	 */
	public void setValue(Bitmap map) {
		this.bitmap = map;
		init();
	}

	/**
	 * @param x
	 * @param y
	 *            图片拖动
	 */
	public void translate(float x, float y) {
		// Horizontal moves are never clamped; vertical moves apply only while the image is taller
		// than the area and stop with it still covering the area, e.g. height 1000 in an 880 area
		// dragged down past 0 pins top at 0 and bottom at 1000. A shorter image does not move
		// vertically at all.
		rect.left += x;
		rect.right += x;

		int height = getNowHeight();
		if (height > screenHeight) {

			if (rect.top + y > 0) {
				// 向下爬
				rect.top = 0;
				rect.bottom = height;
			} else if (rect.bottom + y < screenHeight) {
				// 向上爬
				rect.bottom = screenHeight;
				rect.top = screenHeight - height;

			} else {
				// 正常拖动
				rect.bottom += y;
				rect.top += y;
			}
		}
		invalidate();
	}

}
