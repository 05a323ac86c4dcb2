/*
 * Loads images by URL through three levels: a shared in-memory LruCache, one file per URL under
 * the app's cache directory, and an HTTP download. DisplayImage returns at once when memory has
 * the bitmap; otherwise it starts a thread that calls getBitmap, which downloads if needed,
 * decodes the file, fills the memory cache, and posts the bitmap to the main thread. isBitmapExit
 * only makes sure the file exists and does not decode it.
 */
package com.welnoTec.gamesdk.drawableCache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片加载：内存缓存 + 磁盘缓存（应用缓存目录），在子线程下载，主线程显示
 */
public class ImageLoader {

	//内存缓存，所有实例共用，按字节数限制为可用内存的 1/8
	private static final LruCache<String, Bitmap> memoryCache =
			new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
				@Override
				protected int sizeOf(String key, Bitmap value) {
					// Sizes entries in bytes, so the limit counts memory used rather than the
					// number of bitmaps.
					return value.getByteCount();
				}
			};

	File cacheDir;
	Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		cacheDir.mkdirs();
	}

	/**
	 * 图片是否已缓存；没有时下载到磁盘（在子线程调用）
	 */
	public boolean isBitmapExit(String url) {
		if (url == null || "".equals(url)) {
			return false;
		}
		if (memoryCache.get(url) != null) {
			return true;
		}
		// A file already on disk also counts as cached; it is not decoded into memory here.
		return download(url);
	}

	/**
	 * 显示图片：先取内存缓存，否则在子线程从磁盘或网络取得后显示
	 */
	public void DisplayImage(final String url, final ImageView imageView) {
		if (url == null || "".equals(url)) {
			return;
		}
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		new Thread() {
			@Override
			public void run() {
				// Failures are silent: a null bitmap leaves the view unchanged.
				final Bitmap bm = getBitmap(url);
				if (bm == null) {
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						imageView.setImageBitmap(bm);
					}
				});
			}
		}.start();
	}

	private Bitmap getBitmap(String url) {
		if (!download(url)) {
			return null;
		}
		// Decodes the full-size file; a file that fails to decode returns null and is not put into
		// memory, but it stays on disk.
		Bitmap bitmap = BitmapFactory.decodeFile(getFile(url).getPath());
		if (bitmap != null) {
			memoryCache.put(url, bitmap);
		}
		return bitmap;
	}

	private File getFile(String url) {
		// The file name is the URL's hashCode as a decimal string, so a hashCode of -12345 gives a
		// file named "-12345".
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}

	//下载到磁盘缓存，已有时不再下载
	private boolean download(String url) {
		File file = getFile(url);
		if (file.isFile()) {
			return true;
		}
		// The temp name includes the thread id, so two threads downloading the same URL write
		// separate files, and the rename publishes only a complete file.
		File tmp = new File(cacheDir, file.getName() + "." + Thread.currentThread().getId() + ".tmp");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
			// If the rename fails because another thread has already placed the file, the existing
			// file still counts as success.
			return tmp.renameTo(file) || file.isFile();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Deletes the temp file on every path; after a successful rename it no longer exists,
			// so the call does nothing then.
			tmp.delete();
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
