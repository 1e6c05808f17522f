/*
 * Paging layer over the list base. requestPage adds the current page number to the params and
 * marks a load in flight; onTaskResult decides from the reply's size whether another page may
 * follow; the scroll listener asks for it when the last row comes into view. loading and hasMore
 * together keep one page request at a time and stop asking after a short page.
 */
package app.common.lib.module.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

/**
 * A list screen that loads its rows a page at a time: the page number (from 0) goes with the
 * params as "page", and the next page is asked for when the list is scrolled to its end while the
 * last page came full (PAGE_SIZE rows, the server's page size). The title bar's menu button is
 * shown and calls showMenu.
 */
public abstract class BaseListPageActivity extends BaseListActivity {

    public static final int PAGE_SIZE = 10;

    public String pageName = "";
    public int page = 0;
    public boolean hasMore = false;
    public boolean loading = false;

    public abstract void showMenu();

    public static void openMenu(BaseListPageActivity activity) {
        activity.showMenu();
    }

    /** The list was scrolled to its end: the next page, if there may be one and none is loading. */
    public static void nextPage(BaseListPageActivity activity) {
        if (activity.hasMore && !activity.loading) activity.requestPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((View) menuView.getParent()).setVisibility(View.VISIBLE);
        menuView.setOnClickListener(new MenuShowListener(this));
        listView.setOnScrollListener(new PageScrollListener(this));
    }

    /** Names the screen in the log of its page requests. */
    public void setPageName(String name) {
        pageName = name;
    }

    /** Starts the list again from page 0 with no rows. */
    public void initList() {
        // loading is left as it is, so a request still in flight will add its rows after the
        // clear.
        items.clear();
        page = 0;
        hasMore = false;
        refresh();
    }

    public Object getItem(int pos) {
        return pos >= 0 && pos < items.size() ? items.get(pos) : null;
    }

    @Override
    public void requestPage() {
        loading = true;
        Log.v(pageName, "page " + page);
        // Page 0 sends params plus "&page=0"; params itself is not changed, so each call builds
        // the page part anew.
        requestTask(0, url, params + "&page=" + page, "正在加载...");
    }

    @Override
    public void onTaskResult(int requestCode) {
        int before = items.size();
        // A full page means another may follow: with 10 rows before and 10 added, 20 - 10 = 10 ≥
        // 10 sets hasMore and page becomes 1, while 7 added or a null parse leaves hasMore false
        // and page where it was.
        hasMore = addItems(getResponse()) && items.size() - before >= PAGE_SIZE;
        if (hasMore) page++;
    }

    @Override
    public void onTaskEnd(int requestCode) {
        // Reset here rather than in onTaskResult, so an error also frees the list for the next
        // scroll.
        loading = false;
    }

    public static class MenuShowListener implements View.OnClickListener {
        public BaseListPageActivity activity;

        public MenuShowListener(BaseListPageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            openMenu(activity);
        }
    }

    public static class PageScrollListener implements AbsListView.OnScrollListener {
        public BaseListPageActivity activity;

        public PageScrollListener(BaseListPageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
            // Fires on every scroll callback while the last row is visible; nextPage's flags keep
            // these repeats from sending twice.
            if (totalCount > 0 && first + visibleCount >= totalCount) nextPage(activity);
        }
    }
}
