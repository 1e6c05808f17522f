/*
 * Base of a list screen whose rows come from a server request. onCreate wires the shared layout,
 * back icon and row clicks, then calls the subclass's loadPage, which must set params before
 * setUrl because setUrl sends at once. Replies come through the BaseTaskActivity callbacks:
 * onTaskResult passes the reply to parseResponse, and the rows it returns are appended to items,
 * the one list that both the adapter and clickItem read.
 */
package app.common.lib.module.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mls.mdsliuyao.R;

import java.util.ArrayList;

/**
 * A screen with a title bar and a list of rows from the server. loadPage runs on create and names
 * the request with setParams and setUrl; setUrl requests the page, whose reply parseResponse turns
 * into the items (null shows nothing), each shown by createItemView; refresh redraws the rows.
 */
public abstract class BaseListActivity extends BaseTaskActivity {

    /**
     * Rows only grow here: addItems appends and nothing in this class removes them, so each
     * further request adds after the rows already shown.
     */
    public ArrayList<Object> items = new ArrayList<Object>();
    public String url = "";
    public String params = "";
    public TextView titleText;
    public ListView listView;
    public ImageView menuView;
    public ItemAdapter adapter = new ItemAdapter();

    public abstract void loadPage();

    public abstract View createItemView(Object item, int pos);

    public abstract ArrayList<Object> parseResponse(String response);

    public abstract void onItemClick(Object item, int pos);

    public static void closeList(BaseListActivity activity) {
        activity.finish();
    }

    public static void clickItem(BaseListActivity activity, int pos) {
        // A position at or past the row count is ignored, so a click with no row behind it does
        // nothing.
        if (pos < activity.items.size()) activity.onItemClick(activity.items.get(pos), pos);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list);
        titleText = (TextView) findViewById(R.id.base_list_title_tv);
        menuView = (ImageView) findViewById(R.id.base_list_title_menu_iv);
        listView = (ListView) findViewById(R.id.base_list_lv);
        findViewById(R.id.base_list_title_back_iv).setOnClickListener(new ListBackListener(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListItemClickListener(this));
        // Runs last, once the views and adapter exist, because loadPage may set the title and
        // start the request.
        loadPage();
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setUrl(String url) {
        // The url is stored before requestPage, which reads it; params must already be set by
        // then.
        this.url = url;
        requestPage();
    }

    public void requestPage() {
        // Request code 0 for every page, and the message turns on the progress dialog.
        requestTask(0, url, params, "正在加载...");
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /** Adds the parsed rows; false when the reply gave none (null). */
    public boolean addItems(String response) {
        // A null page leaves items and the view untouched; an empty list still counts as success
        // and redraws.
        ArrayList<Object> page = parseResponse(response);
        if (page == null) return false;
        items.addAll(page);
        refresh();
        return true;
    }

    @Override
    public void onTaskResult(int requestCode) {
        // The return value is dropped here; the paging subclass uses it to decide whether to ask
        // again.
        addItems(getResponse());
    }

    @Override
    public void onTaskStart(int requestCode) {
    }

    @Override
    public void onTaskEnd(int requestCode) {
    }

    @Override
    public void onTaskError(int requestCode) {
        // A failed request keeps the rows already shown.
        Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
    }

    public class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createItemView(items.get(position), position);
        }
    }

    public static class ListBackListener implements View.OnClickListener {

        public BaseListActivity activity;

        public ListBackListener(BaseListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            closeList(activity);
        }
    }

    public static class ListItemClickListener implements AdapterView.OnItemClickListener {

        public BaseListActivity activity;

        public ListItemClickListener(BaseListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            clickItem(activity, position);
        }
    }
}
