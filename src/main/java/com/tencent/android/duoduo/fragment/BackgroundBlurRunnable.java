/*
 * Sets a blurred copy of an image as the background of DrawerFragment's duoduoLayout. The source
 * depends on the fragment's state: wallpaperBitmap is used when backgroundResId is 0, and the raw
 * resource backgroundResId is used when no bitmap is set. When both are set, or neither, nothing
 * changes.
 */
package com.tencent.android.duoduo.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.android.duoduo.utils.BlurImage;

class BackgroundBlurRunnable implements Runnable {
	final DrawerFragment fragment;	
	BackgroundBlurRunnable(DrawerFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void run() {
		try {		
            	if((fragment.backgroundResId==0)&&(fragment.wallpaperBitmap!=null)){
            		BitmapDrawable blurDrawable = null;
            		// A null result from createBlurBitmap leaves the current background in place.
            		// The raw-resource branch below handles null the same way.
            		Bitmap blurBit=BlurImage.createBlurBitmap(fragment.wallpaperBitmap, 15);
            		if(blurBit!=null){
            			blurDrawable=new BitmapDrawable(blurBit);
            			fragment.duoduoLayout.setBackgroundDrawable(blurDrawable);
            		}
            	}else if((fragment.backgroundResId!=0)&&(fragment.wallpaperBitmap==null)){
            		Bitmap bitmap=BitmapFactory.decodeStream(fragment.getActivity().getResources().openRawResource(fragment.backgroundResId));
		    		Bitmap blurBit=BlurImage.createBlurBitmap(bitmap, 15);
		    		BitmapDrawable blurDrawable=null;
		    		if(blurBit!=null){
		    			blurDrawable=new BitmapDrawable(blurBit);
		    			
            		    fragment.duoduoLayout.setBackgroundDrawable(blurDrawable);            		    
            		}
            	}   
            	
		} catch (java.lang.OutOfMemoryError e) {	
			// If memory runs out while decoding or blurring, the update is dropped and a
			// collection is requested. The background stays as it was.
			System.gc();
		}
		
	}

}
