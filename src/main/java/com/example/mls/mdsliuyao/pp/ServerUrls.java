/*
 * Builds the collection-move server URLs on top of ServerConfig.url(). Download carries u_id in
 * its query string, while Upload and Clear have no query; userParams gives the signed-in user's
 * u_id as separate request parameters.
 */
package com.example.mls.mdsliuyao.pp;

import app.common.lib.module.base.AppUtils;
import app.common.lib.module.base.ServerConfig;

/**
 * The server addresses of the collection move: upload (move out), download (move in) and clearing
 * the copy on the server once it has been moved in.
 */
public class ServerUrls {

    public static String importUrl(String userId) {
        // userId is appended exactly as passed, with no encoding.
        return ServerConfig.url() + "/collect/Download?u_id=" + userId;
    }

    public static String exportUrl() {
        return ServerConfig.url() + "/collect/Upload";
    }

    public static String clearUrl() {
        return ServerConfig.url() + "/collect/Clear";
    }

    public static String userParams() {
        return "u_id=" + AppUtils.userId;
    }
}
