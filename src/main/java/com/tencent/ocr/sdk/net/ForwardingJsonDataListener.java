/*
 * Wraps a JSON-data listener so that each failure is logged under the "NetWorkManager" tag before
 * being forwarded; successes pass straight through to the delegate.
 */
package com.tencent.ocr.sdk.net;

import com.tencent.could.component.common.ai.net.IJsonDataListener;
import com.tencent.ocr.sdk.utils.LogUtil;

/**
 * 回调转发对象封装
 */
public final class ForwardingJsonDataListener implements IJsonDataListener {

    public final IJsonDataListener delegate;

    public ForwardingJsonDataListener(IJsonDataListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onFailed(String error) {
        LogUtil.Holder.INSTANCE.error("NetWorkManager", "netWork error:" + error);
        delegate.onFailed(error);
    }

    @Override
    public void onSuccess(String result) {
        delegate.onSuccess(result);
    }
}
