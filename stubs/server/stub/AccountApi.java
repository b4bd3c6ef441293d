/*
 * Part of the stand-in for the app's web API (see ApiServer): start-up and account endpoints.
 */
package stub;

import org.json.JSONObject;

import java.util.Map;

final class AccountApi {

    private AccountApi() {
    }

    static void register(ApiServer server) {
        server.api("validateToken", form -> {
            ApiServer.Account account = server.accounts.byToken(form.get("token"));
            if (account == null) {
                return ApiServer.reply("000006", "Your session has expired, please log in again", null);
            }
            return ApiServer.ok("Welcome back", session(server, form.get("token"), account, form));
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
}
