package com.evtatra.publics.wifi.connect;

import com.evtatra.publics.wifi.model.status.ConnectStatus;
import com.evtatra.publics.wifi.utils.WifiPoint;

/**
 * Gets each connect stage; the code is 0, a stage, an action or a fail code.
 */
public interface ConnectResultListener {
    /**
     * 回调
     * @param point 当前wifi模型
     * @param status 当前wifi状态
     * @param message 描述
     * @param code wifi状态码
     */
    void callBackWft(WifiPoint point, ConnectStatus status, String message, int code);
}
