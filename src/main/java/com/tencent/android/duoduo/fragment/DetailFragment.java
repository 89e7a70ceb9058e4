/*
 * Inflates detail_layout and, while its view is built, decodes the raw drawable test, blurs it
 * through BlurImage with the value 5, and shows the result in the blu image view.
 */
package com.tencent.android.duoduo.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.utils.BlurImage;

public class DetailFragment extends Fragment
{
    private View rootView;
    private ImageView imageView;
    private ImageView blurImageView;

    private void loadBlurImage()
    {
        // The decode and blur run on the thread that creates the view, each time the view is
        // created.
        Bitmap bmp = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.test));
        Bitmap blur = BlurImage.getInstance().createBlurBitmap(bmp, 5);
        blurImageView.setImageBitmap(blur);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.detail_layout, container, false);
        imageView = (ImageView) rootView.findViewById(R.id.img);
        blurImageView = (ImageView) rootView.findViewById(R.id.blu);
        // This call must come after the findViewById calls, because loadBlurImage writes into
        // blurImageView.
        loadBlurImage();

        return rootView;
    }

}
