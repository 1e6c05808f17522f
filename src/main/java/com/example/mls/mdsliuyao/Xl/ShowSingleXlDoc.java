/*
 * Shows one document picked in the list screen. onCreate sets the heading from XlState.title and
 * posts xl_id, taken from XlState.docId, to the QuerySingleXl endpoint under requestCode 1.
 * onTaskResult parses the JSON reply and fills the content view only when r_code is 0.
 */
package com.example.mls.mdsliuyao.Xl;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.common.lib.module.base.BaseTaskActivity;
import app.common.lib.module.base.ServerConfig;
import app.common.lib.module.xl.BackClickListener;
import app.common.lib.module.xl.XlState;

import com.example.mls.mdsliuyao.R;

import org.json.JSONObject;

public class ShowSingleXlDoc extends BaseTaskActivity {

    public TextView contentTv;
    public TextView titleTv;
    public int requestCode=1;

    /**
     * Static entry point that only closes the given screen.
     */
    public static void finishDoc(ShowSingleXlDoc doc) {
        doc.finish();
    }

    @Override
    public void onTaskResult(int requestCode) {

        // Replies tagged with any other request code are ignored.
        if(requestCode==this.requestCode){
            JSONObject root;
            try {
                root=new JSONObject(getResponse());
               int code= root.getInt("r_code");
               // Any non-zero r_code shows the generic data-error toast and leaves the content
               // view empty.
               if(code!=0){
                   Toast.makeText(ShowSingleXlDoc.this,"数据错误",Toast.LENGTH_SHORT).show();
                   return;
               }
               String content= root.getString("xl_content");

                contentTv.setText(content);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTaskStart(int requestCode) {

    }

    @Override
    public void onTaskEnd(int requestCode) {

    }

    @Override
    public void onTaskError(int requestCode) {
        Toast.makeText(ShowSingleXlDoc.this,"数据错误",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_single_xl_doc);

        ImageView backIv;
        backIv=(ImageView)findViewById(R.id.activity_show_single_xl_back_iv);
        backIv.setOnClickListener(new BackClickListener(this));


        contentTv=(TextView)findViewById(R.id.activity_show_single_xl_doc_tv);
        titleTv=(TextView)findViewById(R.id.single_xl_title_tv);
        titleTv.setText(XlState.title);
        ServerConfig c=new ServerConfig(ShowSingleXlDoc.this);
        String url=c.baseUrl+"/xl/QuerySingleXl";
        // XlState.docId must already hold the chosen id when this screen starts, because the list
        // screen sets it just before launching.
        String params="xl_id="+XlState.docId;
        requestTask(requestCode,url,params,"正在加载");
    }


}
