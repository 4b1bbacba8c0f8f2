/*
 * Stand-in for the servers the app talks to, none of which can be reached here:
 *  - the app's game server (https://server.example/index.php?s=/api/<Controller>/<action>, DataRepository),
 *  - the third-party IP-lookup service (/api.php?query=<ip>&resource_id=6006, DataRepository.getIpInfo),
 *  - WeChat's sns sign-in endpoints (/sns/oauth2/access_token and /sns/userinfo, WXEntryActivity).
 * The app reaches it through the server.url setting, which replaces scheme, host and port of every request.
 * Answers are computed from the requests and the in-memory state below. Plain JDK only.
 *
 * Alone:    java stubs/server/stubserver/GameServer.java 8080
 * In tests: GameServer s = GameServer.start(0); ... s.url() ... s.stop();
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GameServer {

    /** One account. Fields are read by tests; addresses and records hold the maps sent as JSON. */
    public static final class User {
        public final long id;
        public final String phone;
        public String password;          // MD5 hex as the app sent it
        public String name;
        public String realName = "";
        public String cardNo = "";
        public final String referrer;    // phone or user_id given at register, "" when none
        public final long createtime = System.currentTimeMillis() / 1000;
        public double coin, coinRedeemed, freezeCoin;
        public boolean blacklisted, risky;
        public int drawsLeft = DRAWS_PER_USER;
        public int adRewards;            // rewards credited by Lottery/raffleStatistics
        public long countdown;           // epoch ms set by Lottery/setcountDown
        public final List<Map<String, Object>> addresses = new ArrayList<>();
        public final List<Map<String, Object>> records = new ArrayList<>();
        public Map<String, Object> report; // last User/storeUserData body

        User(long id, String phone, String password, String referrer) {
            this.id = id;
            this.phone = phone;
            this.password = password;
            this.referrer = referrer;
            this.name = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        }
    }

    private record Session(User user, long createtime) {}

    private record Prize(String key, String name, double coins) {}

    private static final int DRAWS_PER_USER = 10;
    private static final int TOKEN_LIFE = 30 * 24 * 3600;
    private static final int ADDICTION_AFTER = 5;
    private static final double FAIL_PRICE = 0.01;
    private static final List<Prize> PRIZES = List.of(
            new Prize("1", "金币x1", 1), new Prize("2", "金币x2", 2), new Prize("3", "金币x5", 5),
            new Prize("4", "金币x10", 10), new Prize("5", "金币x20", 20), new Prize("6", "金币x50", 50));

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Random random = new Random(20240601L);
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();      // phone|event -> code
    private final Map<String, String> lastCodes = new HashMap<>();  // phone -> last code issued
    private final Map<String, String> wxTokens = new HashMap<>();   // access_token -> openid
    private final List<Map<String, Object>> goods = new ArrayList<>();
    private long nextUserId = 10001, nextAddressId = 1, nextRecordId = 1;
    private int gameStatus = 1, adStatus = 1;
    private int versionCode;
    private String versionName, versionLog;
    private boolean versionForce;

    private GameServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        goods.add(good(1, "话费充值卡10元", "全国通用话费直充", 1000));
        goods.add(good(2, "视频会员月卡", "热门视频平台会员一个月", 1500));
        goods.add(good(3, "蓝牙耳机", "无线蓝牙耳机一副，包邮", 8000));
    }

    public static GameServer start(int port) throws IOException {
        GameServer s = new GameServer(port);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        GameServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Game server stand-in on " + s.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- state for tests ----

    public synchronized String lastSmsCode(String phone) { return lastCodes.get(phone); }

    public synchronized User user(String phone) { return users.get(phone); }

    public synchronized void setDrawsLeft(String phone, int n) { users.get(phone).drawsLeft = n; }

    public synchronized void setRisky(String phone, boolean risky) { users.get(phone).risky = risky; }

    public synchronized void setGameStatus(int status) { gameStatus = status; }

    /** 1 switches every ad slot on in Game/getGame, 0 switches them off. */
    public synchronized void setAdStatus(int status) { adStatus = status; }

    /** Offers this version from Version/getVersion; a code of 0 or less withdraws it (data null). */
    public synchronized void setVersion(int code, String name, boolean force, String log) {
        versionCode = code;
        versionName = name;
        versionForce = force;
        versionLog = log;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Map<String, Object> p = new HashMap<>(form(ex.getRequestURI().getRawQuery()));
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                try {
                    p.putAll(parseObject(body));
                } catch (RuntimeException e) {
                    p.put("_badJson", true);
                }
            } else if (!body.isEmpty()) {
                p.putAll(form(body));
            }
            switch (path) {
                case "/index.php" -> {
                    String route = str(p, "s").replaceFirst("^/?api/", "");
                    send(ex, 200, "application/json", api(route, p, ex.getRequestHeaders().getFirst("token")));
                }
                case "/api.php" -> send(ex, 200, "application/json", json(ipLookup(str(p, "query"))));
                case "/sns/oauth2/access_token" -> send(ex, 200, "application/json", json(wxAccessToken(p)));
                case "/sns/userinfo" -> send(ex, 200, "application/json", json(wxUserInfo(p)));
                case "/game/index.html" -> send(ex, 200, "text/html", GAME_PAGE);
                case "/kefu/index.html" -> send(ex, 200, "text/html", KEFU_PAGE);
                default -> {
                    if (path.startsWith("/img/") && path.endsWith(".png")) {
                        send(ex, 200, "image/png", png(path.substring(5, path.length() - 4)));
                    } else if (path.equals("/download/app-" + currentVersionCode() + ".apk")) {
                        send(ex, 200, "application/vnd.android.package-archive", apkBytes());
                    } else {
                        send(ex, 404, "text/plain", "not found: " + path);
                    }
                }
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A failed request: answered with code 0 and the message. */
    private static final class Fail extends RuntimeException {
        Fail(String msg) { super(msg); }
    }

    private static String ok(String msg, Object data) {
        return json(obj("code", 200, "msg", msg, "data", data));
    }

    private synchronized String api(String route, Map<String, Object> p, String token) {
        try {
            if (p.containsKey("_badJson")) throw new Fail("参数格式错误");
            return switch (route) {
                case "Sms/sms" -> sms(p);
                case "User/mobilelogin" -> mobileLogin(p);
                case "User/login" -> login(p);
                case "User/verificationLogin" -> verificationLogin(p);
                case "User/getUserInfo" -> { User u = me(token); yield ok("获取成功", info(u, token)); }
                case "User/resetpwd" -> resetPassword(p);
                case "User/real" -> realName(me(token), p);
                case "User/logout" -> logout(me(token));
                case "User/getReferrerList" -> ok("获取成功", referrals(me(token)));
                case "User/getDistributionIncome" -> income(me(token));
                case "User/storeUserData" -> storeUserData(me(token), p);
                case "Risk/ban" -> ban(me(token), p);
                case "Risk/checkRiskIdentification" -> checkRisk(me(token), p);
                case "Address/add" -> addAddress(me(token), p);
                case "Address/lists" -> ok("获取成功", me(token).addresses);
                case "Address/conditionQuery" -> defaultAddress(me(token));
                case "Good/lists" -> { me(token); yield ok("获取成功", goods.stream().map(this::goodOut).toList()); }
                case "Good/getExchangeGood" -> { me(token); yield ok("获取成功", findGood(str(p, "exchange_good_id"))); }
                case "Record/add" -> addRecord(me(token), p);
                case "Record/lists" -> ok("获取成功", me(token).records);
                case "Lottery/raffleStatisticsNum" -> ok("获取成功", obj("available_num", me(token).drawsLeft));
                case "Lottery/countDown" -> ok("获取成功", obj("countdown", me(token).countdown));
                case "Lottery/setcountDown" -> setCountDown(me(token), p);
                case "Lottery/clickLottery" -> clickLottery(me(token));
                case "Lottery/raffleStatistics" -> raffleStatistics(me(token), p);
                case "Lottery/raffleStatisticsFail" -> raffleStatisticsFail(me(token), p);
                case "Game/getGame" -> gameInfo(p);
                case "Version/getVersion" -> version(p);
                default -> throw new Fail("接口不存在: " + route);
            };
        } catch (Fail f) {
            return json(obj("code", 0, "msg", f.getMessage(), "data", null));
        }
    }

    // ---- accounts ----

    private User me(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null) throw new Fail("请先登录");
        return s.user();
    }

    private static String phoneOf(Map<String, Object> p) {
        String phone = str(p, "mobile");
        if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        return phone;
    }

    private User registered(String phone) {
        User u = users.get(phone);
        if (u == null) throw new Fail("该手机号未注册");
        return u;
    }

    private String sms(Map<String, Object> p) {
        String phone = phoneOf(p);
        String event = str(p, "event");
        if (!List.of("mobilelogin", "verificationLogin", "resetpwd").contains(event)) throw new Fail("事件错误");
        if (!event.equals("mobilelogin")) registered(phone);
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone + "|" + event, code);
        lastCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return ok("发送成功", obj());
    }

    /** Checks the code issued for phone and event; a matching code is used up. */
    private void useCode(String phone, String event, Map<String, Object> p) {
        String code = str(p, "code");
        if (code.isEmpty() || !code.equals(codes.get(phone + "|" + event))) throw new Fail("验证码不正确");
        codes.remove(phone + "|" + event);
    }

    private static String passwordOf(Map<String, Object> p) {
        String pwd = str(p, "password");
        if (pwd.isEmpty()) throw new Fail("请输入密码");
        return pwd;
    }

    /** Registers the phone, or signs in an existing one, with the code issued for event mobilelogin. */
    private String mobileLogin(Map<String, Object> p) {
        String phone = phoneOf(p);
        String pwd = passwordOf(p);
        useCode(phone, "mobilelogin", p);
        User u = users.get(phone);
        if (u != null) return signIn(u, "登录成功");
        u = new User(nextUserId++, phone, pwd, str(p, "referrer"));
        users.put(phone, u);
        return signIn(u, "注册成功");
    }

    private String login(Map<String, Object> p) {
        User u = registered(phoneOf(p));
        if (!u.password.equals(passwordOf(p))) throw new Fail("密码错误");
        return signIn(u, "登录成功");
    }

    private String verificationLogin(Map<String, Object> p) {
        User u = registered(phoneOf(p));
        useCode(u.phone, "verificationLogin", p);
        return signIn(u, "登录成功");
    }

    private String signIn(User u, String msg) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, new Session(u, System.currentTimeMillis() / 1000));
        return ok(msg, info(u, token));
    }

    private Map<String, Object> info(User u, String token) {
        long created = sessions.get(token).createtime();
        return obj("user_id", u.id, "username", u.phone, "name", u.name, "image_url", url() + "/img/avatar.png",
                "coin", u.coin, "coin_redeemed", u.coinRedeemed, "freeze_coin", u.freezeCoin, "agent", null,
                "token_data", obj("createtime", String.valueOf(created), "expiretime", String.valueOf(created + TOKEN_LIFE),
                        "expires_in", TOKEN_LIFE, "token", token),
                "can_lottery", u.blacklisted ? 0 : 1, "realname_enable", u.realName.isEmpty() ? 0 : 1,
                "real_name", u.realName, "card_no", u.cardNo);
    }

    private String resetPassword(Map<String, Object> p) {
        User u = registered(phoneOf(p));
        String pwd = passwordOf(p);
        useCode(u.phone, "resetpwd", p);
        u.password = pwd;
        return ok("重置密码成功", obj());
    }

    private String realName(User u, Map<String, Object> p) {
        String name = str(p, "name"), number = str(p, "number").toUpperCase();
        if (!u.realName.isEmpty()) throw new Fail("已经实名认证过了");
        if (name.isBlank()) throw new Fail("请输入正确的真实姓名");
        if (!number.matches("\\d{17}[\\dX]|\\d{15}")) throw new Fail("请输入正确的身份证号码");
        u.realName = name.trim();
        u.cardNo = number;
        return ok("实名认证成功", obj());
    }

    private String logout(User u) {
        users.remove(u.phone);
        sessions.values().removeIf(s -> s.user() == u);
        return ok("注销成功", obj());
    }

    private List<Map<String, Object>> referrals(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (User r : users.values()) {
            if (r.referrer.equals(u.phone) || r.referrer.equals(String.valueOf(u.id))) {
                list.add(obj("user_id", r.id, "username", r.phone.substring(0, 3) + "****" + r.phone.substring(7),
                        "name", r.name, "image_url", url() + "/img/avatar.png", "coin", r.coin,
                        "createtime", r.createtime));
            }
        }
        return list;
    }

    /** Income is a tenth of the coins the invited users have earned. */
    private String income(User u) {
        List<Map<String, Object>> invited = referrals(u);
        double total = 0;
        for (Map<String, Object> r : invited) total += (Double) r.get("coin");
        return ok("获取成功", obj("invite_num", invited.size(), "total_income", round(total / 10)));
    }

    private String storeUserData(User u, Map<String, Object> p) {
        Map<String, Object> report = new LinkedHashMap<>(p);
        report.remove("s");
        if (report.isEmpty()) throw new Fail("数据为空");
        u.report = report;
        return ok("上报成功", obj());
    }

    // ---- risk ----

    private String ban(User caller, Map<String, Object> p) {
        String id = str(p, "user_id");
        User target = users.values().stream().filter(x -> String.valueOf(x.id).equals(id)).findFirst()
                .orElseThrow(() -> new Fail("用户不存在"));
        if (target != caller) throw new Fail("无权操作");
        target.blacklisted = true;
        return ok("操作成功", obj());
    }

    private String checkRisk(User u, Map<String, Object> p) {
        if (str(p, "token").isEmpty()) throw new Fail("设备标识为空");
        return ok("检测完成", obj("mark_code", u.risky ? 1 : 0));
    }

    // ---- addresses, goods, records ----

    private String addAddress(User u, Map<String, Object> p) {
        String name = str(p, "receive_name"), tel = str(p, "receive_tel"), where = str(p, "receive_address");
        if (name.isBlank() || tel.isBlank() || where.isBlank()) throw new Fail("请填写完整的收货信息");
        int isDefault = "1".equals(str(p, "default_status")) ? 1 : 0;
        String editId = str(p, "address_id");
        Map<String, Object> a;
        if (editId.isEmpty() || editId.equals("0")) {
            String id = String.valueOf(nextAddressId++);
            a = obj("id", id, "address_id", id);
            u.addresses.add(a);
        } else {
            a = findAddress(u, editId);
        }
        if (isDefault == 1) u.addresses.forEach(x -> x.put("default_status", 0));
        a.put("receive_name", name);
        a.put("receive_tel", tel);
        a.put("receive_address", where);
        a.put("default_status", isDefault);
        return ok("保存成功", a);
    }

    private static Map<String, Object> findAddress(User u, String id) {
        return u.addresses.stream().filter(a -> a.get("id").equals(id)).findFirst()
                .orElseThrow(() -> new Fail("地址不存在"));
    }

    private String defaultAddress(User u) {
        return ok("获取成功", u.addresses.stream().filter(a -> a.get("default_status").equals(1)).findFirst()
                .orElseThrow(() -> new Fail("暂无默认地址")));
    }

    private Map<String, Object> good(int id, String name, String content, double value) {
        return obj("id", id, "name", name, "content", content, "exchange_value", value,
                "image_url", "/img/good" + id + ".png");
    }

    private Map<String, Object> findGood(String id) {
        return goodOut(goods.stream().filter(x -> String.valueOf(x.get("id")).equals(id)).findFirst()
                .orElseThrow(() -> new Fail("商品不存在")));
    }

    /** A good as answered: its image path made absolute on this server. */
    private Map<String, Object> goodOut(Map<String, Object> g) {
        Map<String, Object> out = new LinkedHashMap<>(g);
        out.put("image_url", url() + g.get("image_url"));
        return out;
    }

    private String addRecord(User u, Map<String, Object> p) {
        Map<String, Object> g = findGood(str(p, "exchangeId"));
        Map<String, Object> a = findAddress(u, str(p, "addressId"));
        int count = (int) num(p, "count");
        if (count < 1) throw new Fail("兑换数量不正确");
        u.records.add(0, obj("id", nextRecordId++, "exchange_good_id", g.get("id"), "name", g.get("name"),
                "image_url", g.get("image_url"), "exchange_value", g.get("exchange_value"), "count", count,
                "address_id", a.get("id"), "receive_name", a.get("receive_name"), "receive_tel", a.get("receive_tel"),
                "receive_address", a.get("receive_address"), "status", 0, "status_text", "审核中",
                "createtime", System.currentTimeMillis() / 1000));
        return ok("", obj());
    }

    // ---- lottery ----

    private String setCountDown(User u, Map<String, Object> p) {
        try {
            u.countdown = Long.parseLong(str(p, "nextTime"));
        } catch (NumberFormatException e) {
            throw new Fail("时间格式错误");
        }
        return ok("设置成功", obj("countdown", u.countdown));
    }

    private String clickLottery(User u) {
        if (u.blacklisted) throw new Fail("检测到您设备存在风险，请退出重试");
        if (u.drawsLeft <= 0) throw new Fail("今日抽奖次数已用完");
        u.drawsLeft--;
        Prize prize = PRIZES.get(random.nextInt(PRIZES.size()));
        return ok("点击成功", obj("lottery_num", u.drawsLeft, "lottery_key", prize.key(), "lottery_name", prize.name()));
    }

    private String raffleStatistics(User u, Map<String, Object> p) {
        String key = str(p, "lottery_key");
        Prize prize = PRIZES.stream().filter(x -> x.key().equals(key)).findFirst()
                .orElseThrow(() -> new Fail("奖励不存在"));
        u.adRewards++;
        return credit(u, prize.coins());
    }

    private String raffleStatisticsFail(User u, Map<String, Object> p) {
        if (str(p, "network_status").isEmpty()) throw new Fail("网络状态为空");
        return credit(u, FAIL_PRICE);
    }

    private String credit(User u, double price) {
        u.coin = round(u.coin + price);
        return ok("领取成功", obj("price", price, "game_addiction_enable", u.adRewards >= ADDICTION_AFTER ? 1 : 0));
    }

    // ---- game, version ----

    private String gameInfo(Map<String, Object> p) {
        String key = str(p, "gamekey");
        if (key.isEmpty()) throw new Fail("缺少gamekey");
        int s = adStatus;
        return ok("获取成功", obj("id", 1, "status", gameStatus, "game_url", url() + "/game/index.html",
                "game_bg", url() + "/img/bg.png", "game_hf_bg", url() + "/img/bg_hf.png",
                "star_countdown", 1, "over_countdown", 3, "is_landscape", 0, "is_app_kefu_url", url() + "/kefu/index.html",
                "is_app_exchange", 1, "is_app_invite", 1, "is_app_raffle", 1, "is_app_notice", 1,
                "is_app_daytask", 1, "is_app_kefu", 1,
                "ad_status", s, "game_ad_app_id", "5000001", "game_app_name", "Gem Dungeon",
                "ad_incentive_video_status", s, "ad_incentive_video_code_id", "900000001",
                "ad_open_screen_video_status", s, "ad_open_screen_video_code_id", "900000002",
                "ad_plaque_status", s, "ad_plaque_code_id", "900000003",
                "ad_banner_status", s, "ad_banner_code_id", "900000004",
                "ad_full_screen_video_status", s, "ad_full_screen_video_code_id", "900000005"));
    }

    private synchronized int currentVersionCode() { return versionCode; }

    private synchronized byte[] apkBytes() {
        return ("stand-in package " + versionName + " (" + versionCode + ")\n").repeat(64)
                .getBytes(StandardCharsets.UTF_8);
    }

    private String version(Map<String, Object> p) {
        if (str(p, "gamekey").isEmpty()) throw new Fail("缺少gamekey");
        if (versionCode <= 0) return ok("已是最新版本", null);
        byte[] apk = apkBytes();
        return ok("发现新版本", obj("down_url", url() + "/download/app-" + versionCode + ".apk",
                "version_code", versionCode, "version_name", versionName, "is_force_update", versionForce,
                "size", apk.length, "md5", md5(apk), "update_log", versionLog));
    }

    // ---- IP lookup, WeChat ----

    private static Map<String, Object> ipLookup(String ip) {
        if (!ip.matches("\\d{1,3}(\\.\\d{1,3}){3}")) return obj("status", "1", "t", "", "data", List.of());
        String where = ip.startsWith("127.") ? "本机地址"
                : ip.matches("10\\..*|192\\.168\\..*|172\\.(1[6-9]|2\\d|3[01])\\..*") ? "局域网" : "未知地区";
        return obj("status", "0", "t", "", "data", List.of(obj("location", where, "titlecont", "IP地址查询",
                "origip", ip, "origipquery", ip, "resourceid", "6006")));
    }

    private synchronized Map<String, Object> wxAccessToken(Map<String, Object> p) {
        String appid = str(p, "appid"), code = str(p, "code");
        // The secret parameter is never read here, while WeChat rejects this request unless the
        // app's secret is given.
        if (appid.isEmpty() || code.isEmpty() || !"authorization_code".equals(str(p, "grant_type"))) {
            return obj("errcode", 40029, "errmsg", "invalid code");
        }
        // The openid depends only on appid and code, and the same code can be exchanged again for
        // the same answer. WeChat accepts each code once and gives one openid per user and app, so
        // here every fresh code looks like a different WeChat user.
        String openid = "o" + md5((appid + "|" + code).getBytes(StandardCharsets.UTF_8)).substring(0, 27);
        String token = md5(("token|" + openid + "|" + code).getBytes(StandardCharsets.UTF_8));
        // Tokens are kept for the server's whole life and never expire here, even though the
        // answer says 7200 seconds, after which WeChat stops accepting them.
        wxTokens.put(token, openid);
        return obj("access_token", token, "expires_in", 7200, "refresh_token", "r" + token, "openid", openid,
                "scope", "snsapi_userinfo", "unionid", "u" + openid.substring(1));
    }

    private synchronized Map<String, Object> wxUserInfo(Map<String, Object> p) {
        String openid = str(p, "openid");
        if (!openid.equals(wxTokens.get(str(p, "access_token")))) return obj("errcode", 40001, "errmsg", "invalid credential");
        // Apart from openid, nickname, head image and unionid, every user gets the same fixed
        // profile values here, whereas WeChat returns the signed-in user's own profile.
        return obj("openid", openid, "nickname", "微信用户" + openid.substring(openid.length() - 4), "sex", 1,
                "province", "Guangdong", "city", "Shenzhen", "country", "CN",
                "headimgurl", url() + "/img/wx_" + openid + ".png", "privilege", List.of(), "unionid", "u" + openid.substring(1));
    }

    // ---- generated files ----

    private static byte[] png(String name) throws IOException {
        int w = name.equals("bg") ? 360 : name.equals("bg_hf") ? 640 : 64;
        int h = name.equals("bg") ? 640 : name.equals("bg_hf") ? 360 : 64;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode() & 0x7f7f7f).getRGB();
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static final String GAME_PAGE = """
            <!DOCTYPE html><html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">
            <title>Gem Dungeon</title></head>
            <body style="margin:0;background:#222 url(/img/bg.png);color:#fff;text-align:center;font-family:sans-serif">
            <h2>Gem Dungeon</h2>
            <p>金币 <span id="coin">0</span> · 剩余次数 <span id="left">-</span></p>
            <p id="msg"></p>
            <button id="draw" onclick="window.android.callAndroid()">抽奖</button>
            <script>
            var total = 0;
            function returnCoin(money, drawsLeft) {
              total += parseFloat(money) || 0;
              document.getElementById('coin').textContent = total.toFixed(2);
              document.getElementById('left').textContent = drawsLeft;
            }
            function returnMessage(x) { document.getElementById('msg').textContent = '提示 ' + x; }
            </script></body></html>
            """;

    private static final String KEFU_PAGE = """
            <!DOCTYPE html><html><head><meta charset="utf-8"><title>客服</title></head>
            <body><h3>在线客服</h3><p>客服工作时间 9:00-18:00</p></body></html>
            """;

    // ---- small helpers: params, JSON, digests ----

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            m.put(k.replaceFirst("^\\?+", ""), v);
        }
        return m;
    }

    private static String str(Map<String, Object> p, String key) {
        Object v = p.get(key);
        if (v == null) return "";
        if (v instanceof Double d && d == Math.rint(d)) return String.valueOf(d.longValue());
        return v.toString();
    }

    private static double num(Map<String, Object> p, String key) {
        try {
            return Double.parseDouble(str(p, key));
        } catch (NumberFormatException e) {
            throw new Fail("参数格式错误: " + key);
        }
    }

    private static double round(double d) { return Math.round(d * 100) / 100.0; }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String json(Object o) {
        if (o == null) return "null";
        if (o instanceof Double d) return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
        if (o instanceof Number || o instanceof Boolean) return o.toString();
        if (o instanceof Map<?, ?> m) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            m.forEach((k, v) -> j.add(json(String.valueOf(k)) + ":" + json(v)));
            return j.toString();
        }
        if (o instanceof Collection<?> c) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            c.forEach(v -> j.add(json(v)));
            return j.toString();
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : o.toString().toCharArray()) {
            switch (ch) {
                case '"' -> sb.append("\\\"");
                case '\\' -> sb.append("\\\\");
                case '\n' -> sb.append("\\n");
                case '\r' -> sb.append("\\r");
                case '\t' -> sb.append("\\t");
                default -> sb.append(ch < 0x20 ? String.format("\\u%04x", (int) ch) : String.valueOf(ch));
            }
        }
        return sb.append('"').toString();
    }

    /** Parses a JSON object; values become Map, List, String, Long, Double, Boolean or null. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> parseObject(String text) {
        JsonIn in = new JsonIn(text);
        Object v = in.value();
        in.ws();
        if (!(v instanceof Map) || in.i != text.length()) throw new IllegalArgumentException("not a JSON object");
        return (Map<String, Object>) v;
    }

    private static final class JsonIn {
        final String s;
        int i;

        JsonIn(String s) { this.s = s; }

        void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        boolean eat(char c) {
            ws();
            if (i < s.length() && s.charAt(i) == c) { i++; return true; }
            return false;
        }

        void expect(char c) { if (!eat(c)) throw new IllegalArgumentException("expected " + c + " at " + i); }

        Object value() {
            ws();
            if (i >= s.length()) throw new IllegalArgumentException("unexpected end");
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                if (eat('}')) return m;
                do {
                    ws();
                    String k = string();
                    expect(':');
                    m.put(k, value());
                } while (eat(','));
                expect('}');
                return m;
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                if (eat(']')) return l;
                do l.add(value()); while (eat(','));
                expect(']');
                return l;
            }
            if (c == '"') return string();
            for (String w : new String[] {"true", "false", "null"}) {
                if (s.startsWith(w, i)) { i += w.length(); return w.equals("null") ? null : w.equals("true"); }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw new IllegalArgumentException("bad value at " + start);
            return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
        }

        String string() {
            if (i >= s.length() || s.charAt(i) != '"') throw new IllegalArgumentException("expected string at " + i);
            StringBuilder sb = new StringBuilder();
            for (i++; ; i++) {
                char c = s.charAt(i);
                if (c == '"') { i++; return sb.toString(); }
                if (c != '\\') { sb.append(c); continue; }
                char e = s.charAt(++i);
                switch (e) {
                    case 'n' -> sb.append('\n');
                    case 't' -> sb.append('\t');
                    case 'r' -> sb.append('\r');
                    case 'b' -> sb.append('\b');
                    case 'f' -> sb.append('\f');
                    case 'u' -> { sb.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; }
                    default -> sb.append(e);
                }
            }
        }
    }
}
