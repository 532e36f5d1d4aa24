/*
 * Translates the WiFi supplier's asynchronous callbacks into ConnectStatus updates for the owning
 * WifiConnector, whose currentPoint every handler reports against, so connect must set it before
 * the supplier starts calling back. Success and failure also log analytics events with a channel
 * suffix taken from the SSID. Disconnects and failures remove the point's saved network
 * configuration after listeners have been told.
 */
package com.evtatra.publics.wifi.connect;

import android.text.TextUtils;

import com.bw.wftapi.supplier.WiFiConnectCallback;
import com.evtatra.publics.analytics.EventLogger;
import com.evtatra.publics.wifi.model.status.ConnectStatus;
import com.evtatra.universal.app.WiFiApp;
import com.evtatra.universal.core.controller.SPController;

class ConnectCallbackAdapter extends WiFiConnectCallback {

	/**
	 * Shared with the connector: handlers read its currentPoint, wftOpenKey and supplier fields
	 * directly.
	 */
	final WifiConnector owner;

	ConnectCallbackAdapter(WifiConnector owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onDisconnectResult(boolean result) {
		// The boolean result is not consulted; any disconnect result is reported as DISCONNECTED
		// with a null message and code 0.
		owner.notifyCallback(owner.currentPoint, ConnectStatus.DISCONNECTED, null, 0);
		WiFiApp.setFlagOverride(false);

		owner.forgetNetwork(owner.currentPoint);
	}

	@Override
	public void onConnectSuccess(String ssid, String bssid, long sessionTime) {
		WiFiApp.setFlagOverride(true);
		// An empty key is not written, so any value stored earlier under "wft_open_key" stays as
		// it was.
		if (!TextUtils.isEmpty(owner.wftOpenKey)) {
			SPController.getInstance().putValue("wft_open_key",
					owner.wftOpenKey);
		}
        owner.notifyCallback(owner.currentPoint, ConnectStatus.CONNECTED, "已连接", 0);

        // Channel suffix: "ChinaNet" gives "_chinanet", "CMCC-WEB" gives "_cmcc", and any other
        // SSID gives an empty suffix.
        String channel = "";
        if("ChinaNet".equals(owner.currentPoint.getSsid())){
            channel = "_chinanet";
        }else if("CMCC-WEB".equals(owner.currentPoint.getSsid())){
            channel = "_cmcc";
        }
        EventLogger.logEvent("event_wft_connect_success", channel);
	}

	@Override
	public void onConnectFail(int result, String reason, String mac) {
        String channel = "";
        String ssid = owner.currentPoint == null ? "" :owner.currentPoint.getSsid();
        if("ChinaNet".equals(ssid)){
            channel = "_chinanet";
        }else if("CMCC-WEB".equals(ssid)){
            channel = "_cmcc";
        }
        EventLogger.logEvent("event_wft_connect_fail", channel);
        String text = "";
		// Each recognised code logs its own event and picks a message. An unrecognised code leaves
		// the text empty and logs only the generic failure event, yet it is still passed to
		// listeners as the code.
		if (result == 10001) {
            EventLogger.logEvent("event_wft_connect_fail_bad_openid", channel);
			text = "openid鉴权不通过";
		} else if (result == 10007) {
            EventLogger.logEvent("event_wft_connect_fail_link_ap", channel);
			text = "连接热点失败";
		} else if (result == 10002) {
			EventLogger.logEvent("event_wft_connect_fail_login_protal", channel);
			text = "登录WiFi鉴权失败";
		} else if (result == 10004) {
            EventLogger.logEvent("event_wft_connect_fail_acquirecard", channel);
			text = "取卡失败";
		} else if (result == 10003) {
            EventLogger.logEvent("event_wft_connect_fail_no_support_ssid", channel);
			text = "不支持SSID";
		} else if (result == 10099) {
            EventLogger.logEvent("event_wft_connect_fail_code_exception", channel);
			text = "代码异常";
		} else if (result == 10005) {
            EventLogger.logEvent("event_wft_connect_fail_no_internet", channel);
			text = "数据网络不畅或没有打开";
		} else if (result == 10006) {
			text = "取消连接";
            EventLogger.logEvent("event_wft_connect_fail_cancel", channel);
		}

		// Stops a connection the supplier may still hold, before reporting FAIL and removing the
		// saved configuration.
		owner.disconnectIfActive();

		owner.notifyCallback(owner.currentPoint, ConnectStatus.FAIL, text, result);
		owner.forgetNetwork(owner.currentPoint);
	}

	@Override
	public void onConnectStateChange(int state) {
		if(owner.currentPoint==null){
			owner.supplier.disconnect();
		}
		// States 0 to 3 map to successive progress statuses, with the state passed as the code;
		// any other state is not reported.
		switch (state) {
		case 0:// 连接开始
			owner.notifyCallback(owner.currentPoint, ConnectStatus.WFT_CHECK_OPENID,
					"正在获取免费时长", state);
			break;
		case 1:
			owner.notifyCallback(owner.currentPoint, ConnectStatus.CONNECTING,
					"正在连接WiFi热点", state);
			break;
		case 2:
			owner.notifyCallback(owner.currentPoint, ConnectStatus.OBTAINING_IPADDR,
					"正在获取IP地址", state);
			break;
		case 3:
			owner.notifyCallback(owner.currentPoint, ConnectStatus.AUTHENTICATING,
					"正在进行身份验证", state);
			break;
		default:
			break;
		}
    }

	@Override
	public void onConnectActionChange(int action) {
		// Any action change is reported as DISCONNECTED, with the action number as the code and an
		// empty message.
		owner.notifyCallback(owner.currentPoint, ConnectStatus.DISCONNECTED, "", action);
	}
}
