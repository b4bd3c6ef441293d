/*
 * Part of the stand-in for the app's web API (see ApiServer): service plans, free SMS, call me /
 * iShare me, the operator's other apps and the about / terms / contact pages.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


public final class ServicesApi {

    /** Free SMS an account may send a day. */
    public static final int FREE_SMS_PER_DAY = 5;

    /** The promo banner and where it leads. */
    public static final String PROMO_IMAGE = ApiServer.BASE + "services/promo.png";
    public static final String PROMO_LINK = ApiServer.BASE + "promo";

    /** One plan the operator offers: the service it belongs to, its price, and whether it needs an account number. */
    static final class Plan {
        final String serviceName, serviceType, name, code, description;
        final int price;
        final boolean needsAccount;

        Plan(String serviceName, String serviceType, String name, String code, String description, int price, boolean needsAccount) {
            this.serviceName = serviceName;
            this.serviceType = serviceType;
            this.name = name;
            this.code = code;
            this.description = description;
            this.price = price;
            this.needsAccount = needsAccount;
        }
    }

    static final Plan[] PLANS = {
            new Plan("Internet packages", "internet", "Day 100 MB", "NET1D", "100 MB of data for 24 hours.", 10, false),
            new Plan("Internet packages", "internet", "Week 1 GB", "NET7D", "1 GB of data for 7 days.", 50, false),
            new Plan("Value added services", "vas", "Ring back tone", "RBT", "Callers hear music while they wait.", 5, false),
            new Plan("Value added services", "vas", "SMS banking", "SMSBANK", "Bank alerts by SMS for the account you give.", 15, true),
            new Plan("Voice and SMS", "voice", "Night calls", "NIGHT", "Free calls from midnight to 6 am.", 20, false),
    };

    /** The operator's other apps: name, package. */
    static final String[][] APPS = {
            {"Payment online", "com.albevex.ncpaymentonline"},
            {"Music", "com.albevex.music"},
            {"TV", "com.albevex.tv"},
    };

    /** Per-account state, kept in Account.data under "services". */
    public static final class State {
        /** Registered plans: code to the account number given ("" when none was asked). */
        public final Map<String, String> plans = new LinkedHashMap<>();
        /** Total charged for plans. */
        public int charged;
        /** The day the free SMS count belongs to, and the count. */
        public String smsDay;
        public int smsSent;
        /** Call me (1) / iShare me (2) requests: type, number. */
        public final List<String[]> requests = new ArrayList<>();
        /** When set, the plan and app lists carry an entry that is not an object after their first. */
        public boolean brokenEntry;
    }

    private ServicesApi() {
    }

    public static State state(ApiServer.Account account) {
        synchronized (account.data) {
            State state = (State) account.data.get("services");
            if (state == null) {
                state = new State();
                account.data.put("services", state);
            }
            return state;
        }
    }

    static void register(ApiServer server) {
        server.signedIn("wsViewService", (account, form) -> {
            State state = state(account);
            JSONArray services = new JSONArray();
            Map<String, JSONObject> byType = new LinkedHashMap<>();
            for (Plan plan : PLANS) {
                JSONObject service = byType.get(plan.serviceType);
                if (service == null) {
                    service = new JSONObject();
                    service.put("service_name", plan.serviceName);
                    service.put("service_type", plan.serviceType);
                    service.put("package", new JSONArray());
                    byType.put(plan.serviceType, service);
                    services.put(service);
                }
                JSONObject item = new JSONObject();
                item.put("package_name", plan.name);
                item.put("package_type", plan.code);
                item.put("package_description", plan.description);
                item.put("is_reg", state.plans.containsKey(plan.code) ? 1 : 0);
                item.put("is_account", plan.needsAccount ? 1 : 0);
                service.getJSONArray("package").put(item);
            }
            JSONObject intro = new JSONObject();
            intro.put("image_path", PROMO_IMAGE);
            intro.put("link", PROMO_LINK);
            JSONObject data = new JSONObject();
            data.put("service_package", state.brokenEntry ? withBrokenEntry(services) : services);
            data.put("intro", intro);
            return ApiServer.ok("", data);
        });

        server.signedIn("wsRegisterService", (account, form) -> {
            Plan plan = plan(form.get("service"));
            if (plan == null) return ApiServer.reply("400001", "This service does not exist", null);
            State state = state(account);
            String param = form.get("param") == null ? "" : form.get("param").trim();
            if (plan.needsAccount && param.isEmpty()) return ApiServer.reply("400002", "Please enter your account number", null);
            if (state.plans.containsKey(plan.code)) return ApiServer.reply("400003", "You have already registered " + plan.name, null);
            state.plans.put(plan.code, plan.needsAccount ? param : "");
            state.charged += plan.price;
            return ApiServer.ok("You have registered " + plan.name + ". " + plan.price + " HTG has been charged.", null);
        });

        // The app's address for cancelling is spelled so.
        server.signedIn("wsCanxelService", (account, form) -> {
            Plan plan = plan(form.get("service"));
            if (plan == null) return ApiServer.reply("400001", "This service does not exist", null);
            State state = state(account);
            if (state.plans.remove(plan.code) == null) return ApiServer.reply("400004", "You have not registered " + plan.name, null);
            return ApiServer.ok(plan.name + " has been cancelled.", null);
        });

        server.signedIn("getSMSInfo", (account, form) -> {
            JSONObject data = new JSONObject();
            data.put("description", "You can send " + FREE_SMS_PER_DAY + " free SMS of up to 140 characters a day.");
            data.put("rest_sms", smsLeft(state(account)));
            return ApiServer.ok("", data);
        });

        server.signedIn("wsSendSms", (account, form) -> {
            String to = form.get("msisdn_receive") == null ? "" : form.get("msisdn_receive").trim();
            String message = form.get("message") == null ? "" : form.get("message").trim();
            if (to.isEmpty() || !to.matches("[0-9+]+")) return ApiServer.reply("500001", "Please enter a valid phone number", null);
            if (message.isEmpty()) return ApiServer.reply("500002", "Please enter a message", null);
            State state = state(account);
            synchronized (state) {
                if (smsLeft(state) <= 0) return ApiServer.reply("500003", "You have used all your free SMS for today", null);
                state.smsSent++;
                server.sentSms.add(new String[]{to, message});
            }
            JSONObject data = new JSONObject();
            data.put("rest_sms", smsLeft(state));
            return ApiServer.ok("Your message has been sent", data);
        });

        server.signedIn("callAndIshareMe", (account, form) -> {
            String type = form.get("type");
            String to = form.get("msisdn_receive") == null ? "" : form.get("msisdn_receive").trim();
            if (!"1".equals(type) && !"2".equals(type)) return ApiServer.reply("600001", "Unknown request type", null);
            if (to.isEmpty() || !to.matches("[0-9+]+")) return ApiServer.reply("600002", "Please enter a valid phone number", null);
            State state = state(account);
            int count = 0;
            synchronized (state) {
                state.requests.add(new String[]{type, to});
                for (String[] request : state.requests) if (request[0].equals(type)) count++;
            }
            return ApiServer.ok(("1".equals(type) ? "Your call me request" : "Your iShare me request") + " to " + to + " has been sent (" + count + " so far)", null);
        });

        server.signedIn("getAppInfo", (account, form) -> {
            JSONArray apps = new JSONArray();
            for (String[] app : APPS) {
                JSONObject item = new JSONObject();
                item.put("app_name", app[0]);
                item.put("app_thumb", ApiServer.BASE + "services/apps/" + app[1] + ".png");
                item.put("app_package_name", app[1]);
                apps.put(item);
            }
            return ApiServer.ok("", state(account).brokenEntry ? withBrokenEntry(apps) : apps);
        });

        server.signedIn("servicePage", (account, form) -> {
            String content = page(form.get("type"));
            if (content == null) return ApiServer.reply("700001", "This page does not exist", null);
            JSONObject data = new JSONObject();
            data.put("content", content);
            return ApiServer.ok("", data);
        });

        // The contact page the app opens directly in its WebView (ApiUrls.detailNewsPageUrl).
        server.page("/index.php/detailNewPageApi/3", "text/html; charset=utf-8", (path, query) -> page("3").getBytes(StandardCharsets.UTF_8));

        server.page("/services/promo.png", "image/png", (path, query) -> ApiServer.image(320, 120, new Color(0xF57C00), "png"));
        server.page("/services/apps/", "image/png", (path, query) -> {
            for (String[] app : APPS) {
                if (path.equals("/services/apps/" + app[1] + ".png")) return ApiServer.image(48, 48, new Color(0x1565C0), "png");
            }
            return null;
        });
    }

    /** The entries with one that no client can read as an object put in after the first. */
    static JSONArray withBrokenEntry(JSONArray entries) {
        JSONArray broken = new JSONArray();
        for (int i = 0; i < entries.length(); i++) {
            broken.put(entries.opt(i));
            if (i == 0) broken.put("unreadable");
        }
        return broken;
    }

    static Plan plan(String code) {
        for (Plan plan : PLANS) if (plan.code.equals(code)) return plan;
        return null;
    }

    static int smsLeft(State state) {
        String today = LocalDate.now().toString();
        if (!today.equals(state.smsDay)) {
            state.smsDay = today;
            state.smsSent = 0;
        }
        return Math.max(0, FREE_SMS_PER_DAY - state.smsSent);
    }

    static String page(String type) {
        if ("1".equals(type)) return "<h3>Terms and conditions</h3><p>Use of this app is subject to the operator's terms of service.</p>";
        if ("2".equals(type)) return "<h3>About</h3><p>Manage your line, plans and transfers from your phone.</p>";
        if ("3".equals(type)) return "<h3>Contact us</h3><p>Call 611 from your line, or visit any of our shops.</p>";
        return null;
    }
}
