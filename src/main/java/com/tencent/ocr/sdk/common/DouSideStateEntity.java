/*
 * Tracks a two-image capture: which image is being taken now, the DoubleSideConfig for the run,
 * and the Base64 text of each image. The caller moves the state with updateState, then
 * setBase64Image files the image into the slot picked by that state, and getBase64Image reads a
 * slot by its state number. reset returns everything to NO_STATE and null.
 */
package com.tencent.ocr.sdk.common;

import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.ocr.sdk.utils.LogUtil;

public class DouSideStateEntity {

    /**
     * 无状态
     */
    final public static int NO_STATE = 0 ;


    /**
     * 当前属于获取第一张图片的模式
     */
    final public static int CURRENT_FIRST_STATE = 1 ;


    /**
     * 当前属于获取第二张图片的模式
     */
    final public static int CURRENT_SECOND_STATE = 2 ;

    public static final String TAG = "DouSideStateEntity";

    /**
     * 当前状态
     */
    public int currentState = NO_STATE ;

    /**
     * 双面识别配置
     */
    public DoubleSideConfig doubleSideConfig ;

    /**
     * 第一张的base64
     */
    public String firstBase64Image;
    /**
     * 第二张的base64
     */
    public String secondBase64Image;

    public int getCurrentState() {
        return currentState;
    }

    /**
     * Accepts any int without a check; setBase64Image treats every value other than 0 and 1 as the
     * second image.
     */
    public void updateState(int currentState) {
        this.currentState = currentState;
    }

    public DoubleSideConfig getDoubleSideConfig() {
        return doubleSideConfig;
    }

    public void setDoubleSideConfig(DoubleSideConfig doubleSideConfig) {
        this.doubleSideConfig = doubleSideConfig;
    }

    public void reset(){
        this.currentState = NO_STATE ;
        this.doubleSideConfig  =  null ;
        this.firstBase64Image = null ;
        this.secondBase64Image = null ;
    }

    /**
     * 返回图片的 base64
     */
    public String getBase64Image(int state) {
        // Returns null for a slot that was never set or was cleared by reset, and empty for
        // NO_STATE. Example: after updateState(1) and setBase64Image("abc"), getBase64Image(1)
        // returns "abc" and getBase64Image(2) returns null.
        switch (state){
            case  NO_STATE:
                return "";
            case CURRENT_FIRST_STATE:
                return firstBase64Image ;

            case CURRENT_SECOND_STATE:
                return secondBase64Image ;

            default:
                // An unknown state is logged only when LogUtil's shared instance has logging
                // enabled; the empty string is returned either way.
                if (LogUtil.Holder.INSTANCE.enabled){
                    AiLog.error(TAG, "error state") ;
                }
                return "";
        }

    }

    /**
     * 设置 base64 图片
     */
    public void setBase64Image(String base64Image) {
       // With no state set the image is dropped silently, so updateState must be called before
       // this method.
       if (currentState == NO_STATE){
           return;
       }else if(currentState == CURRENT_FIRST_STATE){
           this.firstBase64Image = base64Image ;
       }else{
           // Reached for state 2 and for any other value; with state 5 the image lands here, while
           // getBase64Image(5) still returns empty.
           this.secondBase64Image = base64Image ;
       }
    }
}
