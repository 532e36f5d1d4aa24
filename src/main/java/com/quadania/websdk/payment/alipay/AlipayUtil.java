/*
 * Pays an already built Alipay order string on a worker thread and reports the outcome through
 * SDKLibPlatform.callback. pay starts a thread that calls PayTask.pay and posts the raw result to
 * mHandler. The handler parses it with Result and reports 10 for status "9000", 60 for "8000" and
 * 20 for anything else, each carrying the order3rd held by GammPayFactory; every branch then calls
 * exit.
 */
package com.quadania.websdk.payment.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.quadania.websdk.payment.common.PayCallbackInfo;
import com.quadania.websdk.payment.common.SDKLibPlatform;
import com.quadania.websdk.payment.util.GammPayFactory;
import com.quadania.websdk.payment.util.Logger;

public class AlipayUtil {
	private static final int SDK_PAY_EMPTY = 2;
	private static final int SDK_PAY_FLAG = 1;
	Activity activity;
	String order;
	/**
	 * Built with no Looper argument, so it handles messages on the thread that constructed this
	 * object.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG:{
				try {
					/**
					 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					 */
					Result result = new Result((String) msg.obj);
					Logger.getLogger().i(result);
					String resultStatus = result.resultStatus;
					PayCallbackInfo payCallbackInfo=new PayCallbackInfo();
		    		payCallbackInfo.setOrder3rd(GammPayFactory.getInstance().get("order3rd"));
					// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
					if (TextUtils.equals(resultStatus, "9000")) {// 支付成功
			         	SDKLibPlatform.callback(10, payCallbackInfo);
			         	GammPayFactory.getInstance().exit();
					} else {
						if(TextUtils.equals(resultStatus, "8000")){
							// 判断resultStatus 为非“9000”则代表可能支付失败
							// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
							SDKLibPlatform.callback(60, payCallbackInfo);
						}else{
							SDKLibPlatform.callback(20, payCallbackInfo);
						}
						GammPayFactory.getInstance().exit();
					
					}
				} catch (Exception e) {
					// If parsing or the callback throws, the error is only printed and no code is
					// reported.
					e.printStackTrace();
				}
				

				break;
			}
			default:
				break;
			}
		};
	};

	public AlipayUtil(Activity activity, String order) {
		this.activity = activity;
		this.order = order;

	}

	public void pay() {
		final Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(activity);

				// PayTask.pay blocks until the payment ends, which is why it runs off the calling
				// thread.
				String result = alipay.pay(order, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		new Thread(payRunnable).start();// 启动线程
	}
}
