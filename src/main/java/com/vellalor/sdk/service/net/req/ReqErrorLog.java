/*
 * Message body whose msgtype starts as "text"; its text field must be set before sending.
 */
package com.vellalor.sdk.service.net.req;

/**
 * A text message for the robot webhook: {"msgtype":"text","text":{"content":...}}.
 */
public class ReqErrorLog {
    public String msgtype = "text";
    public LogContent text;
}
