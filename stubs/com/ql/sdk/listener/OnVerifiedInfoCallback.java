// Stand-in for the QILIN host's real-name info callback (the plug-in never calls it).
package com.ql.sdk.listener;

public interface OnVerifiedInfoCallback {
}
