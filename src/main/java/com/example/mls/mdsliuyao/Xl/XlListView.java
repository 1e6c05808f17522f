/*
 * Lists entries from the server and lets the user walk down a tree of them, using the static
 * XlState fields as the state handed to the next screen. loadPage picks the root list or the
 * children of XlState.parentId according to XlState.mode. parseResponse turns each r_page row into
 * an XlItem, and createItemView shows its shortened title. A click on an item of type 1 opens
 * another copy of this list for that item's children, while type 0 opens ShowSingleXlDoc for that
 * document.
 */
package com.example.mls.mdsliuyao.Xl;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.lib.module.base.AppUtils;
import app.common.lib.module.base.BaseListActivity;
import app.common.lib.module.xl.XlItem;
import app.common.lib.module.xl.XlState;

import com.example.mls.mdsliuyao.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class XlListView extends BaseListActivity {

    @Override
    public void onItemClick(Object item, int pos) {
        XlItem i=(XlItem) item;
        // The title is stored on every click, and the next screen reads it as its heading.
        XlState.title=i.title;
        if(i.type==1){
            XlState.mode=1;
            XlState.parentId=i.id;
            startActivity(new Intent(XlListView.this,XlListView.class));
        }
        // Items whose type is neither 0 nor 1 only set the title and open nothing.
        if(i.type==0){

            XlState.mode=0;
            XlState.docId=i.id;
            startActivity(new Intent(XlListView.this,ShowSingleXlDoc.class));
        }
    }

    @Override
    public View createItemView(Object item, int pos) {
        LinearLayout itemView=(LinearLayout)this.getLayoutInflater().inflate(R.layout.lx_item,null);
        TextView titleTv=(TextView)itemView.findViewById(R.id.lx_list_item_tv);
        XlItem xlItem=(XlItem)item;
        String title=xlItem.title;
        // A title over 20 characters keeps its first 19 plus "...", so a 25-character title shows
        // as 22 characters.
        if(title.length()>20)title=title.substring(0,19)+"...";
        titleTv.setText(title);
        return itemView;
    }




    @Override
    public ArrayList<Object> parseResponse(String response) {
        ArrayList<Object> r=new ArrayList<>();
        try{
            JSONObject root=new JSONObject(response);
            int code=root.getInt("r_code");
            if(code!=0){

                AppUtils.handleErrorCode(code,XlListView.this);
                return null;
            }

            JSONArray array=root.getJSONArray("r_page");

            // Every key read here is required, so one bad row makes the whole parse return null
            // and no page is built.
            for(int i=0;i<array.length();++i){
                JSONObject one=(JSONObject)array.get(i);
                XlItem e=new XlItem();
                e.id=one.getInt("id");
                one.getInt("xl_title_p");
                e.type=one.getInt("xl_f");
                e.title=one.getString("xl_title");
                r.add(e);
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return r;
    }

    @Override
    public void loadPage() {
        // When launched as the app's entry point, the screen always starts at the root list,
        // whatever mode an earlier visit left in XlState.
        if(Intent.ACTION_MAIN.equals(getIntent().getAction()))XlState.mode=0;
        // Child lists show the clicked item's title, and the root list shows a fixed heading.
        setTitleText(XlState.mode>0?XlState.title:"心灵驿站");
        refresh();

        if(XlState.mode==0){
            setParams("");
            setUrl(api.rootUrl());
        }
        if(XlState.mode>0){
            setParams(api.childParams(XlState.parentId));
            setUrl(api.childUrl());
        }
    }

}
