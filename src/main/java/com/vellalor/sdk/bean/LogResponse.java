/*
 * Holds the two fields ServiceDingDingApi reads from the webhook's JSON answer.
 */
package com.vellalor.sdk.bean;

/**
 * The robot webhook's answer: errcode 0 means the message was accepted.
 */
public class LogResponse {
    public int errcode;
    public String errmsg;
}
