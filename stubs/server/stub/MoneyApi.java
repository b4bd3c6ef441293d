/*
 * Part of the stand-in for the app's web API (see ApiServer): money endpoints (magic transfer and
 * its history, iShare top-up, credit me, billing detail). Per-account state in Account.data:
 * "pin" (String), "main_balance" and "magic" (Long, HTG), "debt" (Long, credit owed), "transfers"
 * (List<Transfer>), "usage" (List<Usage>, billed records), "ishare" (the pending top-up, with its OTP).
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public final class MoneyApi {

    static final String QUICK_NUMBERS = "50,100,250,500";
    static final long ISHARE_CHARGE = 5;
    /** Billing searches may span fewer days than this. */
    static final int MAX_RANGE = 3;
    static final int PAGE_SIZE = 10;
    /** Credit types: type, name, then amount/fee pairs. */
    static final Object[][] CREDITS = {
            {"airtime", "Airtime credit", new long[][]{{50, 5}, {100, 10}, {250, 25}}},
            {"emergency", "Emergency credit", new long[][]{{10, 1}, {20, 2}}},
    };

    private static final Random RANDOM = new Random();

    private MoneyApi() {
    }

    /** One transfer as one side sees it: direction "1" received, "2" sent. */
    public static final class Transfer {
        final long time;
        final String direction;
        final String number;
        final long amount;

        public Transfer(long time, String direction, String number, long amount) {
            this.time = time;
            this.direction = direction;
            this.number = number;
            this.amount = amount;
        }
    }

    /** One billed use of the line: type SMS, CALL, DATA or another (VAS). */
    public static final class Usage {
        final long time;
        final String type;
        final String number;
        final long cost;
        final String duration;

        public Usage(long time, String type, String number, long cost, String duration) {
            this.time = time;
            this.type = type;
            this.number = number;
            this.cost = cost;
            this.duration = duration;
        }
    }

    /** Gives an account its PIN and balances. */
    public static void openWallet(ApiServer.Account account, String pin, long mainBalance, long magic) {
        account.data.put("pin", pin);
        account.data.put("main_balance", mainBalance);
        account.data.put("magic", magic);
    }

    /** The account's next wsIshareInfo reply leaves out "ishare_charge". */
    public static void dropIshareChargeOnce(ApiServer.Account account) {
        account.data.put("drop_ishare_charge", true);
    }

    public static long balance(ApiServer.Account account, String type) {
        Object value = account.data.get(type);
        return value == null ? 0 : (Long) value;
    }

    static void addBalance(ApiServer.Account account, String type, long delta) {
        account.data.put(type, balance(account, type) + delta);
    }

    /** The account's list under key ("transfers", "usage"), made on first use. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> list(ApiServer.Account account, String key) {
        List<T> list = (List<T>) account.data.get(key);
        if (list == null) {
            list = new ArrayList<>();
            account.data.put(key, list);
        }
        return list;
    }

    static void register(ApiServer server) {
        server.signedIn("transferInfo", (account, form) -> {
            return ApiServer.ok("", new JSONObject().put("quick_numbers", QUICK_NUMBERS));
        });

        server.signedIn("wsTransferMagic", (account, form) -> {
            ApiServer.Account beneficiary = server.accounts.get(form.get("benmsisdn"));
            long amount = parseAmount(form.get("amount"));
            String type = form.get("type");
            if (beneficiary == null || beneficiary == account) {
                return ApiServer.reply("400001", "This number cannot receive a transfer", null);
            }
            if (amount <= 0) return ApiServer.reply("400002", "Invalid amount", null);
            if (!"magic".equals(type) && !"main_balance".equals(type)) {
                return ApiServer.reply("400003", "Invalid account type", null);
            }
            if (account.data.get("pin") == null || !account.data.get("pin").equals(form.get("pin"))) {
                return ApiServer.reply("400004", "Wrong PIN", null);
            }
            if (balance(account, type) < amount) return ApiServer.reply("400005", "Not enough balance", null);
            addBalance(account, type, -amount);
            addBalance(beneficiary, type, amount);
            long now = System.currentTimeMillis();
            MoneyApi.<Transfer>list(account, "transfers").add(new Transfer(now, "2", beneficiary.phone, amount));
            MoneyApi.<Transfer>list(beneficiary, "transfers").add(new Transfer(now, "1", account.phone, amount));
            return ApiServer.ok("You sent " + amount + " HTG to " + beneficiary.phone + ". Your balance is "
                    + balance(account, type) + " HTG", null);
        });

        server.signedIn("transferHistory", (account, form) -> {
            long[] range = dayRange(form);
            if (range == null) return ApiServer.reply("400006", "Invalid date", null);
            String direction = form.get("type_transfer");
            List<Transfer> found = new ArrayList<>();
            List<Transfer> transfers = list(account, "transfers");
            for (int i = transfers.size() - 1; i >= 0; i--) {
                Transfer t = transfers.get(i);
                if (t.time >= range[0] && t.time < range[1] && (direction == null || direction.equals(t.direction))) {
                    found.add(t);
                }
            }
            int page = Math.max(1, parseInt(form.get("page")));
            JSONArray rows = new JSONArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
                Transfer t = found.get(i);
                rows.put(new JSONObject().put("amount", String.valueOf(t.amount)).put("msisdn_receive", t.number)
                        .put("type_transfer", t.direction.equals("1") ? "Received" : "Sent").put("date", date(t.time)));
            }
            JSONObject data = new JSONObject().put("transfers", rows);
            if (found.size() > page * PAGE_SIZE) {
                data.put("load_more", ApiServer.BASE + "api.php/transferHistory?page=" + (page + 1));
            }
            return ApiServer.ok("", data);
        });

        server.signedIn("wsIshareInfo", (account, form) -> {
            JSONObject data = new JSONObject().put("quick_numbers", QUICK_NUMBERS);
            if (account.data.remove("drop_ishare_charge") == null) data.put("ishare_charge", String.valueOf(ISHARE_CHARGE));
            return ApiServer.ok("", data);
        });

        server.signedIn("wsIshare", (account, form) -> {
            ApiServer.Account beneficiary = server.accounts.get(form.get("benmsisdn"));
            long amount = parseAmount(form.get("amount"));
            if (beneficiary == null || beneficiary == account) {
                return ApiServer.reply("400001", "This number cannot receive a top-up", null);
            }
            if (amount <= 0) return ApiServer.reply("400002", "Invalid amount", null);
            if (balance(account, "main_balance") < amount + ISHARE_CHARGE) {
                return ApiServer.reply("400005", "Not enough balance", null);
            }
            String otp = form.get("otp");
            if (otp == null) {
                String code = String.format(Locale.US, "%04d", RANDOM.nextInt(10000));
                account.data.put("ishare", new String[]{code, beneficiary.phone, String.valueOf(amount)});
                server.sentSms.add(new String[]{account.phone, "Your iShare code is " + code});
                return ApiServer.ok("A verification code was sent to you", null);
            }
            String[] pending = (String[]) account.data.get("ishare");
            if (pending == null || !pending[0].equals(otp) || !pending[1].equals(beneficiary.phone)
                    || !pending[2].equals(String.valueOf(amount))) {
                return ApiServer.reply("400007", "Wrong verification code", null);
            }
            account.data.remove("ishare");
            addBalance(account, "main_balance", -(amount + ISHARE_CHARGE));
            addBalance(beneficiary, "main_balance", amount);
            MoneyApi.<Usage>list(account, "usage").add(new Usage(System.currentTimeMillis(), "ISHARE",
                    beneficiary.phone, amount + ISHARE_CHARGE, ""));
            return ApiServer.ok("You topped up " + beneficiary.phone + " with " + amount + " HTG. Charge: "
                    + ISHARE_CHARGE + " HTG", null);
        });

        server.signedIn("creditMeInfo", (account, form) -> {
            JSONArray credits = new JSONArray();
            for (Object[] credit : CREDITS) {
                JSONArray loans = new JSONArray();
                for (long[] loan : (long[][]) credit[2]) {
                    loans.put(new JSONObject().put("amount", loan[0] + " HTG").put("total_fee", loan[1] + " HTG"));
                }
                credits.put(new JSONObject().put("type", credit[0]).put("name", credit[1]).put("list_loan", loans));
            }
            return ApiServer.ok("", new JSONObject().put("credit_me", credits));
        });

        server.signedIn("wsCreditMe", (account, form) -> {
            long amount = parseAmount(form.get("amount"));
            for (Object[] credit : CREDITS) {
                if (!credit[0].equals(form.get("type"))) continue;
                for (long[] loan : (long[][]) credit[2]) {
                    if (loan[0] != amount) continue;
                    addBalance(account, "main_balance", amount);
                    addBalance(account, "debt", amount + loan[1]);
                    return ApiServer.ok("You received " + amount + " HTG credit. You owe "
                            + balance(account, "debt") + " HTG", null);
                }
            }
            return ApiServer.reply("400008", "Invalid credit option", null);
        });

        server.signedIn("wsViewDetailBillingInfo", (account, form) -> {
            return ApiServer.ok("", new JSONObject().put("max_range", MAX_RANGE).put("type", "ALL,SMS,CALL,DATA,VAS"));
        });

        server.signedIn("wsViewDetailBilling", (account, form) -> {
            long[] range = dayRange(form);
            if (range == null) return ApiServer.reply("400006", "Invalid date", null);
            JSONArray rows = new JSONArray();
            List<Usage> usage = list(account, "usage");
            for (int i = usage.size() - 1; i >= 0; i--) {
                Usage u = usage.get(i);
                if (u.time < range[0] || u.time >= range[1]) continue;
                rows.put(new JSONObject().put("call_cost", String.valueOf(u.cost)).put("called_number", u.number)
                        .put("type", u.type).put("date", date(u.time)).put("duration", u.duration));
            }
            return ApiServer.ok("", rows);
        });
    }

    /** start_date 00:00 to the end of end_date (MM/dd/yyyy), or null when either does not parse. */
    static long[] dayRange(Map<String, String> form) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            format.setLenient(false);
            long start = format.parse(form.get("start_date")).getTime();
            long end = format.parse(form.get("end_date")).getTime() + 86400000L;
            return new long[]{start, end};
        } catch (Exception e) {
            return null;
        }
    }

    static JSONObject date(long time) throws Exception {
        return new JSONObject().put("day", new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date(time)))
                .put("time", new SimpleDateFormat("HH:mm", Locale.US).format(new Date(time)));
    }

    static long parseAmount(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static int parseInt(String value) {
        return (int) parseAmount(value);
    }
}
