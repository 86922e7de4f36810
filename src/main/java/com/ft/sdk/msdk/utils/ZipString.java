/*
 * Turns a string into a Base64 text of a one-entry zip archive, and back again. The compress and
 * decompress methods work on raw bytes, and the two public methods add Base64 around them. A null
 * input or an IOException makes each step return null instead of throwing.
 */
package com.ft.sdk.msdk.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * zip压缩和解压缩工具类
 */
public class ZipString {
  public static final String json2ZipString(String json) {
    return Base64Util.encode(compress(json));
  }

  public static final String zipString2Json(String zipString) {
    return decompress(Base64Util.decode(zipString));
  }

  /**
   * The text goes into a single entry named "0". getBytes uses the platform default charset, and
   * decompress decodes with the same default, so both sides must use the same charset.
   */
  final static byte[] compress(String str) {
    if (str == null) {
      return null;
    }
    ByteArrayOutputStream byteOut = null;
    ZipOutputStream zipOut = null;
    try {
      byteOut = new ByteArrayOutputStream();
      zipOut = new ZipOutputStream(byteOut);
      zipOut.putNextEntry(new ZipEntry("0"));
      zipOut.write(str.getBytes());
      zipOut.closeEntry();
      return byteOut.toByteArray();
    } catch (IOException e) {
      // Failures return null, just like null input, so a null result does not tell the two cases
      // apart.
      return null;
    } finally {
      if (zipOut != null) {
        try {
          zipOut.close();
        } catch (IOException ignored) {
        }
      }
      if (byteOut != null) {
        try {
          byteOut.close();
        } catch (IOException ignored) {
        }
      }
    }
  }

  final static String decompress(byte[] bytes) {
    if (bytes == null) {
      return null;
    }
    ByteArrayInputStream byteIn = null;
    ZipInputStream zipIn = null;
    ByteArrayOutputStream byteOut = null;
    try {
      byteOut = new ByteArrayOutputStream();
      byteIn = new ByteArrayInputStream(bytes);
      zipIn = new ZipInputStream(byteIn);
      // Only the first entry is read. Bytes with no entry leave read returning -1 at once, which
      // gives an empty string.
      zipIn.getNextEntry();
      byte[] buffer = new byte[1024];
      int read;
      while ((read = zipIn.read(buffer)) != -1) {
        byteOut.write(buffer, 0, read);
      }
      // toString decodes with the platform default charset, matching getBytes in compress.
      return byteOut.toString();
    } catch (IOException e) {
      return null;
    } finally {
      if (zipIn != null) {
        try {
          zipIn.close();
        } catch (IOException ignored) {
        }
      }
      if (byteIn != null) {
        try {
          byteIn.close();
        } catch (IOException ignored) {
        }
      }
      if (byteOut != null) {
        try {
          byteOut.close();
        } catch (IOException ignored) {
        }
      }
    }
  }
}
