package com.tencent.android.duoduo.helper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Disk cache of downloaded images, one file per URL (or local path) in the app's cache folder.
 */
public class IMGHelper {

    private static File fileFor(String url) {
        File dir = new File(BKApplication.getApplication().getCacheDir(), "img");
        dir.mkdirs();
        return new File(dir, MD5.MD5Encode(url));
    }

    public static void SaveIMG2(byte[] data, String url) throws IOException {
        FileOutputStream out = new FileOutputStream(fileFor(url));
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    /** The cached bytes, or null when nothing is cached under the URL. */
    public static byte[] GetIMG(String url) {
        File file = fileFor(url);
        if (!file.isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
