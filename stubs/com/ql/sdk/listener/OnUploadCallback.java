// Stand-in for the QILIN host's role upload callback (the plug-in never calls it).
package com.ql.sdk.listener;

public interface OnUploadCallback {
}
