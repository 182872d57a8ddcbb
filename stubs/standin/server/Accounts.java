// Stand-in for the app's cloud back end: the account service (users, SMS and image codes, sign-in, tokens).
package standin.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import standin.server.StandInServer.Call;
import standin.server.StandInServer.Refusal;

/**
 * The users the server knows and the codes and tokens it issued. Codes are kept per mobile and
 * verify-code type (1 register, 2 modify password, 3 reset password, 4 quick login, 5..7 binding
 * and mobile change); each is good once.
 */
public final class Accounts {
    /** A user as the app registered it; the password is the SHA-256 hex the app sends. */
    public static final class User {
        public String uid;
        public long userId;
        public String mobile;
        public String password;
        public String iampwd;
        public String nickName;
        public String headImgUrl;
        public String sex;
        public String birthday;
        /** The user's AES data key, sent to the app (encrypted with the app key) as the login's "key". */
        public String dataKey;
        String tokenPwd;
    }

    /** The secret the app mixes into the login password hash (PwdLoginVM); a placeholder both sides share. */
    private static final String SERVER_SECRET = "IOT_SERVER_SECRET_PLACEHOLDER";
    /** The app key the app decrypts the data key with (BuguApplication.IOT_APP_KEY), a placeholder too. */
    private static final String APP_KEY = "YOUR_IOT_APP_KEY";
    private static final long TOKEN_LIFE_MS = 2 * 3600 * 1000L;
    private static final long SMS_WINDOW_MS = 10 * 60 * 1000L;
    /** SMS codes one mobile gets in the window before an image code is asked for. */
    private static final int SMS_FREE = 3;

    private static final Map<String, User> byMobile = new ConcurrentHashMap<>();
    private static final Map<String, User> byUid = new ConcurrentHashMap<>();
    private static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private static final Map<String, String> lastSms = new ConcurrentHashMap<>();
    private static final Map<String, List<Long>> smsTimes = new ConcurrentHashMap<>();
    private static final Map<String, String> imageCodes = new ConcurrentHashMap<>();
    private static volatile String lastImage;
    private static final Map<String, String> randomCodes = new ConcurrentHashMap<>();
    private static final Map<String, String> loginIds = new ConcurrentHashMap<>();
    /** accessToken -> {uid, expiry}. */
    private static final Map<String, Object[]> sessions = new ConcurrentHashMap<>();

    private Accounts() {
    }

    /** The last SMS code sent to a mobile, as its owner reads it on the phone; null if none. */
    public static String lastSmsCode(String mobile) {
        return lastSms.get(mobile);
    }

    /** The text of the last image code drawn, as a person reads it off the picture. */
    public static String lastImageCode() {
        return lastImage;
    }

    /** The user of the call's accessToken: 1008 without one, 40003 for a token never issued or ended, 40002 when expired. */
    static String uidOf(Call call) throws Refusal {
        String token = call.headers.get("accesstoken");
        if (token == null || token.isEmpty()) {
            throw new Refusal(1008, "登录失效，请重新登录");
        }
        Object[] session = sessions.get(token);
        if (session == null) {
            throw new Refusal(40003, "令牌无效");
        }
        if ((Long) session[1] < System.currentTimeMillis()) {
            sessions.remove(token);
            throw new Refusal(40002, "令牌已过期");
        }
        return (String) session[0];
    }

    static User user(String uid) {
        return uid == null ? null : byUid.get(uid);
    }

    static User byMobile(String mobile) {
        return mobile == null ? null : byMobile.get(mobile);
    }

    /** Moves the user to a new mobile; false when that mobile has an account already. */
    static synchronized boolean changeMobile(User user, String mobile) {
        if (byMobile.putIfAbsent(mobile, user) != null) {
            return false;
        }
        byMobile.remove(user.mobile);
        user.mobile = mobile;
        return true;
    }

    /** True once for the randomCode mobileVerify issued to this mobile and type. */
    static boolean takeRandomCode(String mobile, int type, String randomCode) {
        return randomCode != null && randomCodes.remove(mobile + "#" + type, randomCode);
    }

    static void install(StandInServer server) {
        server.route("/bugu/mobile/user/getSmsCode", Accounts::smsCode);
        server.route("/bugu/mj/user/getImgCode", call -> newImage());
        server.route("/bugu/mobile/user/mobileVerify", Accounts::mobileVerify);
        server.route("/mj/user/register", Accounts::register);
        server.route("/v1/user/login/id/get", Accounts::loginId);
        server.route("/mj/user/login", Accounts::login);
        server.route("/bugu/mobile/user/unpassword/login", Accounts::mobileLogin);
        server.route("/bugu/mobile/user/autoLogin", Accounts::autoLogin);
        server.route("/mj/user/resetPassword", Accounts::resetPassword);
        server.route("/bugu/mobile/user/logout", Accounts::logout);
        server.route("/bugu/v1/auth/token/get", call -> {
            uidOf(call);
            return map("authToken", token());
        });
        server.route("/bugu/ccrm/userApi/insertLoginDevice", call -> {
            uidOf(call);
            return null;
        });
    }

    private static Object smsCode(Call call) throws Refusal {
        String mobile = mobile(call, "mobile");
        int type = type(call);
        if (type == 1 && byMobile.containsKey(mobile)) {
            throw new Refusal(1104, "账户已存在");
        }
        if ((type == 2 || type == 3) && !byMobile.containsKey(mobile)) {
            throw new Refusal(1105, "账户不存在");
        }
        long now = System.currentTimeMillis();
        List<Long> times = smsTimes.computeIfAbsent(mobile, m -> new ArrayList<>());
        times.removeIf(t -> t < now - SMS_WINDOW_MS);
        String randomToken = call.param("randomToken");
        if (randomToken != null) {
            String shown = imageCodes.remove(randomToken);
            if (shown == null || !shown.equalsIgnoreCase(Objects.toString(call.param("imgCode"), ""))) {
                return imageAsked("图形验证码错误");
            }
        } else if (times.size() >= SMS_FREE) {
            return imageAsked("请输入图形验证码");
        }
        times.add(now);
        String code = digits(6);
        smsCodes.put(mobile + "#" + type, code);
        lastSms.put(mobile, code);
        return null;
    }

    /** 65011: the refusal carries a new image code, which the app shows and sends back with its token. */
    private static StandInServer.Raw imageAsked(String msg) {
        return new StandInServer.Raw(map("code", 65011, "msg", msg, "data", newImage()));
    }

    private static Map<String, Object> newImage() {
        String code = digits(4);
        String randomToken = token();
        imageCodes.put(randomToken, code);
        lastImage = code;
        return map("randomToken", randomToken, "imgCode", picture(code));
    }

    private static Object mobileVerify(Call call) throws Refusal {
        String mobile = mobile(call, "mobile");
        int type = type(call);
        if (type == 2 || type == 5 || type == 7) {
            uidOf(call);
        }
        takeSms(mobile, type, call.param("smsCode"));
        String randomCode = token();
        randomCodes.put(mobile + "#" + type, randomCode);
        return map("randomCode", randomCode);
    }

    private static Object register(Call call) throws Refusal {
        String mobile = mobile(call, "mobile");
        if (byMobile.containsKey(mobile)) {
            throw new Refusal(1104, "账户已存在");
        }
        if (!takeRandomCode(mobile, 1, call.param("randomCode"))) {
            throw new Refusal(1101, "短信验证码错误");
        }
        String password = call.param("password");
        if (password == null || password.isEmpty()) {
            throw new Refusal(1103, "请设置密码");
        }
        User user = newUser(mobile);
        user.password = password;
        user.iampwd = call.param("iampwd");
        return signIn(user);
    }

    private static Object loginId(Call call) throws Refusal {
        String mobile = mobile(call, "loginAccount");
        if (!byMobile.containsKey(mobile)) {
            throw new Refusal(1105, "账户不存在");
        }
        String loginId = token();
        loginIds.put(loginId, mobile);
        return map("loginId", loginId);
    }

    /** The app sends SHA256(loginId + SHA256(pwd) + secret); SHA256(pwd) is what it registered. */
    private static Object login(Call call) throws Refusal {
        String mobile = mobile(call, "loginAccount");
        String loginId = call.param("loginId");
        User user = byMobile.get(mobile);
        if (loginId == null || !mobile.equals(loginIds.remove(loginId)) || user == null) {
            throw new Refusal(1103, "请重新登录");
        }
        if (user.password == null || !sha256(loginId + user.password + SERVER_SECRET).equals(call.param("password"))) {
            throw new Refusal(1102, "账号或密码错误");
        }
        return signIn(user);
    }

    /** SMS sign-in; a mobile without an account gets one, as its owner just proved the number. */
    private static Object mobileLogin(Call call) throws Refusal {
        String mobile = mobile(call, "loginAccount");
        takeSms(mobile, 4, call.param("smsCode"));
        User user = byMobile.get(mobile);
        return signIn(user != null ? user : newUser(mobile));
    }

    private static Object autoLogin(Call call) throws Refusal {
        User user = user(call.param("uid"));
        if (user == null || user.tokenPwd == null || !user.tokenPwd.equals(call.param("tokenPwd"))) {
            throw new Refusal(1008, "登录失效，请重新登录");
        }
        return map("accessToken", session(user), "expired", TOKEN_LIFE_MS / 1000);
    }

    private static Object resetPassword(Call call) throws Refusal {
        String mobile = mobile(call, "mobile");
        User user = byMobile.get(mobile);
        if (user == null) {
            throw new Refusal(1105, "账户不存在");
        }
        if (!takeRandomCode(mobile, 3, call.param("randomCode"))) {
            throw new Refusal(1101, "短信验证码错误");
        }
        String password = call.param("newPassword");
        if (password == null || password.isEmpty()) {
            throw new Refusal(1103, "请设置密码");
        }
        user.password = password;
        user.iampwd = call.param("newIampwd");
        return null;
    }

    /** Ends every session of the user and the saved login's token password. */
    private static Object logout(Call call) throws Refusal {
        String uid = uidOf(call);
        sessions.values().removeIf(s -> s[0].equals(uid));
        byUid.get(uid).tokenPwd = null;
        return null;
    }

    private static void takeSms(String mobile, int type, String smsCode) throws Refusal {
        if (smsCode == null || !smsCodes.remove(mobile + "#" + type, smsCode)) {
            throw new Refusal(1101, "短信验证码错误");
        }
    }

    static User newUser(String mobile) {
        User user = new User();
        user.uid = token();
        user.userId = byUid.size() + 1L;
        user.mobile = mobile;
        user.nickName = mobile;
        user.dataKey = token().substring(0, 16);
        byMobile.put(mobile, user);
        byUid.put(user.uid, user);
        return user;
    }

    private static String session(User user) {
        String accessToken = token();
        sessions.put(accessToken, new Object[]{user.uid, System.currentTimeMillis() + TOKEN_LIFE_MS});
        return accessToken;
    }

    /** A new session, in the shape of LoginInfoResp (the fields the app reads as non-null filled). */
    static Object signIn(User user) {
        long now = System.currentTimeMillis();
        if (user.tokenPwd == null) {
            user.tokenPwd = token();
        }
        Map<String, Object> mUser = map("sourceId", "", "empId", "", "address", "", "gender", "",
                "mobile", user.mobile, "uid", user.uid);
        Map<String, Object> mdata = map("tokenPwdInfo",
                map("tokenPwd", user.tokenPwd, "expiredDate", now + 30 * 24 * 3600 * 1000L, "createDate", now),
                "userInfo", mUser, "accessToken", session(user));
        Map<String, Object> userInfo = map("uid", user.uid, "userId", user.userId, "mobile", user.mobile,
                "nickName", user.nickName, "headImgUrl", user.headImgUrl, "sex", user.sex, "birthday", user.birthday);
        return map("iotUserId", user.userId, "uid", user.uid, "key", encrypt(user.dataKey), "mdata", mdata,
                "userInfo", userInfo);
    }

    private static String mobile(Call call, String name) throws Refusal {
        String mobile = call.param(name);
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Refusal(1103, "请输入正确的手机号码");
        }
        return mobile;
    }

    private static int type(Call call) throws Refusal {
        try {
            return Integer.parseInt(call.param("type"));
        } catch (NumberFormatException e) {
            throw new Refusal(1103, "验证码类型错误");
        }
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String digits(int n) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < n; i++) {
            code.append(ThreadLocalRandom.current().nextInt(10));
        }
        return code.toString();
    }

    private static String sha256(String text) {
        return hex("SHA-256", text.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(String algorithm, byte[] bytes) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(bytes);
            return String.format("%0" + hash.length * 2 + "x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES-128/ECB/PKCS5 with the first 16 characters of MD5(app key), as lower-case hex. */
    private static String encrypt(String text) {
        try {
            String key = hex("MD5", APP_KEY.getBytes(StandardCharsets.UTF_8)).substring(0, 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%0" + out.length * 2 + "x", new BigInteger(1, out));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The code drawn as seven-segment digits, as a base64 PNG. */
    private static String picture(String code) {
        int[][] segments = {{2, 0, 10, 3}, {11, 1, 3, 10}, {11, 12, 3, 10}, {2, 21, 10, 3}, {0, 12, 3, 10},
                {0, 1, 3, 10}, {2, 10, 10, 3}};
        int[] lit = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        BufferedImage image = new BufferedImage(20 * code.length() + 8, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < code.length(); i++) {
            for (int s = 0; s < 7; s++) {
                if ((lit[code.charAt(i) - '0'] >> s & 1) == 1) {
                    int[] r = segments[s];
                    g.fillRect(6 + 20 * i + r[0], 4 + r[1], r[2], r[3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
