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

    /**
     * Form-encodes each value of "k=v&k=v" (a value may hold '&' unless a key and '=' follow it) and
     * adds the signed-in user as u_id, the author of what is sent.
     */
    public String encode(String src) {
        StringBuilder sb = new StringBuilder();
        try {
            for (String pair : src.split("&(?=\\w+=)")) {
                int i = pair.indexOf('=');
                sb.append(pair, 0, i + 1).append(URLEncoder.encode(pair.substring(i + 1), "UTF-8")).append('&');
            }
            return sb.append("u_id=").append(URLEncoder.encode(AppUtils.userId, "UTF-8")).toString();
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
