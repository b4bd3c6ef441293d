/*
 * Part of the stand-in for the app's web API (see ApiServer): start-up and account endpoints
 * (validateToken, getCaptcha and the captcha images, register, verification, getOtp, login,
 * forgotPassword, pushNotification). Per-account state in Account.data: "otp", the verification
 * code last sent by SMS.
 */
package stub;

import org.json.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class AccountApi {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Captcha codes by the sessionId they were issued under; each is good for one check. */
    private static final Map<String, String> captchas = new ConcurrentHashMap<>();
    private static volatile String lastCaptcha;
    /** The device tokens pushNotification received, oldest first. */
    public static final List<String> deviceTokens = Collections.synchronizedList(new ArrayList<String>());

    private AccountApi() {
    }

    /** Set by a test: "refuse" answers getCaptcha with an error code, "fail" with an HTTP error; null serves captchas. */
    public static volatile String captchaFault;

    /** The code of the captcha issued last: what the user reads off the image. */
    public static String lastCaptchaCode() {
        return lastCaptcha;
    }

    static void register(ApiServer server) {
        server.signedIn("validateToken", (account, form) -> {
            return ApiServer.ok("Welcome back", session(server, form.get("token"), account, form));
        });

        server.api("getCaptcha", form -> {
            if ("fail".equals(captchaFault)) throw new IllegalStateException("captcha service down");
            if ("refuse".equals(captchaFault)) return ApiServer.reply("300001", "Too many captcha requests", null);
            String sessionId = UUID.randomUUID().toString();
            String code = random("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 5);
            captchas.put(sessionId, code);
            lastCaptcha = code;
            JSONObject data = new JSONObject();
            data.put("sessionId", sessionId);
            data.put("captcha_url", ApiServer.BASE + "captcha/" + sessionId + ".png");
            return ApiServer.ok("", data);
        });
        server.page("/captcha/", "image/png", (path, query) -> {
            String code = captchas.get(path.substring("/captcha/".length()).replace(".png", ""));
            return code == null ? null : image(code);
        });

        server.api("register", form -> {
            if (!captchaMatches(form)) {
                return ApiServer.reply("300002", "The captcha is not correct", null);
            }
            String phone = form.get("msisdn");
            if (!form.get("password").equals(form.get("retype_password"))) {
                return ApiServer.reply("300003", "The passwords are not the same", null);
            }
            ApiServer.Account account = server.accounts.get(phone);
            if (account != null && account.verified) {
                return ApiServer.reply("300010", "This number is already registered. Confirm the captcha to get a new password by SMS.", null);
            }
            if (account != null) {
                sendOtp(server, account);
                return ApiServer.reply("300008", "This number is registered but not verified. A new code has been sent by SMS.", null);
            }
            account = server.accounts.create(phone, form.get("password"), form.get("first_name"), form.get("last_name"), false);
            sendOtp(server, account);
            return ApiServer.ok("Your account has been created. Enter the code sent by SMS.", null);
        });

        server.api("verification", form -> {
            ApiServer.Account account = server.accounts.get(form.get("msisdn"));
            if (account == null) {
                return ApiServer.reply("300004", "This number is not registered", null);
            }
            Object otp = account.data.get("otp");
            if (otp == null || !otp.equals(form.get("verification_code").trim())) {
                return ApiServer.reply("300005", "The verification code is not correct", null);
            }
            account.data.remove("otp");
            account.verified = true;
            return ApiServer.ok("Your account has been verified", session(server, server.accounts.openSession(account), account, form));
        });

        server.api("getOtp", form -> {
            ApiServer.Account account = server.accounts.get(form.get("msisdn"));
            if (account == null) {
                return ApiServer.reply("300004", "This number is not registered", null);
            }
            sendOtp(server, account);
            return ApiServer.ok("A new code has been sent by SMS", null);
        });

        server.api("login", form -> {
            ApiServer.Account account = server.accounts.get(form.get("msisdn"));
            if (account == null || !account.password.equals(form.get("password"))) {
                return ApiServer.reply("300001", "The phone number or password is not correct", null);
            }
            if (!account.verified) {
                sendOtp(server, account);
                return ApiServer.reply("300008", "Your account is not verified. Enter the code sent by SMS.", null);
            }
            return ApiServer.ok("Welcome", session(server, server.accounts.openSession(account), account, form));
        });

        server.api("forgotPassword", form -> {
            if (!captchaMatches(form)) {
                return ApiServer.reply("300002", "The captcha is not correct", null);
            }
            ApiServer.Account account = server.accounts.get(form.get("msisdn"));
            if (account == null) {
                return ApiServer.reply("300004", "This number is not registered", null);
            }
            account.password = random("0123456789", 6);
            server.sentSms.add(new String[]{account.phone, "Your new password is " + account.password});
            return ApiServer.ok("A new password has been sent by SMS", null);
        });

        server.api("pushNotification", form -> {
            String token = form.get("device_token");
            if (token == null || token.isEmpty()) {
                return ApiServer.reply("300009", "No device token", null);
            }
            deviceTokens.add(token);
            return ApiServer.ok("", null);
        });
    }

    /** The session data the app stores after validateToken, login and verification. */
    static JSONObject session(ApiServer server, String token, ApiServer.Account account, Map<String, String> form) throws Exception {
        int version = parseInt(form.get("version_code"));
        JSONObject data = new JSONObject();
        data.put("access_token", token);
        data.put("refresh_token", "r-" + token);
        data.put("first_name", account.firstName);
        data.put("last_name", account.lastName);
        data.put("phone", account.phone);
        data.put("is_update", version < server.latestVersion ? 1 : 0);
        data.put("is_require", version < server.minimumVersion ? 1 : 0);
        return data;
    }

    static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Checks the typed captcha against its session, case aside; a session is used up by one check. */
    private static boolean captchaMatches(Map<String, String> form) {
        String sessionId = form.get("sessionId");
        String code = sessionId == null ? null : captchas.remove(sessionId);
        String typed = form.get("captcha");
        return code != null && typed != null && code.equalsIgnoreCase(typed.trim());
    }

    private static void sendOtp(ApiServer server, ApiServer.Account account) {
        String otp = random("0123456789", 6);
        account.data.put("otp", otp);
        server.sentSms.add(new String[]{account.phone, "Your verification code is " + otp});
    }

    private static String random(String alphabet, int length) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < length; i++) {
            out.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return out.toString();
    }

    /** The code drawn in dark letters on a light ground, as a PNG. */
    private static byte[] image(String code) throws Exception {
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEEEEE));
        g.fillRect(0, 0, 120, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
        g.drawString(code, 12, 29);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
