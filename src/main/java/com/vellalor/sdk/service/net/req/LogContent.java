/*
 * Holds the message text that ServiceDingDingApi sends as text.content.
 */
package com.vellalor.sdk.service.net.req;

public class LogContent {
    public String content;
}
