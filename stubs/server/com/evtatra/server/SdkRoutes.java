/*
 * Keeps accounts, orders, texted codes, zones and activation counts in static maps for the life of
 * the process, and marks an order paid only when a payment notice with the order's fee arrives
 * while setBillingPaid(true) is in force, so no payment provider takes part.
 */
package com.evtatra.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The quadania pay SDK's hosts: first-run activation (stat.), game configs (sdk.), the zone log,
 * sign-in and account calls (passport., account. and the login servlet), orders and their billing
 * (pay.), the pay page and its plugin download (sdk.ball.pay.payvendor.example).
 * Sign-in is a plain stand-in over the accounts in stubs/server/data/sdk/accounts.txt and those registered
 * here. Billing answers unpaid; a test may set it paid with {@link #setBillingPaid(boolean)}.
 */
public final class SdkRoutes {
    private static final String SIGN_KEY = "zt-pay-sign-key";
    private static final String NOTIFY = "http://pay.gamecenter.example/service/notify";
    private static final String PLUGIN = "http://sdk.ball.pay.payvendor.example/app/download/weixin.apk";

    private static final class Account {
        String name, password, mobile, protection, uid, token, authCode, tempToken, session;
    }

    private static final class Order {
        String id, gameId, openid, productName, fee, time;
        volatile boolean paid;
    }

    private static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private static final Map<String, Order> orders = new ConcurrentHashMap<>();
    private static final Map<String, String> sms = new ConcurrentHashMap<>();
    private static final Map<String, String> zones = new ConcurrentHashMap<>();
    private static final Map<String, Integer> activations = new ConcurrentHashMap<>();
    private static final AtomicInteger ids = new AtomicInteger(1000);
    private static final Random random = new Random();
    private static volatile boolean billingPaid;

    static void install(StubServer s) {
        for (String[] row : rows("accounts.txt")) {
            Account a = newAccount(row[0], row[2].equals("-") ? null : row[2]);
            a.password = md5(row[1]);
            a.protection = row[3];
        }
        for (final String[] row : rows("games.txt")) {
            for (String version : row[2].split(",")) {
                s.route("sdk.gamecenter.example/config/" + row[0] + "-" + version + "-" + row[1] + "-android.json",
                        r -> json("game_id", row[0], "bbs_url", none(row[3]), "qq_group_key", none(row[4])));
            }
        }
        s.route("stat.gamecenter.example/active", r -> {
            String game = r.param("game_id");
            if (game == null) {
                return refuse("缺少game_id");
            }
            activations.merge(game, 1, Integer::sum);
            return json("code", 0);
        });
        s.route("passport.gamecenter.example/game/area-log", r -> {
            Map<String, String> f = r.form();
            String key = f.get("openid") + "|" + f.get("game_id");
            if (r.method.equals("POST")) {
                zones.put(key, f.get("zone_id"));
                return json("code", 0);
            }
            String zone = zones.get(key);
            return zone == null ? refuse("没有区服记录") : json("code", 0, "zone_id", zone);
        });
        installAccounts(s);
        installPay(s);
    }

    private static void installAccounts(StubServer s) {
        String legacy = "account.gamecenter.example/api/account/";
        s.route("passport.gamecenter.example/service/login", r ->
                convert(r.param("account") != null ? r.param("account") : r.param("openid"), r.param("token")));
        s.route(legacy + "login", r -> r.param("session_id") != null
                ? convert(r.param("account"), r.param("session_id"))
                : passwordSignIn(find(r.param("account")), r.param("password")));
        s.route("203.0.113.20/MobileSDKService/LoginServlet", SdkRoutes::servlet);
        s.route(legacy + "register-send", r -> byMobile(r.param("mobile")) != null
                ? refuse("该手机号已注册") : sendSms(r.param("mobile")));
        s.route(legacy + "register", r -> {
            if (!captchaOk(r)) {
                return refuse("验证码错误");
            }
            return signIn(byMobile(r.param("mobile")) != null ? byMobile(r.param("mobile"))
                    : newAccount(r.param("mobile"), r.param("mobile")));
        });
        s.route(legacy + "bind-mobile-send", r -> byAuthCode(r.param("auth_code")) == null
                ? refuse("请先登录") : sendSms(r.param("mobile")));
        s.route(legacy + "bind-mobile", r -> {
            Account a = byAuthCode(r.param("auth_code"));
            if (a == null || !captchaOk(r)) {
                return refuse(a == null ? "请先登录" : "验证码错误");
            }
            a.mobile = r.param("mobile");
            return json("code", 0, "mobile", a.mobile);
        });
        s.route(legacy + "change-password2-send", r -> byMobile(r.param("mobile")) == null
                ? refuse("该手机号未注册") : sendSms(r.param("mobile")));
        s.route(legacy + "change-password2", r -> {
            Account a = byMobile(r.param("mobile"));
            if (a == null || !captchaOk(r)) {
                return refuse("验证码错误");
            }
            a.password = r.param("password");
            return json("code", 0);
        });
        s.route(legacy + "change-password", r -> {
            Account a = find(r.param("account"));
            if (a == null || a.password == null || !a.password.equals(r.param("old_password"))) {
                return refuse("旧密码错误");
            }
            a.password = r.param("new_password");
            return json("code", 0);
        });
    }

    /** The login servlet: a password login (DES, the protocol's encoding), then a token or card check if the account has one. */
    private static StubServer.Response servlet(StubServer.Request r) throws IOException {
        Account a = find(r.param("account"));
        String action = String.valueOf(r.param("action"));
        if (action.equals("login")) {
            String password = desDecode(r.param("pwd"));
            if (a == null || a.password == null || password == null || !a.password.equals(md5(password))) {
                return refuse("账号或密码错误");
            }
            if (a.protection.equals("-")) {
                return signIn(a);
            }
            a.tempToken = "tmp" + ids.incrementAndGet();
            a.session = md5(a.tempToken + random.nextInt());
            boolean card = a.protection.startsWith("mbk:");
            StringBuilder cells = new StringBuilder();
            for (String cell : card ? a.protection.substring(4).split(",") : new String[0]) {
                cells.append(cells.length() > 0 ? "," : "").append(cell.split("=")[0]);
            }
            return card ? json("code", 3, "msg", "请输入密保卡", "temp_token", a.tempToken, "jsessionid", a.session,
                    "coordinate", cells.toString())
                    : json("code", 2, "msg", "请输入令牌密码", "temp_token", a.tempToken, "jsessionid", a.session);
        }
        if (a == null || a.tempToken == null || !a.tempToken.equals(r.param("temp_token"))
                || !a.session.equals(r.param("jsessionid"))) {
            return refuse("登录已过期");
        }
        String given;
        if (action.equals("checkPassPodForLogin")) {
            given = "passpod:" + r.param("password");
        } else {
            StringBuilder card = new StringBuilder("mbk:");
            String[] cells = a.protection.substring(a.protection.indexOf(':') + 1).split(",");
            for (int i = 0; i < cells.length; i++) {
                card.append(i > 0 ? "," : "").append(cells[i].split("=")[0]).append('=').append(r.param("coordinate" + (i + 1)));
            }
            given = card.toString();
        }
        if (!given.equals(a.protection)) {
            return refuse(action.equals("checkPassPodForLogin") ? "令牌密码错误" : "密保卡错误");
        }
        a.tempToken = null;
        return signIn(a);
    }

    private static void installPay(StubServer s) {
        s.route("pay.gamecenter.example/service/create", r -> {
            BigDecimal amount;
            try {
                amount = new BigDecimal(r.param("amount"));
            } catch (RuntimeException e) {
                amount = BigDecimal.ZERO;
            }
            if (amount.signum() <= 0 || r.param("game_id") == null || r.param("openid") == null
                    || r.param("product_id") == null) {
                return refuse("订单参数错误");
            }
            Order o = new Order();
            o.id = "ZT" + ids.incrementAndGet();
            o.gameId = r.param("game_id");
            o.openid = r.param("openid");
            o.productName = r.param("product_name");
            o.fee = amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            o.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            orders.put(o.id, o);
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            Map<String, Object> extra = map("appid", o.gameId, "pid", r.param("product_id"), "timestamp", timestamp,
                    "notify", NOTIFY, "uid", o.openid, "fee", o.fee, "order3rd", o.id, "viewtype", 0, "v", "1.0",
                    "sign", md5(o.gameId + o.id + o.fee + timestamp + SIGN_KEY));
            return json("code", 0, "order_id", o.id, "extra", extra);
        });
        // the payment notice: billing decides whether the order is paid
        s.route("pay.gamecenter.example/service/notify", r -> {
            Map<String, String> f = r.form();
            Order o = orders.get(String.valueOf(f.get("out_trade_no")));
            if (o != null && o.fee.equals(f.get("total_fee")) && billingPaid) {
                o.paid = true;
            }
            return StubServer.Response.text(200, o != null && o.paid ? "success" : "fail");
        });
        s.route("sdk.ball.pay.payvendor.example/app/paylist", SdkRoutes::payPage);
        s.route("sdk.ball.pay.payvendor.example/app/download/weixin.apk", r -> new StubServer.Response(200,
                "application/vnd.android.package-archive", StubServer.data("sdk/weixin.apk")));
    }

    /** The cashier page of a signed order: one link a way to pay, as pay:// links the SDK's web view follows. */
    private static StubServer.Response payPage(StubServer.Request r) {
        Order o = orders.get(String.valueOf(r.param("order3rd")));
        String sign = md5(r.param("appid") + r.param("order3rd") + r.param("fee") + r.param("timestamp") + SIGN_KEY);
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>收银台</title></head><body>");
        if (o == null || !o.fee.equals(r.param("fee")) || !sign.equals(r.param("sign"))) {
            page.append("<p>订单无效</p><a href=\"pay://exit.mobpay.payvendor.example\">返回</a>");
        } else if (o.paid) {
            page.append("<p>订单已支付</p><a href=\"pay://exit.mobpay.payvendor.example?result=success\">完成</a>");
        } else {
            String alipay = "partner=\"2088000000000000\"&seller_id=\"pay@gamecenter.example\"&out_trade_no=\"" + o.id
                    + "\"&subject=\"" + o.productName + "\"&total_fee=\"" + o.fee + "\"&notify_url=\"" + NOTIFY
                    + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
            alipay += "&sign=\"" + md5(alipay + SIGN_KEY) + "\"&sign_type=\"MD5\"";
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String wx = "appid=wx" + o.gameId.hashCode() + "&partnerid=1900000109&prepayid=wx" + o.id
                    + "&noncestr=" + md5(o.id + timestamp).substring(0, 16) + "&timestamp=" + timestamp
                    + "&package=Sign=WXPay";
            wx += "&sign=" + md5(wx + SIGN_KEY);
            page.append("<p>订单 ").append(o.id).append(" 金额 ").append(o.fee).append(" 元</p>")
                    .append(link("schemename=alipay.dut&alipaystr=" + b64(alipay), "支付宝"))
                    .append(link("schemename=wxpay&wxstr=" + b64(wx) + "&download="
                            + PLUGIN.replace(":", "%3A").replace("/", "%2F"), "微信支付"))
                    .append("<a href=\"pay://exit.mobpay.payvendor.example\">取消</a>");
        }
        byte[] html = page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        return new StubServer.Response(200, "text/html; charset=utf-8", html);
    }

    private static String link(String arg, String text) {
        return "<a href=\"pay://sdk.install.mobpay.payvendor.example/?arg=" + b64(arg) + "\">" + text + "</a>";
    }

    /** Whether an order's payment went through (for the routes that exchange paid orders). */
    public static boolean isPaid(String orderId) {
        Order o = orders.get(String.valueOf(orderId));
        return o != null && o.paid;
    }

    /** The orders placed for this openid: id to {fee in yuan, time placed} (for the routes that exchange and list orders). */
    public static Map<String, String[]> placed(String openid) {
        Map<String, String[]> placed = new LinkedHashMap<>();
        for (Order o : orders.values()) {
            if (o.openid.equals(openid)) {
                placed.put(o.id, new String[]{o.fee, o.time});
            }
        }
        return placed;
    }

    /** Billing answers unpaid unless a test sets it paid. */
    public static void setBillingPaid(boolean paid) {
        billingPaid = paid;
    }

    /** The last code texted to a mobile number. */
    public static String sms(String mobile) {
        return sms.get(mobile);
    }

    /** How many first-run activations a game has had. */
    public static int activations(String gameId) {
        Integer n = activations.get(gameId);
        return n == null ? 0 : n;
    }

    private static StubServer.Response convert(String name, String token) {
        Account a = find(name);
        if (a == null || a.token == null || !a.token.equals(token)) {
            return refuse("令牌无效");
        }
        return signIn(a);
    }

    private static StubServer.Response passwordSignIn(Account a, String passwordMd5) {
        if (a == null || a.password == null || !a.password.equals(passwordMd5)) {
            return refuse("账号或密码错误");
        }
        return signIn(a);
    }

    private static StubServer.Response signIn(Account a) {
        a.token = md5(a.name + ids.incrementAndGet() + random.nextLong());
        a.authCode = md5(a.token + SIGN_KEY);
        return json("code", 0, "uid", a.uid, "account", a.name, "token", a.token, "auth_code", a.authCode);
    }

    private static StubServer.Response sendSms(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return refuse("手机号格式错误");
        }
        // No text message is sent: the six-digit code is only stored here, where sms(mobile) lets
        // a test read it and captchaOk removes it once it matches.
        sms.put(mobile, String.format("%06d", random.nextInt(1000000)));
        return json("code", 0, "msg", "验证码已发送");
    }

    private static boolean captchaOk(StubServer.Request r) {
        String code = sms.get(String.valueOf(r.param("mobile")));
        return code != null && code.equals(r.param("captcha")) && sms.remove(r.param("mobile")) != null;
    }

    private static Account newAccount(String name, String mobile) {
        Account a = new Account();
        a.name = name;
        a.mobile = mobile;
        a.protection = "-";
        a.uid = String.valueOf(ids.incrementAndGet());
        accounts.put(name, a);
        return a;
    }

    private static Account find(String nameOrMobile) {
        Account a = nameOrMobile == null ? null : accounts.get(nameOrMobile);
        return a != null ? a : byMobile(nameOrMobile);
    }

    private static Account byMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (a.mobile != null && a.mobile.equals(mobile)) {
                return a;
            }
        }
        return null;
    }

    private static Account byAuthCode(String authCode) {
        for (Account a : accounts.values()) {
            if (a.authCode != null && a.authCode.equals(authCode)) {
                return a;
            }
        }
        return null;
    }

    /** The login servlet's password: Base64 (with "+" sent as "%2B") of DES/CBC, key and IV "CHANGEME". */
    private static String desDecode(String pwd) {
        try {
            byte[] key = "CHANGEME".getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(key));
            byte[] bytes = Base64.getMimeDecoder().decode(pwd.replace("%2B", "+"));
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static List<String[]> rows(String name) {
        List<String[]> rows = new ArrayList<>();
        try {
            for (String line : StubServer.lines("sdk/" + name)) {
                rows.add(line.split("\\s+"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return rows;
    }

    private static String none(String value) {
        return value.equals("-") ? "" : value;
    }

    private static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static StubServer.Response json(Object... pairs) {
        return StubServer.Response.json(map(pairs));
    }

    private static StubServer.Response refuse(String msg) {
        return json("code", 1, "msg", msg);
    }
}
