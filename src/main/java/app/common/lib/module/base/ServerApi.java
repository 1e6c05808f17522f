/*
 * Builds each endpoint by appending a fixed path to the base address read once in the constructor.
 * It also builds form bodies: callers encode each value with value, join the pairs, then pass them
 * to encode to add the user.
 */
package app.common.lib.module.base;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The server addresses that the request screens use (their `api`), all under ServerConfig's setting.
 */
public class ServerApi {

    public String baseUrl;

    public ServerApi(Context context) {
        baseUrl = new ServerConfig(context).baseUrl;
    }

    public String rootUrl() {
        return baseUrl + "/xl/QueryRootXl";
    }

    public String childUrl() {
        return baseUrl + "/xl/QueryChildXl";
    }

    public String childParams(int parentId) {
        return "xl_p_id=" + parentId;
    }

    public String articListUrl() {
        return baseUrl + "/artic/QueryArticList";
    }

    public String submitUrl() {
        return baseUrl + "/artic/SubmitArtic";
    }

    public String userInfoUrl() {
        return baseUrl + "/user/QueryUserInfo";
    }

    public String getFeeListUrl() {
        return baseUrl + "/cesuan/QueryFeeList";
    }

    /** Form-encodes one value, so that an '&' or '=' in it stays inside it once the pairs are joined. */
    public static String value(String text) {
        try {
            // Space becomes '+' and '&' becomes %26, so "a&b c" is sent as a%26b+c.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this is not reached.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds the signed-in user as u_id, the author of what is sent, to "k=v&k=v" pairs whose values
     * the caller has form-encoded with {@link #value}.
     */
    public String encode(String src) {
        // Reads AppUtils.userId on each call, so a later sign-in is picked up without a new
        // ServerApi.
        return src + "&u_id=" + value(AppUtils.userId);
    }
}
