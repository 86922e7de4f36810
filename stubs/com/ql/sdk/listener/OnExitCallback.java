// Stand-in for the QILIN host's exit callback (the plug-in never calls it).
package com.ql.sdk.listener;

public interface OnExitCallback {
}
