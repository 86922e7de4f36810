/*
 * Receives the download result on the thread whose Looper it was created on. It passes the bitmap,
 * which is null on failure, to the callback together with the view and URL stored when load was
 * called.
 */
package com.ft.sdk.msdk.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ImageHandler extends Handler {
  final ImageLoader loader;
  final ImageLoader.ImageCallback callback;
  final ImageView view;
  final String url;

  ImageHandler(ImageLoader loader,ImageLoader.ImageCallback callback,ImageView view,String url){
    this.loader = loader;
    this.callback = callback;
    this.view = view;
    this.url = url;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    // 主线程
    Bitmap bitmap = (Bitmap) msg.obj;
    // 接口回调的原理 因为有的时候 异步加载图片 需要监听图片的加载状态
    callback.onImageLoaded(bitmap, view, url);
  }
}
