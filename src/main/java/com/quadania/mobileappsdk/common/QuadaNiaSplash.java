/*
 * Shows a splash screen for 3000 ms and then closes itself. Orientation is locked from
 * IZTLibBase's isLandscape(). Content comes from the layout resource "quadania_splash" when
 * ResourceUtil finds it (non-zero id); otherwise a full-window ImageView shows a drawable. A
 * Runnable posted to a Handler during onCreate calls finish() once the delay has passed.
 */
package com.quadania.mobileappsdk.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

/*
 * SplashScreen适配的说明：
 * 如果存在ztgame_splash布局，使用该布局；否则使用drawable中的
 * ztgamesplashscreen（横屏）或 ztgamesplashscreen_p（竖屏）图片。
 */
public class QuadaNiaSplash extends Activity {
	
	//定义SplashScreen展示的时间
	private final int SPLASH_DISPLAY_LENGTH = 3000;
	/**
	 * Window features must be requested before any setContentView call, so the title-bar removal
	 * comes first and the layout is chosen after the orientation is set.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		//去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//判断是否是横屏
		if(IZTLibBase.getInstance().isLandscape()) {
			// SCREEN_ORIENTATION_SENSOR_LANDSCAPE exists only from API level 9 (GINGERBREAD), so
			// older devices get the fixed landscape constant instead.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}else{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
		}else{
			//竖屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		//判断ztgame_splash.xml存不存在，如果不存在，使用默认的方法。
		if(ResourceUtil.getLayoutId(this, "quadania_splash") == 0){
			// A layout id of 0 means the resource was not found, so the view is built in code; for
			// portrait the "_p" drawable is used only when its id is non-zero, otherwise the
			// landscape image.
			ImageView img = new ImageView(this);
			if(IZTLibBase.getInstance().isLandscape()){
				//如果判断是横屏的话，使用默认的图片。
				img.setBackgroundResource(ResourceUtil.getDrawableId(this, "ztgamesplashscreen"));
			}else{
				//如果是竖屏的话，使用另外一张图片。
			if(ResourceUtil.getDrawableId(this, "ztgamesplashscreen_p")==0){
				//没有ztgamesplashscreen_p这个图片时使用默认图片
				img.setBackgroundResource(ResourceUtil.getDrawableId(this, "ztgamesplashscreen"));
			}else{
				//使用竖屏图片
				img.setBackgroundResource(ResourceUtil.getDrawableId(this, "ztgamesplashscreen_p"));
			}
			}
			// MATCH_PARENT in both directions makes the background drawable stretch over the whole
			// window.
			img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			setContentView(img);
		}else{
			//如果存在，使用ztgame_splash.xml资源文件作为SplashScreen的模板。
			setContentView(ResourceUtil.getLayoutId(this, "quadania_splash"));
		}
		//定义延迟的Runnable
		Runnable mPendingLauncherRunnable = new Runnable(){
			// Runs on the thread that created the Handler, SPLASH_DISPLAY_LENGTH milliseconds
			// after onCreate posted it.
			public void run(){
				//关闭SplashScreen
				Intent intent = new Intent().setClass(QuadaNiaSplash.this, IZTLibBase.getInstance().getContext().getClass());
				finish();
			}
		};
		//启动SplashScreen延迟机制
		new Handler().postDelayed(mPendingLauncherRunnable, SPLASH_DISPLAY_LENGTH);
	}
}
