/*
 * Part of the stand-in for the app's web API (see ApiServer): the home screen and profile
 * endpoints (home feed, news list and articles, logout, account information, avatar, name,
 * password) and the images they point at. Per-account state in Account.data: "avatar" (JPEG
 * bytes) and "avatarVersion", "actStatus", "productCode", "staDate", "main_expired"; the amounts
 * are MoneyApi's.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


final class HomeApi {

    /** Articles per page of a news list. */
    static final int PAGE_SIZE = 5;
    /** Articles per block on the home feed. */
    static final int FEED_SIZE = 3;

    private HomeApi() {
    }

    /** One article of the news store. */
    static final class Article {
        final int id;
        final int category;
        final String title;
        final String intro;
        final String content;
        final String publishedTime;

        Article(int id, int category, String title, String intro, String content, String publishedTime) {
            this.id = id;
            this.category = category;
            this.title = title;
            this.intro = intro;
            this.content = content;
            this.publishedTime = publishedTime;
        }
    }

    static void register(ApiServer server) {
        // The news store: categories by name, and their articles, newest first.
        Map<Integer, String> categories = new LinkedHashMap<>();
        categories.put(1, "Promotions");
        categories.put(2, "News");
        List<Article> articles = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            articles.add(new Article(i, 1, "Promotion " + i, "Offer number " + i + " for our customers",
                    "<h1>Promotion " + i + "</h1><p>Details of offer number " + i + ".</p>", "2024-03-" + (20 - i) + " 08:00"));
        }
        for (int i = 8; i <= 9; i++) {
            articles.add(new Article(i, 2, "Network news " + i, "What is new on the network",
                    "<h1>Network news " + i + "</h1><p>The network grows.</p>", "2024-02-" + (20 - i) + " 10:30"));
        }

        server.signedIn("getHomePage", (account, form) -> {
            JSONArray blocks = new JSONArray();
            for (Map.Entry<Integer, String> category : categories.entrySet()) {
                JSONArray list = new JSONArray();
                for (Article article : inCategory(articles, category.getKey())) {
                    if (list.length() == FEED_SIZE) break;
                    list.put(row(article));
                }
                JSONObject block = new JSONObject();
                block.put("title", category.getValue());
                block.put("url_more", ApiServer.BASE + "api.php/newsList?category=" + category.getKey());
                block.put("articles", list);
                blocks.put(block);
            }
            JSONObject data = new JSONObject();
            data.put("userinfo", userInfo(account));
            data.put("article", blocks);
            return ApiServer.ok("", data);
        });

        // The list behind "see more": one page, and the address of the next while there is one.
        server.signedIn("newsList", (account, form) -> {
            int category = AccountApi.parseInt(form.get("category"));
            int page = Math.max(1, AccountApi.parseInt(form.get("page")));
            List<Article> all = inCategory(articles, category);
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
                list.put(row(all.get(i)));
            }
            JSONObject article = new JSONObject();
            article.put("articles", list);
            if (page * PAGE_SIZE < all.size()) {
                article.put("load_more", ApiServer.BASE + "api.php/newsList?category=" + category + "&page=" + (page + 1));
            }
            return ApiServer.ok("", new JSONObject().put("article", article));
        });

        // One article, its body as HTML.
        server.signedIn("newsDetail", (account, form) -> {
            int id = AccountApi.parseInt(form.get("id"));
            for (Article article : articles) {
                if (article.id == id) {
                    JSONObject json = new JSONObject();
                    json.put("title", article.title);
                    json.put("content", article.content);
                    json.put("published_time", article.publishedTime);
                    return ApiServer.ok("", new JSONObject().put("article", json));
                }
            }
            return ApiServer.reply("000001", "This article no longer exists", null);
        });

        server.page("/images/news/", "image/png", (path, query) -> picture(AccountApi.parseInt(
                path.substring("/images/news/".length()).replace(".png", "")), "png"));

        // The avatar last uploaded for an account (version 0: a plain one until then):
        // /images/avatar/<phone>-<version>.jpg
        server.page("/images/avatar/", "image/jpeg", (path, query) -> {
            String name = path.substring("/images/avatar/".length());
            ApiServer.Account account = server.accounts.get(name.contains("-") ? name.substring(0, name.indexOf('-')) : name);
            if (account == null) return null;
            return account.data.containsKey("avatar") ? (byte[]) account.data.get("avatar") : picture(0, "jpg");
        });

        server.signedIn("logout", (account, form) -> {
            server.accounts.endSession(form.get("token"));
            return ApiServer.ok("You have signed out", null);
        });

        server.signedIn("wsGetAccInfor", (account, form) -> {
            JSONArray balances = new JSONArray();
            for (String[] balance : balances(account)) {
                balances.put(new JSONObject().put("name", balance[0]).put("main_balance", balance[1]).put("main_expired", balance[2]));
            }
            JSONObject data = new JSONObject();
            data.put("userinfo", userInfo(account));
            data.put("actStatus", account.data.computeIfAbsent("actStatus", k -> "Active"));
            data.put("productCode", account.data.computeIfAbsent("productCode", k -> "PREPAID"));
            data.put("staDate", account.data.computeIfAbsent("staDate", k -> "2020-01-15"));
            data.put("balance", balances);
            return ApiServer.ok("", data);
        });

        server.signedIn("updateUserAvatar", (account, form) -> {
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(form.get("image_url"));
            } catch (Exception e) {
                image = new byte[0];
            }
            // A JPEG starts with FF D8.
            if (image.length < 2 || (image[0] & 0xff) != 0xff || (image[1] & 0xff) != 0xd8) {
                return ApiServer.reply("000001", "The picture is not a valid JPEG image", null);
            }
            account.data.put("avatar", image);
            account.data.put("avatarVersion", (Integer) account.data.getOrDefault("avatarVersion", 0) + 1);
            return ApiServer.ok("Your picture has been updated", new JSONObject().put("image_path", avatarUrl(account)));
        });

        server.signedIn("updateUserName", (account, form) -> {
            String first = form.getOrDefault("first_name", "").trim();
            String last = form.getOrDefault("last_name", "").trim();
            if (first.isEmpty() || last.isEmpty()) {
                return ApiServer.reply("000001", "First and last name are required", null);
            }
            account.firstName = first;
            account.lastName = last;
            return ApiServer.ok("Your name has been updated", null);
        });

        server.signedIn("changePassword", (account, form) -> {
            if (!account.password.equals(form.get("old_password"))) {
                return ApiServer.reply("000001", "Your current password is not correct", null);
            }
            String password = form.getOrDefault("new_password", "");
            if (password.isEmpty()) {
                return ApiServer.reply("000001", "Please enter a new password", null);
            }
            account.password = password;
            return ApiServer.ok("Your password has been changed", null);
        });
    }

    static List<Article> inCategory(List<Article> articles, int category) {
        List<Article> list = new ArrayList<>();
        for (Article article : articles) {
            if (article.category == category) list.add(article);
        }
        return list;
    }

    /** An article as a list row: its image and its detail address. */
    static JSONObject row(Article article) throws Exception {
        JSONObject json = new JSONObject();
        json.put("title", article.title);
        json.put("image_path", ApiServer.BASE + "images/news/" + article.id + ".png");
        json.put("introtext", article.intro);
        json.put("published_time", article.publishedTime);
        json.put("url", ApiServer.BASE + "api.php/newsDetail?id=" + article.id);
        return json;
    }

    /** The user card: names, number, avatar and the main balance. */
    static JSONObject userInfo(ApiServer.Account account) throws Exception {
        String[] main = balances(account).get(0);
        JSONObject json = new JSONObject();
        json.put("first_name", account.firstName);
        json.put("last_name", account.lastName);
        json.put("msisdn", account.phone);
        json.put("image_path", avatarUrl(account));
        json.put("main_balance", main[1]);
        json.put("main_expired", main[2]);
        return json;
    }

    /**
     * The account's balances (name, amount, expiry), the main one first: the amounts the money
     * endpoints keep ("main_balance", "magic"), the expiry date kept here ("main_expired").
     */
    static List<String[]> balances(ApiServer.Account account) {
        String expiry = (String) account.data.computeIfAbsent("main_expired", k -> "2030-12-31");
        List<String[]> list = new ArrayList<>();
        list.add(new String[]{"Main balance", MoneyApi.balance(account, "main_balance") + " HTG", expiry});
        list.add(new String[]{"Magic account", MoneyApi.balance(account, "magic") + " HTG", expiry});
        return list;
    }

    static String avatarUrl(ApiServer.Account account) {
        return ApiServer.BASE + "images/avatar/" + account.phone + "-" + account.data.getOrDefault("avatarVersion", 0) + ".jpg";
    }

    /** A plain picture (an article's, or the default avatar), its colour taken from the id. */
    static byte[] picture(int id, String format) throws Exception {
        return ApiServer.image(120, 90, Color.getHSBColor((id * 0.13f) % 1f, 0.6f, 0.9f), format);
    }
}
