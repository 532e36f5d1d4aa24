/*
 * Holds the shared constants for the SDK: integer action codes, key strings for request
 * parameters, JSON fields, user data and shared-preference entries, and a Config group of
 * settings. In Config, ACTIVE_URL, GIANTNETWORKURL and ZONEID_URL are full URLs, the "config."
 * strings are key names, and the other paths start with "/" and carry no host.
 */
package com.quadania.mobileappsdk.common;

/**
 * Every member is a static final primitive or String set from a constant expression, so the
 * compiler inlines the values into calling classes; changing one requires recompiling those
 * callers.
 */
public final class ZTConsts {

	/** 登录 */
	public static final int QUADANIA_LOGIN = 1;
	/** 支付 */
	public static final int QUADANIA_PAY = 3;
	/** 退出 */
	public static final int QUADANIA_QUIT = 4;
	/** 防沉迷查询 */
	public static final int QUADANIA_ANTIADDICTION = 6;
	/** 登出 */
	public static final int QUADANIA_LOGOUT = 7;
	/** 初始化 */
	public static final int QUADANIA_INIT = 8;
	/** 账号切换 */
	public static final int QUADANIA_SWITCH = 9;

	/** 创建订单 */
	public static final int QUADANIA_CREATE_ORDER = 19;
	/** 官方QQ群 */
	public static final int QUADANIA_QQGROUP = 20;
	/** 第三方订单查询 */
	public static final int QUADANIA_TENCENT_QUERY = 21;
	/** 手机绑定 */
	public static final int QUADANIA_MOBILE_BIND = 22;
	/** 关闭 */
	public static final int QUADANIA_CLOSE = 23;

	/**
	 * Evaluates to the long value 400 at compile time.
	 */
	public static final long QUADANIA_FOUR = 4*100;

	/** 安装时间 */
	public static final String FIRSTINSTALLTIME = "firstInstallTime";

	/** 当前版本号 */
	public static final String LATESTVERSION = "LatestVersion";

	/**
	 * Charset name passed to String.getBytes in getMD5Str; a name the runtime does not support
	 * would raise UnsupportedEncodingException there.
	 */
	public static final String ENDCOD = "UTF-8";
	
	/**
	 * Key names for request parameters; GAMEID here has the same text "game_id" as User.GAMEID and
	 * SharePreferenceParams.GAME_ID.
	 */
	public static final class HTTPParams{
		/** 验证请求设备类型 */
		public static final String MOBILE_TYPE = "device_type";
		
		/** 验证请求数据类型 */
		public static final String OSTYPE = "os_type";

		/** 对应游戏的标识信息 */
		public static final String GAMEID = "game_id";

		/** 手机号 */
		public static final String MOBILE = "mobile";

		/** 账号 */
		public static final String ACCOUNT = "account";

		/** 密码 */
		public static final String PASSWORD = "password";

		/**
		 * Holds the string "2" rather than a lowercase key name like the other members.
		 */
		public static final String GAMETESTSTATUS = "2";

		/** 设备IMEI */
		public static final String IMEI = "imei";

		/** 设备mac */
		public static final String MAC = "mac";

		/** 设备IP */
		public static final String IP = "ip";
	}
	
	/**
	 * Codes 1 and 2 overlap numerically with QUADANIA_LOGIN (1), so code comparing them must keep
	 * the two sets of values apart.
	 */
	public static final class TencentLoginType{
		public static final int WECHAT = 1;
		public static final int QQ = 2;
	}
	
	/**
	 * AUTH_CODE has the same text as SharePreferenceParams.AUTH_CODE, and TOKEN the same as
	 * User.TOKEN.
	 */
	public static final class JsonParams{
		public static final String AUTH_CODE = "auth_code";
		public static final String TOKEN = "token";
		public static final String CODE = "code";
		public static final String UID = "uid";
	}

	/**
	 * Key lookups are case-sensitive, so the mixed camelCase (zoneId, zoneName) and snake_case
	 * (game_id, order_id) spellings must stay exactly as written.
	 */
	public static final class User{
		public static final String ACCID = "accid";
		public static final String ACCOUNT = "account";
		public static final String CHARID = "charid";
		public static final String CHARNAME = "charname";
		public static final String CHARLEVEL = "charlevel";
		public static final String ZONEID = "zoneId";
		public static final String ZONENAME = "zoneName";
		public static final String GAMEID = "game_id";
		public static final String GAMEMODE = "game_mode";
		public static final String CREDIT = "credit";
		public static final String TOKEN = "token";
		public static final String ORDER_ID = "order_id";
	}
	
	/**
	 * Mixes three kinds of value: absolute URLs, dotted "config." key names and host-less paths.
	 */
	public static final class Config{
		/** 激活统计接口 */
		public static final String ACTIVE_URL = "http://stat.sdkvendor.example/active";

		/** 服务器接口地址 */
		public static final String GIANTNETWORKURL = "http://203.0.113.20:8191/MobileSDKService/LoginServlet";

		/**	渠道ID	*/
		public static final String CHANNELID = "config.channel_id";
		/** 游戏ID */
		public static final String APPID = "config.appid";
		/** 游戏KEY */
		public static final String APPKEY = "config.appkey";
		/** SDK类名 */
		public static final String SDK_CLASS = "config.sdk.class";

		/** 认证地址 */
		public static final String AUTH_URL = "/quadania/auth/auth";
		/**
		 * Not the same endpoint as LOGINURL below: this path is under "/quadania/auth/", that one
		 * under "/api/account/".
		 */
		public static final String LOGIN_URL = "/quadania/auth/login";
		public static final String NETREGISTER_URL = "/quadania/auth/register";
		public static final String QUICKREGISTERURL = "/quadania/auth/quick-register";
		/**
		 * All four account-creation paths share the "/quadania/auth/" prefix with AUTH_URL and
		 * LOGIN_URL.
		 */
		public static final String MOBILEREGISTER_URL = "/quadania/auth/mobile-register";
		/** 生成订单地址 */
		public static final String GEN_ORDER_URL = "/service/create";
		
		/**
		 * Shares the "/service/" prefix with GEN_ORDER_URL and CONVERTURL.
		 */
		public static final String PAY_NOTIFY_URL = "/service/notify";

		/** 验证码URL*/
		public static final String IMAGECAPTCHA_URL = "/image-captcha";
		
		/**
		 * Sits at the root like IMAGECAPTCHA_URL, not under any prefix.
		 */
		public static final String SMSCAPTCHA_URL = "/sms-captcha";

		public static final String CONVERTURL = "/service/login";
		
		/**
		 * BindURL differs from this path only by the "-send" suffix; the same pairing holds for
		 * the change-password2 and register paths.
		 */
		public static final String BindPhoneURL = "/api/account/bind-mobile"; 
		
		public static final String BindURL = "/api/account/bind-mobile-send";
		
		public static final String CHANGEPWDSMSURL = "/api/account/change-password2-send";
		
		public static final String CHANGEPWD2URL = "/api/account/change-password2";
		
		/**
		 * CHANGEPWD2URL differs from this path only by the "2".
		 */
		public static final String CHANGEPWDURL = "/api/account/change-password";
		
		public static final String REGISTERSMSURL =  "/api/account/register-send";
		
		public static final String REGISTERURL = "/api/account/register";
		
		public static final String LOGINURL = "/api/account/login";
		
		/** zoneId请求地址 */
		public static final String ZONEID_URL = "http://passport.sdkvendor.example/game/area-log";
	}
	
	/**
	 * MSG_FORMAT_ERR is a user-facing message text; every other member is a JSON field name.
	 */
	public static final class JSon{
		/** 消息格式错误返回 */
		public static final String MSG_FORMAT_ERR="接口返回数据格式有误";
		

		/** 操作 */
		public static final String ACTION="action";
		
		/** 渠道 */
		public static final String CHANNEL="channel";
		
		/** 金额 */
		public static final String ADDMONEY="addMoney";
		
		/** 防沉迷，运营商操作 */
		public static final String OPERATION = "operation";
		
		/** 防沉迷，游戏使用时间 */
		public static final String USETIME = "useTime";
		
	   /** 包 */
        public static final String PACKAGEID = "packageId";
        
        /** 错误信息 */
        public static final String ERRMSG = "errmsg";
        
        /** 设备分辨率 */
        public static final String RESOLUTION = "resolution";
        
        /** 设备系统 */
        public static final String SYSTEM = "system";
        
        /** 设备硬件 */
        public static final String HARDWARE = "hardware";
        
        /** 设备唯一标识符 */
        public static final String HARDWAREID = "hardwareId";
        
        /** 设备操作系统版本 */
        public static final String OSVERSION = "osVersion";
        
        /** 安装时间 */
        public static final String INSTALLTIME = "installTime";
        
        /** 设备运营商 */
        public static final String CARRIER = "carrier";
        
        /** 安装游戏客户端IP */
        public static final String APPIP = "appIP";
        
        /** 应用名称 */
        public static final String APPNAME = "appName";
        
	}
	
	/** ＳＤＫ－缓存*/
	public static final class SharePreferenceParams{

		/** 游戏ＩＤ-game_id*/
		public static final String GAME_ID="game_id";
		
		/** 游戏特定号-channel_id*/
		public static final String CHANNEL_ID = "channel_id";
		
		/** 当前版本号*/
		public static final String LATEST_VERSION = "LatestVersion";

		/** 最后登录时间 */
		public static final String LAST_LOGIN_TIME = "last_login_time";
		
		/** 密码 */
		public static final String PASSWORD = "password";

		/** 账号 */
		public static final String ACCOUNT = "account";
		
		/**
		 * Same text as JsonParams.AUTH_CODE.
		 */
		public static final String AUTH_CODE = "auth_code";
		
		/** NetWork注册账号  **/
		public static final String NETWORKACCOUNT = "networkaccount";
				
		/** NetWork注册密码 **/
		public static final String NETWORKPASSWORD = "networkpassword";
		
		/** 上次登录类型 */
		public static final String LASTLOGINTYPE = "lastlogintype";
	}
}
