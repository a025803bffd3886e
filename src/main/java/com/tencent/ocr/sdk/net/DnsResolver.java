/*
 * Resolves a host name when run, usually on another thread, and keeps the address in a field. The
 * write is made while holding the object's monitor, so a reader that takes the same lock sees it.
 */
package com.tencent.ocr.sdk.net;

import com.tencent.ocr.sdk.utils.LogUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * dns解析
 */
public class DnsResolver implements Runnable {

    public final String host;

    /**
     * Null until a lookup succeeds, and null again after an UnknownHostException.
     */
    public InetAddress resolvedAddress;

    public DnsResolver(String host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            InetAddress address = InetAddress.getByName(host);
            synchronized (this) {
                resolvedAddress = address;
            }
        } catch (UnknownHostException e) {
            LogUtil.Holder.INSTANCE.error("DnsResolver", "UnknownHostException " + host + " e: " + e.getLocalizedMessage());
            resolvedAddress = null;
        }
    }
}
