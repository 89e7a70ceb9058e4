/*
 * Runs as an AsyncTask. doInBackground opens an HTTP connection to the first url, decodes the
 * response into a bitmap and returns it. onPostExecute puts the result into AdActivity's adImage
 * on the UI thread.
 */
package com.tencent.android.duoduo.activitys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.tencent.android.duoduo.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the ad's picture from its address; the bundled picture shows when that fails.
 */
class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
    final AdActivity activity;

    ImageLoadTask(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Connecting may take up to 10 seconds and each read up to 20; a timeout throws and
            // ends in the null return below.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
                connection.disconnect();
            }
        } catch (Exception e) {
            // A bad address, a timeout or a stream error all return null, which selects the
            // bundled picture.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // decodeStream also yields null for data it cannot decode, so that case falls back too.
        if (bitmap != null) {
            activity.adImage.setImageBitmap(bitmap);
        } else {
            activity.adImage.setImageResource(R.drawable.vipkid_ad);
        }
    }
}
