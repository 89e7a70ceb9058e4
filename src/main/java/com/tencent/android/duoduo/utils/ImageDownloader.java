/*
 * Loads images into ImageView and ZoomItemView objects, first from a byte cache kept by IMGHelper
 * and otherwise from the network or local files, and writes fetched bytes back into that cache.
 * The public download methods normalize the url, try loadCachedBytes, and on a miss record the
 * view (plus an optional adapter or listener) in maps keyed by url, add the url to pendingUrls and
 * post message 1000 or 1001 to a Handler running on the singleton's own HandlerThread. That
 * handler starts a pooled FetchThread or a new CompressThread, which passes the bytes to SaveTask;
 * SaveTask's onPostExecute sets the image on the main thread and clears the url from the maps.
 * Large pictures for ZoomItemView skip this queue and use their own AsyncTasks.
 */
package com.tencent.android.duoduo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.helper.BKApplication;
import com.tencent.android.duoduo.helper.IMGHelper;
import com.tencent.android.duoduo.helper.SystemHelper;
import com.tencent.android.duoduo.listener.RequestListener;
import com.tencent.android.duoduo.net.BKHttpClient;
import com.tencent.android.duoduo.view.ZoomItemView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class ImageDownloader {

	/**
	 * Urls with a fetch in flight, bounded at 100 entries; add throws IllegalStateException when
	 * full, which tryEnqueue catches.
	 */
	private BlockingQueue<String> pendingUrls = new ArrayBlockingQueue<String>(
			100);
	/**
	 * The view waiting for each url. Having the key here is what makes a second request for the
	 * same url do nothing; SaveTask removes it once the result is shown.
	 */
	private ConcurrentHashMap<String, ImageView> viewsByUrl = new ConcurrentHashMap();
	/** Urls that downloadAvatar is fetching, shown cropped to a circle when they arrive. */
	private ConcurrentHashMap<String, Boolean> avatarUrls = new ConcurrentHashMap();
	/**
	 * Twenty worker threads keyed "0" to "19". A Thread can be started only once, so
	 * getIdleFetchThread swaps each finished thread for a new one under the same key.
	 */
	private ConcurrentHashMap<String, FetchThread> fetchThreads = new ConcurrentHashMap();
	/**
	 * Listener to call with onResult(0, null) after SaveTask has set the image for that url.
	 */
	private ConcurrentHashMap<String, RequestListener> listenersByUrl = new ConcurrentHashMap();
	/**
	 * Adapter to refresh with notifyDataSetChanged after SaveTask has set the image for that url.
	 */
	private ConcurrentHashMap<String, BaseAdapter> adaptersByUrl = new ConcurrentHashMap();
	/**
	 * Set to null by destroy; the download methods then stop posting messages, because they check
	 * this field before using handler.
	 */
	private FetchHandlerThread handlerThread = null;
	private Handler handler = null;
	private Context context;
	private BKApplication app;

	/**
	 * Returns false when the java.net.URL constructor throws for the string, for example "abc"
	 * with no protocol.
	 */
	private boolean isUrl(String url) {
		boolean isurl = true;
		try {
			new URL(url).toString();
		} catch (Exception ex) {
			ex.printStackTrace();
			isurl = false;
		}
		return isurl;
	}

	/**
	 * The twenty FetchThreads are created here but not started. getLooper waits until the started
	 * HandlerThread has prepared its looper, so the Handler can be built right after start;
	 * passing handlerThread as the callback routes every message to
	 * FetchHandlerThread.handleMessage.
	 */
	private ImageDownloader(Context c) {
		this.context = c;
		this.app = ((BKApplication) this.context.getApplicationContext());
		for (int i = 0; i < 20; i++) {
			this.fetchThreads.put(String.valueOf(i), new ImageDownloader.FetchThread());
		}
		if (this.handlerThread == null) {
			this.handlerThread = new FetchHandlerThread("imgtask");
			this.handlerThread.setDaemon(true);
			this.handlerThread.start();
			this.handler = new Handler(this.handlerThread.getLooper(),
					this.handlerThread);
		}
	}

	private static ImageDownloader instance;

	/**
	 * Lazy singleton. Only the first caller's Context is kept, and later Context arguments are
	 * ignored until destroy clears the instance.
	 */
	public static synchronized ImageDownloader getInstance(Context c) {
		if (null == instance) {
			instance = new ImageDownloader(c);
		}
		return instance;
	}

	/**
	 * Chooses by the lower-cased ending, so "a_m.JPG" goes to toJpgThumbUrl; urls ending in
	 * anything other than jpg or png come back unchanged.
	 */
	private String toResizedUrl(String url) {
		if (url.toLowerCase().endsWith("jpg"))
			return toJpgThumbUrl(url);
		if (url.toLowerCase().endsWith("png")) {
			return toPngThumbUrl(url);
		}
		return url;
	}

	private String toJpgThumbUrl(String url) {
		StringBuffer sb = new StringBuffer();
		String[] arrayOfString = TextUtils.split(url, "_[bBmM].[jJ][pP][gG]");
		if (!arrayOfString[0].equals(url)) {
			return sb.append(arrayOfString[0]).append("_s.jpg").toString();
		}
		arrayOfString = TextUtils.split(url, "_[lLeE].[jJ][pP][gG]");
		if (!arrayOfString[0].equals(url)) {
			return sb.append(arrayOfString[0]).append("_b.jpg").toString();
		}
		return url;
	}

	/**
	 * Same mapping as toJpgThumbUrl for png: _b or _m becomes _s.png, and _l or _e becomes _b.png.
	 */
	private String toPngThumbUrl(String url) {
		StringBuffer sb = new StringBuffer();
		String[] arrayOfString = TextUtils.split(url, "_[bBmM].[pP][nN][gG]");
		if (!arrayOfString[0].equals(url)) {
			return sb.append(arrayOfString[0]).append("_s.png").toString();
		}
		arrayOfString = TextUtils.split(url, "_[lLeE].[pP][nN][gG]");
		if (!arrayOfString[0].equals(url)) {
			return sb.append(arrayOfString[0]).append("_b.png").toString();
		}
		return url;
	}
	
	
	
	public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree){
		Bitmap returnBm = null;

		// 根据旋转角度，生成旋转矩阵
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		try {
			// 将原始图片按照旋转矩阵进行旋转，并得到新的图片
			returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
					bm.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {
		}
		// If createBitmap ran out of memory, the original bitmap is returned unrotated instead of
		// null.
		if (returnBm == null) {
			returnBm = bm;
		}
		return returnBm;
	}

	/**
	 * The url itself is the key IMGHelper stores under, and loadCachedBytes reads with the same
	 * key; null or empty data is not stored.
	 */
	public void addBitmapToCache(String filePath, byte[] data) {
		if (data != null && data.length > 0)
			try {
				IMGHelper.SaveIMG2(data, filePath);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Clears shared state and quits the looper, then drops the singleton so the next getInstance
	 * builds a new downloader.
	 */
	public void destroy() {
		if (!this.viewsByUrl.isEmpty()) {
			this.viewsByUrl.clear();
		}
		if (!this.fetchThreads.isEmpty()) {
			this.fetchThreads.clear();
		}
		if (!this.pendingUrls.isEmpty()) {
			this.pendingUrls.clear();
		}
		if (null != this.handlerThread) {
			this.handlerThread.getLooper().quit();
			this.handlerThread = null;
		}
		instance = null;
		System.gc();
	}

	/**
	 * Blocking fetch on the caller's thread. It returns cached bytes, otherwise bytes from the
	 * network, otherwise null. It resizes whenever isHighNetwork is false, without the
	 * checkNetWork test that the other methods use first.
	 */
	public byte[] download(Context context, String url) {
		byte[] data;
		if ((!TextUtils.isEmpty(url)) && (url.contains(" ")))
			url = url.replace(" ", "%20");
		if (!SystemHelper.isHighNetwork(context))
			url = toResizedUrl(url);
		data = loadCachedBytes(url);
		if (data == null) {
			// On these three network types the request goes through downloadViaProxy.
			if ((this.app.networkType.equals("cmwap"))
					|| (this.app.networkType.equals("uniwap"))
					|| (this.app.networkType.equals("3gwap"))) {
				data = downloadViaProxy(url);
			} else {
				data = downloadDirect(url);
			}
		}

		addBitmapToCache(url, data);

		return data;
	}

	/**
	 * On a cache hit the image is decoded and cropped to a circle on the caller's thread. On a
	 * miss the url is flagged in avatarUrls so SaveTask crops it later. A cached but empty array
	 * leaves the view unchanged.
	 */
	public void downloadAvatar(Context context, String url, ImageView view) {
		if (!isUrl(url)) {
			view.setImageResource(R.drawable.avatar);
			return;
		}
		if (TextUtils.isEmpty(url)) {
			view.setImageResource(R.drawable.avatar);
			return;
		}
		if ((url.contains(" ")))
			url = url.replace(" ", "%20");
		// The smaller variant is used only when a network is present and it is not high-speed. The
		// resized url is also the cache key, so the two sizes are cached separately.
		if (SystemHelper.checkNetWork(context)) {
			if (SystemHelper.isHighNetwork(context))
				;
			else {
				url = toResizedUrl(url);
			}
		}
		try {
			byte[] data = loadCachedBytes(url);
			if (data != null) {
				if (data.length > 0) {
					view.setScaleType(ImageView.ScaleType.FIT_XY);
					try {
						Bitmap bm = BitmapFactory.decodeByteArray(data, 0,
								data.length);
						view.setImageBitmap(toRoundBitmap(bm));
					} catch (OutOfMemoryError e) {
						System.gc();
					}
				}
			} else if (!this.viewsByUrl.containsKey(url)) {
				// tryEnqueue returns true only when the url is already pending; false means it was
				// just queued, or the queue was full.
				if (!tryEnqueue(url)) {
					this.viewsByUrl.put(url, view);
					this.avatarUrls.put(url, true);
					if (this.handlerThread != null) {
						Message message = this.handler.obtainMessage();
						message.what = 1000;
						message.obj = url;
						this.handler.sendMessage(message);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Unlike the other download methods there is no isUrl check here, and a miss bypasses
	 * pendingUrls and the handler by starting its own ViewDownloadTask.
	 */
	public void downloadDatu(Context context, String url, ZoomItemView view) {
		if (url == null)
			return;
		if ((url.contains(" ")))
			url = url.replace(" ", "%20");
		if (SystemHelper.checkNetWork(context)) {
			if (SystemHelper.isHighNetwork(context))
				;
			else {
				url = toResizedUrl(url);
			}
		}
		try {
			byte[] data = loadCachedBytes(url);
			if (data != null) {
				try {
					Bitmap bm = BitmapFactory.decodeByteArray(data, 0,
							data.length);
					view
							.setValue(bm);
				} catch (OutOfMemoryError e) {
					System.gc();
				}
			} else
				new ViewDownloadTask(context, view).execute(url);
		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (OutOfMemoryError e) {
			System.gc();
		}

	}

	/**
	 * Downloads in doInBackground and shows the result in onPostExecute. A null or empty result
	 * shows the avatar drawable.
	 */
	private class ViewDownloadTask extends AsyncTask<String, Void, byte[]> {
		private String url;
		private Context context;
		private ZoomItemView view;

		public ViewDownloadTask(Context context, ZoomItemView view) {
			this.context = context;
			this.view = view;
		}

		@Override
		protected byte[] doInBackground(String[] params) {
			this.url = params[0];

			if ((this.url == null)) {
				return null;
			}

			if ((app.networkType.equals("cmwap"))
					|| (app.networkType.equals("uniwap"))
					|| (app.networkType.equals("3gwap"))) {
				return ImageDownloader.this.downloadViaProxy(this.url);
			} else {
				return ImageDownloader.this.downloadDirect(this.url);
			}

		}

		@Override
		protected void onPostExecute(byte[] data) {
			if ((data == null) || (data.length <= 0)) {
				view
						.setValue(BitmapFactory.decodeResource(this.context
								.getResources(), R.drawable.avatar));
				return;
			}
			// Caches under the already-resized url passed to execute, so loadCachedBytes in
			// downloadDatu finds it next time.
			ImageDownloader.this.addBitmapToCache(this.url, data);
			try {
				Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
				view.setValue(bm);
			} catch (OutOfMemoryError e) {
				System.gc();
			}
		}
	}

	/**
	 * The url is a file path held by LocalBitmapTask; the "" passed to execute is not read.
	 */
	public void downloadLoacalDatu(Context context, String url,
			ZoomItemView view) {

		new LocalBitmapTask(context, url, view).execute("");
	}

	/**
	 * Looks in NativeImageLoader's memory cache first, then the byte cache. On a miss it posts
	 * 1001, so the file at url is compressed by a CompressThread rather than downloaded.
	 */
	public void fetchLocalImg(Context context, String url, ImageView view) {
		if (TextUtils.isEmpty(url)) {
			view.setImageResource(R.drawable.avatar);
			return;
		}
		try {
			Bitmap bitmap = NativeImageLoader.getInstance()
					.getBitmapFromMemCache(url);
			if (bitmap == null) {
				byte[] data = loadCachedBytes(url);
				if (data != null) {
					if (data.length > 0) {
						view.setScaleType(ImageView.ScaleType.FIT_XY);
						try {
							bitmap = BitmapFactory.decodeByteArray(data, 0,
									data.length);
							view.setImageBitmap(bitmap);
						} catch (OutOfMemoryError e) {
							System.gc();
						}
					}
				} else if (!this.viewsByUrl.containsKey(url)) {
					if (!tryEnqueue(url)) {
						this.viewsByUrl.put(url, view);
						if (this.handlerThread != null) {
							Message message = this.handler.obtainMessage();
							message.what = 1001;
							message.obj = url;
							this.handler.sendMessage(message);
						}
					}
				}
			} else {
				view.setScaleType(ImageView.ScaleType.FIT_XY);
				view.setImageBitmap(bitmap);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns synchronously. On a miss it returns null and posts 1001 without registering a view;
	 * the compressed bytes land in both caches, so a later call can return them.
	 */
	public Bitmap fetchLocalPho(Context context, String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		try {
			Bitmap bitmap = NativeImageLoader.getInstance()
					.getBitmapFromMemCache(url);
			if (bitmap == null) {
				byte[] data = loadCachedBytes(url);
				if (data != null) {
					try {
						return BitmapFactory.decodeByteArray(data, 0,
								data.length);
					} catch (OutOfMemoryError e) {
						System.gc();
						return null;
					}
				} else if (!this.viewsByUrl.containsKey(url)) {
					if (!tryEnqueue(url)) {
						if (this.handlerThread != null) {
							Message message = this.handler.obtainMessage();
							message.what = 1001;
							message.obj = url;
							this.handler.sendMessage(message);
						}
					}
				}
			} else {
				return bitmap;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Crops a centred square of the shorter side when the image is landscape, or the top square
	 * when it is portrait, then masks it to a circle. Example for 200x120: radius 60, clip 40, src
	 * (40,0,160,120), dst (0,0,120,120), output 120x120.
	 */
	public Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float left = 0.0f;
		float top = 0.0f;
		float right = 0.0f;
		float bottom = 0.0f;
		float dst_left = 0.0f;
		float dst_top = 0.0f;
		float dst_right = 0.0f;
		float dst_bottom = 0.0f;
		float radius;
		if (width <= height) {
			// Integer division: a width of 101 gives radius 50.
			radius = width / 2;
			right = width;
			bottom = width;
			dst_left = 0.0f;
			dst_top = 0.0f;
			dst_right = width;
			dst_bottom = width;
		} else {
			radius = height / 2;
			int clip = (width - height) / 2;
			left = clip;
			right = width - clip;
			bottom = height;
			dst_left = 0.0f;
			dst_top = 0.0f;
			dst_right = height;
			dst_bottom = height;
			width = height;
		}

		Bitmap output = Bitmap.createBitmap(width, width,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		// Only this colour's full alpha matters, because SRC_IN keeps bitmap pixels where the mask
		// is opaque.
		int color = 0xff424242;
		Paint paint = new Paint();
		Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
		Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right,
				(int) dst_bottom);
		RectF rectF = new RectF(dst);

		paint.setAntiAlias(true);// 设置画笔无锯齿

		canvas.drawARGB(0, 0, 0, 0); // 填充整个Canvas

		paint.setColor(color);
		canvas.drawRoundRect(rectF, radius, radius, paint);// 画圆角矩形，第一个参数为图形显示区域，第二个参数和第三个参数分别是水平圆角半径和垂直圆角半径。

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 设置两张图片相交时的模式
		canvas.drawBitmap(bitmap, src, dst, paint); // 以Mode.SRC_IN模式合并bitmap和已经draw了的Circle

		return output;
	}

	/**
	 * Sends a GET with X-Online-Host set to the url's host and 20000 ms socket and connection
	 * timeouts. A non-200 status, a missing entity or any exception returns null. The finally
	 * block still runs after the return value has been built, releasing the entity, streams and
	 * request.
	 */
	private byte[] downloadDirect(String url0) {
		HttpClient httpClient = new BKHttpClient(context);
		HttpGet httpGet = null;
		InputStream is = null;
		HttpEntity entity = null;
		ByteArrayOutputStream baos = null;

		try {
			URL url = new URL(url0);
			httpGet = new HttpGet(url.toURI());
			httpGet.addHeader("X-Online-Host", url.getHost());
			httpClient.getParams().setParameter("http.socket.timeout", 20000);
			httpClient.getParams().setParameter("http.connection.timeout",
					20000);

			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == 200) {
				entity = response.getEntity();
				if (entity != null) {
					is = entity.getContent();
					baos = new ByteArrayOutputStream();
					// The body is copied in 1024-byte chunks until read returns -1.
					byte[] buffer = new byte[1024];
					int count = 0;
					while ((count = is.read(buffer)) != -1) {
						baos.write(buffer, 0, count);
					}
					return baos.toByteArray();
				} else {
					return null;
				}
			} else {
				return null;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;

		} finally {
			try {
				if (entity != null)
					entity.consumeContent();
				if (is != null)
					is.close();
				if (baos != null)
					baos.close();
				if (httpGet != null)
					httpGet.abort();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Delegates to downloadDirect with the same url, so the proxy branches in callers fetch the
	 * same way as the direct ones.
	 */
	private byte[] downloadViaProxy(String url) {
		return downloadDirect(url);
	}

	/**
	 * Work happens only in onPostExecute, which runs on the main thread. Worker threads use it
	 * through saveAsync to reach views safely.
	 */
	class SaveTask extends AsyncTask<String, String, byte[]> {
		String path = "";
		byte[] data;

		public SaveTask(String Path, byte[] tmp) {
			this.path = Path;
			this.data = tmp;
		}

		@Override
		protected void onPostExecute(byte[] result) {
			if (!TextUtils.isEmpty(this.path)) {
				// With no view registered, as with fetchLocalPho, the UI, listener and adapter
				// steps are skipped and only the caching below runs.
				if (viewsByUrl.containsKey(this.path)) {
					ImageView view = viewsByUrl.get(this.path);
					if (view != null) {
						view.setScaleType(ImageView.ScaleType.FIT_XY);
						// A failed fetch or compress arrives as null data and shows the avatar
						// drawable.
						if (this.data == null || this.data.length == 0) {
							view.setImageResource(R.drawable.avatar);
						} else {
							try {
								Bitmap bm = BitmapFactory.decodeByteArray(
										data, 0, data.length);
								// remove both reads and clears the avatar flag, so the crop is
								// applied once per request.
								view.setImageBitmap(avatarUrls.remove(this.path) != null
										? toRoundBitmap(bm) : bm);
							} catch (OutOfMemoryError e) {
								System.gc();
							}
						}
						// Taking the url out of pendingUrls lets a later request queue it again.
						try {
							if (ImageDownloader.this.pendingUrls
									.contains(this.path))
								ImageDownloader.this.pendingUrls
										.remove(this.path);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					if (ImageDownloader.this.listenersByUrl
							.containsKey(this.path)) {
						ImageDownloader.this.listenersByUrl.get(this.path)
								.onResult(0, null);
						ImageDownloader.this.listenersByUrl.remove(this.path);
					}
					if (ImageDownloader.this.adaptersByUrl
							.containsKey(this.path)) {
						ImageDownloader.this.adaptersByUrl.get(this.path)
								.notifyDataSetChanged();
						ImageDownloader.this.adaptersByUrl.remove(this.path);
					}
					viewsByUrl.remove(this.path);
				}
				// The bytes are stored even when no view was waiting.
				if ((data != null) && data.length > 0) {

					ImageDownloader.this.addBitmapToCache(this.path, this.data);
				}
			}
		}

		@Override
		protected byte[] doInBackground(String[] params) {
			return null;
		}
	}

	/**
	 * Decodes in two passes: inJustDecodeBounds first fills in only the dimensions, and then a
	 * second pass decodes with a sample size from BitmapUtil.computeSampleSize (limit 1024 * 3600
	 * = 3686400). The result is recompressed by BitmapUtil.onCompressQuality and decoded again.
	 */
	class LocalBitmapTask extends AsyncTask<String, Void, Bitmap> {
		String path = "";
		ZoomItemView view;
		Context context;

		public LocalBitmapTask(Context c, String url, ZoomItemView view) {
			this.path = url;
			this.view = view;
			this.context = c;
		}

		@Override
		protected Bitmap doInBackground(String[] params) {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				Bitmap mbitmap = BitmapFactory.decodeFile(path, options);

				SoftReference<Bitmap> mSoftBitmap = new SoftReference<Bitmap>(mbitmap);

				options.inSampleSize = BitmapUtil.computeSampleSize(options, -1, 1024 * 3600);
				options.inJustDecodeBounds = false;
				mbitmap = null;
				mbitmap = mSoftBitmap.get();

				mbitmap = BitmapFactory.decodeFile(path, options);
				byte[] bs = BitmapUtil.onCompressQuality(mbitmap, false);
				if (bs != null && bs.length != 0) {
					return BitmapFactory.decodeByteArray(bs, 0, bs.length);
				} else {
					return null;
				}
			} catch (OutOfMemoryError e) {
				System.gc();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if (view != null && result != null) {

				// EXIF is read on the main thread, and the bitmap is rotated only for 90, 180 or
				// 270.
				int exifres = getExifRotation(path);
				if (exifres != 0) {
					view.setValue(rotateBitmapByDegree(result, exifres));
				} else {
					view.setValue(result);
				}

			}
		}
	}

	/**
	 * Maps the three rotation orientations to degrees; the normal, mirrored and transposed values,
	 * and read errors, give 0.
	 */
	private int getExifRotation(String filepath) {
		try {
			ExifInterface exif = new ExifInterface(filepath);

			int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);

			switch (ori) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				break;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * An empty url or an empty cache entry returns null. A hit is also decoded into
	 * NativeImageLoader's memory cache, which is where fetchLocalImg and fetchLocalPho look first.
	 * A decode that runs out of memory is skipped, but the bytes are still returned.
	 */
	private byte[] loadCachedBytes(String url) {
		byte[] data = null;
		if (!TextUtils.isEmpty(url)) {
			data = IMGHelper.GetIMG(url);
			if (data == null || data.length <= 0) {
				return null;
			} else {
				try {
					NativeImageLoader.getInstance().addBitmapToMemoryCache(url,
							BitmapFactory.decodeByteArray(data, 0, data.length));
				} catch (OutOfMemoryError e) {
					System.gc();
				}
			}
		}
		return data;
	}

	private void saveAsync(String url, byte[] data) {
		new SaveTask(url, data).execute("");
	}

	/**
	 * When the queue holds 100 urls, add throws, the oldest entry is polled and false is returned,
	 * so the caller goes on to fetch even though this url was not queued.
	 */
	private boolean tryEnqueue(String url) {
		try {
			if (this.pendingUrls.contains(url)) {
				return true;
			}
			this.pendingUrls.add(url);
			return false;
		} catch (Exception ex) {
			ex.printStackTrace();
			this.pendingUrls.poll();
		}
		return false;
	}

	/**
	 * Same flow as the three-argument download, plus the adapter is refreshed once the image is
	 * set.
	 */
	public void download(Context context, String url, ImageView view,
			BaseAdapter adapter) {
		if (!isUrl(url)) {
			view.setImageResource(R.drawable.avatar);
			return;
		}
		if (TextUtils.isEmpty(url)) {
			view.setImageResource(R.drawable.avatar);
			return;
		}
		if ((url.contains(" ")))
			url = url.replace(" ", "%20");
		if (SystemHelper.checkNetWork(context)) {
			if (SystemHelper.isHighNetwork(context))
				;
			else {
				url = toResizedUrl(url);
			}
		}
		try {
			byte[] data = loadCachedBytes(url);
			if (data != null) {
				if (data.length > 0) {
					view.setScaleType(ImageView.ScaleType.FIT_XY);
					try {
						Bitmap bm = BitmapFactory.decodeByteArray(data, 0,
								data.length);
						view.setImageBitmap(bm);
					} catch (OutOfMemoryError e) {
						System.gc();
					}
				}
			} else if (!this.viewsByUrl.containsKey(url)) {
				if (!tryEnqueue(url)) {
					this.viewsByUrl.put(url, view);
					this.adaptersByUrl.put(url, adapter);
					if (this.handlerThread != null) {
						Message message = this.handler.obtainMessage();
						message.what = 1000;
						message.obj = url;
						this.handler.sendMessage(message);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Same flow as the three-argument download, plus the listener is called once the image is set.
	 */
	public void download(Context context, String url, ImageView view,
			RequestListener listener) {
		if (!isUrl(url)) {
			view.setImageResource(R.drawable.avatar);
			return;
		}
		if (TextUtils.isEmpty(url)) {
			view.setImageResource(R.drawable.avatar);
			return;
		}
		if ((url.contains(" ")))
			url = url.replace(" ", "%20");
		if (SystemHelper.checkNetWork(context)) {
			if (SystemHelper.isHighNetwork(context))
				;
			else {
				url = toResizedUrl(url);
			}
		}
		try {
			byte[] data = loadCachedBytes(url);

			if (data != null) {
				if (data.length > 0) {
					view.setScaleType(ImageView.ScaleType.FIT_XY);
					try {
						Bitmap bm = BitmapFactory.decodeByteArray(data, 0,
								data.length);
						view.setImageBitmap(bm);
					} catch (OutOfMemoryError e) {
						System.gc();
					}
				}
			} else if (!this.viewsByUrl.containsKey(url)) {
				if (!tryEnqueue(url)) {
					this.viewsByUrl.put(url, view);
					this.listenersByUrl.put(url, listener);
					if (this.handlerThread != null) {
						Message message = this.handler.obtainMessage();
						message.what = 1000;
						message.obj = url;
						this.handler.sendMessage(message);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Asynchronous fetch for a view: a cache hit is shown at once, and a miss goes through
	 * pendingUrls and message 1000.
	 */
	public void download(Context context, String url, ImageView view) {
		if (!isUrl(url)) {
			view.setImageResource(R.drawable.avatar);
			return;
		}
		if (TextUtils.isEmpty(url)) {
			view.setImageResource(R.drawable.avatar);
			return;
		}
		if ((url.contains(" ")))
			url = url.replace(" ", "%20");
		if (SystemHelper.checkNetWork(context)) {
			if (SystemHelper.isHighNetwork(context))
				;
			else {
				url = toResizedUrl(url);
			}
		}
		try {
			byte[] data = loadCachedBytes(url);

			if (data != null) {
				if (data.length > 0) {
					view.setScaleType(ImageView.ScaleType.FIT_XY);
					try {
						Bitmap bm = BitmapFactory.decodeByteArray(data, 0,
								data.length);
						view.setImageBitmap(bm);
					} catch (OutOfMemoryError e) {
						System.gc();
					}
				}
			} else if (!this.viewsByUrl.containsKey(url)) {
				if (!tryEnqueue(url)) {
					this.viewsByUrl.put(url, view);
					if (this.handlerThread != null) {
						Message message = this.handler.obtainMessage();
						message.what = 1000;
						message.obj = url;
						this.handler.sendMessage(message);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Treats url as a local path for BitmapUtil.onCompress and puts the result in the byte cache,
	 * the memory cache and SaveTask. Message 1001 creates a new one each time.
	 */
	private class CompressThread extends Thread {
		private String url = "";

		public CompressThread() {
		}

		public void setUrl(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			if (TextUtils.isEmpty(this.url))
				return;
			byte[] ret = BitmapUtil.onCompress(this.url, false);
			if ((ret == null) || (ret.length <= 0)) {
				ImageDownloader.this.saveAsync(this.url, null);
			} else {
				ImageDownloader.this.saveAsync(this.url, ret);
				ImageDownloader.this.addBitmapToCache(this.url, ret);
				try {
					NativeImageLoader
							.getInstance()
							.addBitmapToMemoryCache(
									this.url,
									BitmapFactory.decodeByteArray(ret, 0,
											ret.length));
				} catch (OutOfMemoryError e) {
					System.gc();
				}
			}
		}
	}

	/**
	 * A daemon thread; setUrl must be called before start, because an empty url makes run return
	 * at once.
	 */
	private class FetchThread extends Thread {
		private String url = "";

		public FetchThread() {
			setDaemon(true);
		}

		public void setUrl(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			if (TextUtils.isEmpty(this.url))
				return;
			byte[] ret = null;
			// This list also includes "ctwap", which download and ViewDownloadTask do not check.
			if ((app.networkType.equals("cmwap"))
					|| (app.networkType.equals("uniwap"))
					|| (app.networkType.equals("ctwap"))
					|| (app.networkType.equals("3gwap"))) {
				ret = ImageDownloader.this.downloadViaProxy(this.url);
			} else {
				ret = ImageDownloader.this.downloadDirect(this.url);
			}
			if ((ret == null) || (ret.length <= 0)) {
				ImageDownloader.this.saveAsync(this.url, null);
			} else {

				ImageDownloader.this.saveAsync(this.url, ret);
				ImageDownloader.this.addBitmapToCache(this.url, ret);
			}
		}
	}

	/**
	 * Messages are handled one at a time on this thread's looper, so the pool scan in
	 * getIdleFetchThread never runs concurrently with itself.
	 */
	private class FetchHandlerThread extends HandlerThread implements
			Handler.Callback {
		public FetchHandlerThread(String name) {
			super(name);
		}

		@Override
		public boolean handleMessage(Message msg) {
			int what = msg.what;
			if (what == 1000) {
				String url = (String) msg.obj;
				if (!TextUtils.isEmpty(url)) {
					FetchThread thread = getIdleFetchThread();
					if (thread != null) {
						thread.setUrl(url);
						thread.start();
					} else {
						// With no idle thread the fetch is asked for again a second later, since the
						// url stays in pendingUrls and viewsByUrl.
						handler.sendMessageDelayed(Message.obtain(msg), 1000);
						// Returning false lets the Handler run its own handleMessage, which a
						// plain Handler leaves empty.
						return false;
					}
				}
			} else if (msg.what == 1001) {
				String url = (String) msg.obj;

				CompressThread ct = new CompressThread();
				ct.setUrl(url);
				ct.start();
			}
			return true;
		}

		/**
		 * Scans in the map's key order. A NEW thread is returned as it is, a TERMINATED one is
		 * replaced under its key, and running or blocked threads are skipped; if all twenty are
		 * busy it returns null.
		 */
		public FetchThread getIdleFetchThread() {
			FetchThread thread = null;
			for (String key : ImageDownloader.this.fetchThreads.keySet()) {
				Thread.State state = ImageDownloader.this.fetchThreads
						.get(key).getState();
				if (Thread.State.NEW == state) {
					thread = ImageDownloader.this.fetchThreads
							.get(key);
					thread.setName("FetchImgThread-" + key);
					break;
				}
				if (Thread.State.TERMINATED == state) {
					thread = new ImageDownloader.FetchThread();
					thread.setName("FetchImgThread-" + key);
					ImageDownloader.this.fetchThreads.put(key, thread);
					break;
				}
			}
			return thread;
		}

		@Override
		public boolean quit() {
			Looper looper = getLooper();
			if (looper != null) {
				looper.quit();
				return true;
			}
			return false;
		}
	}
}
