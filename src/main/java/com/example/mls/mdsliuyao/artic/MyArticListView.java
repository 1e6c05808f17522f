/*
 * Sets up the inherited article list for the "myartic" page: title first, then request parameters
 * and URL, which are set only after initList.
 */
package com.example.mls.mdsliuyao.artic;

/**
 * The signed-in user's own articles: the article list (its rows, clicks and menu) asked with the
 * user's u_id, which the server filters by.
 */
public class MyArticListView extends ArticListView {

    @Override
    public void loadPage() {
        setPageName("myartic");
        setTitleText("我的文章");
        initList();
        setParams(api.encode("a_type=" + articType));
        setUrl(api.articListUrl());
    }
}
