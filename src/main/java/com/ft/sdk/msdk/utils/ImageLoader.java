/*
 * Loads images for views, checking in order a soft-reference memory cache, then a hashed-name file
 * under ftsdk_bitmap, then the network. A cache hit is returned at once. On a miss, an
 * ImageDownloadThread is queued on a shared pool of 8 threads and null is returned, and the result
 * later arrives through ImageHandler and ImageCallback. The memory cache is a synchronized map,
 * because download threads write to it while load reads it.
 */
package com.ft.sdk.msdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片异步加载工具类
 */
public class ImageLoader {
  // 创建线程池
  public static ExecutorService executor = Executors.newFixedThreadPool(8);
  // 内存缓存搜索图片的缓存
  Map<String, SoftReference<Bitmap>> memoryCache;
  private Context context;

  public ImageLoader(Context context) {
    this.context = context;
    memoryCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
  }

  public static interface ImageCallback {
    public void onImageLoaded(Bitmap bitmap, ImageView imageView, String url);
  }

  /**
   * 依次从内存缓存、sdcard 缓存中获取图片，都没有时异步下载，下载结果通过 callback 返回
   *
   * @param url       图片地址
   * @param imageView 回调时带回的控件
   * @param callback  下载完成的回调
   * @return 已缓存的图片，没有时为 null
   */
  public Bitmap load(final String url, ImageView imageView, ImageCallback callback) {
    // Created here on the calling thread, so load must be called on a thread with a Looper, such
    // as the main thread. The callback then runs on that thread.
    final ImageHandler handler = new ImageHandler(this, callback, imageView, url);
    // 首先从内部缓存中获取图片缓存
    if (memoryCache.containsKey(url)) {
      // 获取到图片的缓存 即软引用对象 (因为 memoryCache 存储的数据是软引用对象)
      SoftReference<Bitmap> softReference = memoryCache.get(url);
      // 取出查找的那张图片
      Bitmap bitmap = softReference.get();
      // If the key exists but its bitmap was collected, execution skips the disk branch and
      // downloads again.
      if (bitmap != null) {
        // 代表图片已经加载过，并且直接返回这张图片的缓存
        return bitmap;
      }
    } else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 表示sdcard存在
      // 如果以前已经缓存过，则直接从缓存文件夹中获取图片
      if (url.lastIndexOf("/") == -1) {
        // A URL without a "/" or a "." returns null with no download, so its callback is never
        // called.
        return null;
      }
      if (url.lastIndexOf(".") == -1) {
        return null;
      }
      final String imageName = CipherHelper.hash(url);
      File f = new File(Environment.getExternalStorageDirectory().getPath() + "/ftsdk_bitmap/");
      if (!f.exists()) {
        f.mkdirs();
      }
      int i = 0;
      File[] files = f.listFiles();
      // A linear scan of the folder listing for a file named after the URL's hash. Reaching the
      // end means nothing was found.
      for (; i < files.length && !(imageName.equals(files[i].getName())); i++) {
      }
      if (i < files.length) {
        // 代表已经找到指定的缓存图片
        return BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath() + "/ftsdk_bitmap/" + imageName);
      }
    }
    // 在缓存中没有找到对应的图片，则从internet下载图片
    executor.execute(new ImageDownloadThread(this, url, handler));
    //表示图片没有缓存过，并且sdcard中也没有
    return null;
  }
}
