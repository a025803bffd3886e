/*
 * A Runnable that performs one delayed result query. doWaitAndGetResult schedules it. When it
 * runs, it reads the current verification token and queues a CardVerificationResultTask on the
 * thread pool, with a ResultPollListener that reaches the kit and the request through this task.
 */
package com.tencent.ocr.sdk.common;

import com.tencent.could.component.common.ai.utils.ThreadPoolUtil;
import com.tencent.ocr.sdk.entity.ApplyCardVerificationRequest;
import com.tencent.ocr.sdk.net.CardVerificationResultTask;

public class ResultPollTask implements Runnable {

    public final OcrSDKKit ocrSDKKit;
    public final ApplyCardVerificationRequest request;
    
    public ResultPollTask(final OcrSDKKit kit,final ApplyCardVerificationRequest request) {
        ocrSDKKit = kit;
        this.request = request;
    }

    @Override
    public void run() {
        // The token is read when the task runs, not when it is built, so it reflects the cache at
        // query time.
        String token = OcrResultCache.Holder.INSTANCE.cardVerificationToken;
        // 查询结果
        ThreadPoolUtil.getInstance().addWork(new CardVerificationResultTask(token, new ResultPollListener(this)));
    }
}
