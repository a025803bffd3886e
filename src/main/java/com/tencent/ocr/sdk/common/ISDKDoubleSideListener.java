package com.tencent.ocr.sdk.common;

import java.util.Map;

public interface ISDKDoubleSideListener {


    /**
     * 通过 map.get(KEY)取值
     * 第一张的图片 ON_SUCCESS_TXY_FIRST_IMAGE
     * 第二张的图片 ON_SUCCESS_TXY_SECOND_IMAGE
     * @param map map
     */
    void onProcessSucceed(Map<String, String> map);



    /**
     * 失败返回的数据
     * 通过 map.get(KEY)取值
     * 错误码 ON_FAIL_TXY_ERROR_CODE
     * 错误消息 ON_FAIL_TXY_ERROR_MSG
     * @param map map
     */
    void onProcessFailed(  Map<String, String> map ); ;



    /**
     * Map keys for both callbacks. Implementations look values up by these exact strings, so
     * changing a value breaks their lookups.
     */
    String ON_FAIL_TXY_ERROR_CODE = "onFailErrorCode" ;

    String ON_FAIL_TXY_ERROR_MSG = "onFailErrorMsg" ;

    String ON_SUCCESS_TXY_FIRST_IMAGE = "onSuccessFirstImage" ;

    String ON_SUCCESS_TXY_SECOND_IMAGE = "onSuccessSecondImage" ;


}
