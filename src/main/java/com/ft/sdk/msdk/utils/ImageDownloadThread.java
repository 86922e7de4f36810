/*
 * Downloads one image for ImageLoader on a pool thread, with an 8-second connect timeout. When
 * external storage is mounted, the body is saved under ftsdk_bitmap with the hashed URL as its
 * name and then decoded from that file. Otherwise it is decoded straight from the stream. Every
 * outcome posts a message whose obj is the bitmap, or null on failure, to the ImageHandler. A
 * successful decode is also put into the loader's memory cache.
 */
package com.ft.sdk.msdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

class ImageDownloadThread extends Thread {
  final ImageLoader loader;
  final String url;
  final Handler handler;

  ImageDownloadThread(ImageLoader loader,String url,Handler handler){
    this.loader = loader;
    this.url = url;
    this.handler = handler;
  }

  @Override
  public void run() {
    HttpURLConnection conn = null;
    File saveFile = null;
    try {
      conn = (HttpURLConnection) new URL(url).openConnection();
      // 设置连接超时时间
      conn.setConnectTimeout(8000);
      // Any status other than 200 is answered with a null bitmap, so the callback is still
      // reached.
      if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
        InputStream is = null;
        FileOutputStream fos = null;
        Bitmap bitmap;
        try {
          is = conn.getInputStream();// 获取返回的数据流
          // The saved copy uses the same hashed name that ImageLoader.load looks for, which lets
          // later loads skip the download.
          if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 表示sdcard存在
            File dirFile = new File(Environment.getExternalStorageDirectory().getPath() + "/ftsdk_bitmap/");
            if (!dirFile.exists()) {
              // 如果文件夹不存在，则创建文件夹
              dirFile.mkdirs();
            }
            // 图片名字取整个 url 的 MD5，不同路径下的同名图片各存一个文件
            final String imageName = CipherHelper.hash(url);
            saveFile = new File(Environment.getExternalStorageDirectory().getPath() + "/ftsdk_bitmap/" + imageName);
            if (!saveFile.exists()) {
              saveFile.createNewFile();
            }
            // FileOutputStream truncates an existing file, so downloading again overwrites the old
            // copy.
            fos = new FileOutputStream(saveFile);
            int len = 0;
            byte[] buffer = new byte[1024];
            while ((len = is.read(buffer)) != -1) {
              fos.write(buffer, 0, len);
            }
            fos.close();
            is.close();
            // decodeFile returns null when the bytes are not an image. That null is still sent to
            // the handler and cached.
            bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath() + "/ftsdk_bitmap/" + imageName);
          } else {
            bitmap = BitmapFactory.decodeStream(is);
          }
          // 将下载好的图片通知主线程，发送消息给主线程，主线程进行更新UI
          Message msg = handler.obtainMessage(0, bitmap);
          handler.sendMessage(msg);
          // 并且将下载好的图片存放到软引用缓存中，以便内存不足时被 gc 回收
          loader.memoryCache.put(url, new SoftReference<>(bitmap));
        } catch (Exception e) {
          final Message msg = handler.obtainMessage(0, null);
          handler.sendMessage(msg);
          // A partial file is removed so that ImageLoader.load does not later treat it as a cached
          // image.
          if (saveFile != null && saveFile.exists()) {
            saveFile.delete();
          }
        } finally {
          try {
            if (fos != null) {
              fos.close();
            }
            if (is != null) {
              is.close();
            }
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      } else {
        final Message msg = handler.obtainMessage(0, null);
        handler.sendMessage(msg);
      }
    } catch (Exception e) {
      final Message msg = handler.obtainMessage(0, null);
      handler.sendMessage(msg);
      if (saveFile != null && saveFile.exists()) {
        saveFile.delete();
      }
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
  }
}
