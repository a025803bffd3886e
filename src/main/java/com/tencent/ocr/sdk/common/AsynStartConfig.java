/*
 * Holds the asynchronous config wait limit, 30 * 1000 = 30000 by default (30 s per its comment),
 * and an optional CustomConfigUi that stays null until set.
 */
package com.tencent.ocr.sdk.common;

public class AsynStartConfig {

    /**
     * 异步获取配置最大等待时间，默认30s
     */
    public long asynWaitingMaxTime = 30 * 1000;

    /**
     * 开发者配置化UI的配置
     */
    public CustomConfigUi customConfigUi;

    public long getAsynWaitingMaxTime() {
        return asynWaitingMaxTime;
    }

    public CustomConfigUi getCustomConfigUi() {
        return customConfigUi;
    }


    /**
     * No range check is made, so zero or negative values are stored as given.
     */
    public void setAsynWaitingMaxTime(long asynWaitingMaxTime) {
        this.asynWaitingMaxTime = asynWaitingMaxTime;
    }

    public void setCustomConfigUi(CustomConfigUi customConfigUi) {
        this.customConfigUi = customConfigUi;
    }


}
