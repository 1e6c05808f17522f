/*
 * Moves the user's saved cases between phones through a server: export uploads the local SQLite
 * case database, and import downloads a previously exported copy, copies its rows into the local
 * gua table, then asks the server to clear its copy. The listener classes are each built with this
 * activity, and the static helpers give them access to the dialogs, the transfer methods and
 * finish(). Background transfers report back by integer id: 0 is the upload, 1 the download and 2
 * the clear request. onTaskResult chains id 1 into id 2. AppState.state is shared with the rest of
 * the app: it is set to 0 on creation and to 10 after a completed import.
 */
package com.example.mls.mdsliuyao.pp;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import core.app.common.base.ui.CaseRecord;
import core.app.common.base.ui.ExportClickListener;
import core.app.common.base.ui.ExportConfirmListener;
import mds.base.core.liuyao.gua.GuaSelection;
import core.app.common.base.ui.ImportClickListener;
import core.app.common.base.ui.ImportConfirmListener;
import core.app.common.base.ui.MoveBackListener;
import app.common.lib.module.base.AppState;
import app.common.lib.module.base.AppUtils;
import app.common.lib.module.base.BaseTaskActivity;
import core.app.common.base.util.CaseQueryHelper;
import mds.base.core.liuyao.util.DbFileHelper;

import com.example.mls.mdsliuyao.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

// 转移收藏(转入,转出)活动
public class CollectionMove extends BaseTaskActivity {

    /**
     * Static wrapper so an object holding only a reference to this activity can close it.
     */
    public static void closeActivity(CollectionMove object) {
        object.finish();
    }

    // 以下静态方法供各监听器调用
    public static void openExportDialog(CollectionMove object) {
        object.showExportDialog();
    }

    public static void openImportDialog(CollectionMove object) {
        object.showImportDialog();
    }

    /**
     * Starts the upload directly; the confirmation step happens earlier, in showExportDialog.
     */
    public static void startExport(CollectionMove object) {
        object.exportCases();
    }

    public static void startImport(CollectionMove object) {
        object.importCases();
    }

    // 转入案例, 从后台服务器获取案例文件
    public final void importCases() {
        // Returns without any message when AppUtils.canRequest refuses, so nothing is downloaded
        // and onTaskResult is never reached.
        if(!AppUtils.canRequest(CollectionMove.this))return;

        // The download URL is derived from the current user id. fileName is a separate local file,
        // not the live database, so the downloaded copy can be read before anything is written to
        // the real case store.
        String importUrl = ServerUrls.importUrl(AppUtils.userId);
        String fileName = new DbFileHelper().getImportFilePath();

        Log.v("test", importUrl + "," + fileName);

        // 从后台服务器获取文件, 保存到本地
        int id = 1;
        // Task id 1 sends the completion to the import branch of onTaskResult, which then reads
        // the file saved at fileName.
        downloadFile(id, importUrl, fileName, "正在导入...");
    }

    /**
     * Holds the path last chosen by exportCases and stays empty until the first export attempt.
     */
    public String exportPath = "";

    // 导出案例, 上传本地数据库文件
    public final void exportCases() {
        if(!AppUtils.canRequest(CollectionMove.this))return;

        DbFileHelper dbFileHelper = new DbFileHelper();
        // The local database path. The import branch in onTaskResult builds the same path, so
        // exporting and importing touch the same file.
        exportPath = dbFileHelper.resolvePath(dbFileHelper.dbDirectory) + dbFileHelper.dbFileName;
        Log.v("test", "moveout " + exportPath);
        File file = new File(exportPath);
        // A missing database file means no case has been saved on this phone yet, so no upload is
        // started.
        if(!file.exists()){
            Toast.makeText(CollectionMove.this, "无本地数据", Toast.LENGTH_SHORT).show();
            return ;
        }
        long lengthExport = file.length();
        // The limit is 5*1024*1024 = 5,242,880 bytes: a 6 MB file stops here with a toast, while a
        // file of exactly 5,242,880 bytes is still uploaded.
        if(lengthExport>5*1024*1024){
            Toast.makeText(CollectionMove.this, "本地数据太大", Toast.LENGTH_SHORT).show();
            return ;
        }

        String baseUrl = ServerUrls.exportUrl();
        String paramString = ServerUrls.userParams();
        // The user parameters go into the query string after "?", while the import URL is built
        // from the user id alone.
        String url = baseUrl + "?" + paramString;
        Log.v("test", url + "," + paramString);

        // 将文件传到后台服务器中
        int id = 0;
        // Task id 0 sends the completion and any failure to the export branches of onTaskResult
        // and onTaskError.
        uploadFile(id, url, exportPath, "正在导出...");
    }

    // 弹出导出对话框, 导出案例
    public final void showExportDialog() {
        // Only the positive button gets a listener, bound to this activity; the negative button
        // passes null, so cancelling just dismisses the dialog and nothing is uploaded.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("转出,用于将本手机案例转移到其他手机\n\n确定转出吗？");
        ExportConfirmListener listener = new ExportConfirmListener(CollectionMove.this);
        builder.setPositiveButton("确定", listener);
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    // 弹出导入对话框, 导入案例
    public final void showImportDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("转入, 用于获取自己已经转出的案例\n\n确定转入吗？");
        // Same pattern as the export dialog: cancelling only dismisses it, and the import can
        // start only through the ImportConfirmListener on the positive button.
        ImportConfirmListener listener = new ImportConfirmListener(CollectionMove.this);
        builder.setPositiveButton("确定", listener);
        builder.setNegativeButton("取消", null);
        builder.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_move);

        ImageView returnImageView = (ImageView) findViewById(R.id.collection_move_title_back_iv);  //返回按键
        LinearLayout leadoutLayout = (LinearLayout) findViewById(R.id.collection_move_out_ll);  //输出
        LinearLayout leadinLayout  = (LinearLayout) findViewById(R.id.collection_move_in_ll);  //输入

        leadoutLayout.setOnClickListener(new ExportClickListener(CollectionMove.this));
        leadinLayout.setOnClickListener(new ImportClickListener(CollectionMove.this));
        returnImageView.setOnClickListener(new MoveBackListener(CollectionMove.this));

        // Reset to 0 each time this screen is created; only a successful clear after an import
        // raises it to 10.
        AppState.state = 0;

    }

    // 完成导出或导入后执行
    @Override
    public void onTaskResult(int id) {
        // The server answers with JSON whose r_code 0 means success, and on success the screen
        // closes. For a nonzero code, handleErrorCode gets the first chance to react, and the
        // generic failure toast appears only when it returns false. Unparsable JSON or a missing
        // r_code throws, and the catch shows "操作失败".
        if ( id == 0) {  //导出完成后
            Log.v("test", getResponse());

            try {
                JSONObject jsonObject = new JSONObject(getResponse());
                int resKey = jsonObject.getInt("r_code");
                if (resKey != 0) {
                    if (!AppUtils.handleErrorCode(resKey, CollectionMove.this)) {
                        Toast.makeText(CollectionMove.this, "转出失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CollectionMove.this, "转出成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(CollectionMove.this, "操作失败", Toast.LENGTH_SHORT).show();
            }
        }
        if (id == 1) {  //导入完成后,将获取的案例插入本地数据库
            Toast.makeText(CollectionMove.this, "正在对接", Toast.LENGTH_SHORT).show();
            ArrayList<CaseRecord> caseRecordList = new ArrayList<CaseRecord>();
            boolean casesParsed = false;
            DbFileHelper dbFileHelper = new DbFileHelper();
            String path = dbFileHelper.resolvePath(dbFileHelper.dbDirectory) + dbFileHelper.dbFileName;
            // Existence is checked before openOrCreateDatabase because opening creates the file,
            // so a check made afterwards would always see it and the table would never be created.
            boolean dbExist = dbFileHelper.exists(path);
            SQLiteDatabase db = null;
            try{
                // If the database cannot be opened, the method ends by throwing, so no rows are
                // read and no clear request is sent.
                db = SQLiteDatabase.openOrCreateDatabase(path, null);
            }catch (Exception e){
                throw new NullPointerException();
            }
            // A freshly created database gets the gua table, whose column order matches the values
            // inserted below. If creating it fails, the error is only logged and the later inserts
            // return -1.
            if(!dbExist){
                String cql = "CREATE TABLE 'gua' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL";
                cql = cql + ", 'question_for' VARCHAR DEFAULT nul ";
                cql = cql + ", 'question_input' VARCHAR DEFAULT nul ";
                cql = cql + ", 'question_thisgua' VARCHAR DEFAULT nul ";
                cql = cql + ", 'question_togua' VARCHAR DEFAULT nul ";
                cql = cql + " ,'question_yal_year' INTEGER DEFAULT 2015";
                cql = cql + ", 'question_yal_month' INTEGER DEFAULT 1 ";
                cql = cql + " ,'question_yal_day' INTEGER DEFAULT 1";
                cql = cql + ", 'question_hour' INTEGER DEFAULT 1";
                cql = cql + ", 'question_munite' INTEGER DEFAULT 1";
                cql = cql + ", 'qustion_save_time' INTEGER DEFAULT CURRENT_TIME";
                cql = cql + ")";
                if(db != null) {
                    try {
                        db.execSQL(cql);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
            // Reads every row of the downloaded file. A null cursor marks the import as failed
            // after both databases are closed.
            CaseQueryHelper caseQueryHelper = new CaseQueryHelper(new DbFileHelper().getImportFilePath());
            Cursor cursor = caseQueryHelper.queryAll();
            if(cursor==null){
                caseQueryHelper.close();
                if(db != null) db.close();
                casesParsed = false;
            }else{
                // Columns are read by position 0 to 10, so the downloaded table must keep the id,
                // question_for … qustion_save_time order. An empty cursor still counts as parsed:
                // the transaction commits zero rows and the clear request is still sent.
                if(cursor.getCount()!=0) {
                    caseRecordList.clear();
                    while (cursor.moveToNext()) {
                        CaseRecord caseRecord = new CaseRecord();
                        // The id is read but never put into the ContentValues, so the local table
                        // assigns fresh AUTOINCREMENT ids and imported rows cannot clash with
                        // existing ones.
                        caseRecord.id = cursor.getInt(0);
                        caseRecord.questionFor = cursor.getString(1);
                        caseRecord.questionInput = cursor.getString(2);
                        caseRecord.thisGua = cursor.getString(3);
                        caseRecord.toGua = cursor.getString(4);
                        caseRecord.year = cursor.getInt(5);
                        caseRecord.month = cursor.getInt(6);
                        caseRecord.day = cursor.getInt(7);
                        caseRecord.hour = cursor.getInt(8);
                        caseRecord.minute = cursor.getInt(9);
                        caseRecord.saveTime = cursor.getLong(10);
                        caseRecordList.add(caseRecord);
                    }
                }
                cursor.close();
                caseQueryHelper.close();
                casesParsed = true;
            }
            boolean saveRecord = false;
            // saveRecord first records whether the database opened and is then cleared by any
            // failed insert, so it ends true only when every row was stored.
            if(casesParsed){
                // 打开数据库, 将{caseRecord} 插入到gua表中
                if(db==null) saveRecord = false;
                else saveRecord = true;
                if(!saveRecord){
                    Log.v("test", "db.isValid");
                    db.close();
                }else{
                    // All inserts share one transaction. If a row cannot be stored, none is kept and
                    // the server copy is not cleared.
                    db.beginTransaction();
                    for (int i = 0; i < caseRecordList.size(); ++i) {
                        CaseRecord caseRecord = caseRecordList.get(i);

                        ContentValues val = new ContentValues();
                        val.put("question_for", caseRecord.questionFor);
                        val.put("question_input", caseRecord.questionInput);
                        val.put("question_thisgua", caseRecord.thisGua);
                        val.put("question_togua", caseRecord.toGua);
                        val.put("question_yal_year", caseRecord.year);
                        val.put("question_yal_month", caseRecord.month);
                        val.put("question_yal_day", caseRecord.day);
                        val.put("question_hour", caseRecord.hour);
                        val.put("question_munite", caseRecord.minute);

                        val.put("qustion_save_time", caseRecord.saveTime);

                        Log.v("test", "question_for " + caseRecord.questionFor);
                        Log.v("test", "question_input " + GuaSelection.inputKey);
                        Log.v("test", "question_thisgua " + caseRecord.thisGua);
                        Log.v("test", "question_togua " + caseRecord.toGua);
                        Log.v("test", "question_yal_year " + GuaSelection.year);
                        Log.v("test", "question_yal_month " + GuaSelection.month);
                        Log.v("test", "question_yal_day " + GuaSelection.day);
                        Log.v("test", "question_hour " + GuaSelection.hour);
                        Log.v("test", "question_munite " + GuaSelection.minute);
                        Log.v("test", "qustion_save_time " + System.currentTimeMillis());
                        try{
                            // A failed insert does not stop the loop. The remaining rows are still
                            // tried inside the transaction, which is then ended without being
                            // marked successful.
                            if(db.insert("gua", null, val) == -1) saveRecord = false;
                        }catch (Exception e){
                            e.printStackTrace();
                            saveRecord = false;
                        }
                    }
                    // endTransaction commits only if setTransactionSuccessful was called;
                    // otherwise it discards every insert made since beginTransaction.
                    if(saveRecord) db.setTransactionSuccessful();
                    db.endTransaction();
                    db.close();
                    caseRecordList.clear();
                }
            }

            // The clear request's reply comes back to onTaskResult with id 2. Until then the
            // downloaded import file stays on disk.
            if(saveRecord){
                // 请求清理已转入的收藏记录
                int id2 = 2;
                String func = ServerUrls.clearUrl();
                requestTask(id2, func, ServerUrls.userParams(), "正在清理");
            }else{
                Toast.makeText(CollectionMove.this, "转入失败", Toast.LENGTH_SHORT).show();
            }
        }
        // Only r_code 0 deletes the downloaded import file, sets AppState.state to 10 and closes the
        // activity. Otherwise the file stays, and a parse error is only logged.
        if (id == 2){  //清理完成后
            Log.v("test", getResponse());
            try{
                JSONObject jsonObject = new JSONObject(getResponse());
                int rcode = jsonObject.getInt("r_code");
                // Unlike the export branch, the return value of handleErrorCode is ignored here,
                // so a code it does not handle produces no toast.
                if(rcode!=0) AppUtils.handleErrorCode(rcode, CollectionMove.this);
                else{
                    Toast.makeText(CollectionMove.this, "转入成功", Toast.LENGTH_SHORT).show();
                    DbFileHelper dbFileHelper = new DbFileHelper();
                    File file = new File(dbFileHelper.getImportFilePath());
                    if(file.exists()){
                        file.delete();
                    }
                    AppState.state = 10;

                    // 关闭当前活动
                    finish();

                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    // 导入或导出失败，执行
    @Override
    public void onTaskError(int id) {
        // Only the upload and download show a failure toast. A failed clear request (id 2) shows
        // nothing, and the rows already committed locally stay in place.
        if (id == 0) {  //导出失败
            Toast.makeText(CollectionMove.this, "转出失败", Toast.LENGTH_SHORT).show();
        }
        if (id == 1) {  //导入失败
            Toast.makeText(CollectionMove.this, "转入失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Nothing is needed when a task starts or ends, because all outcomes are handled in
     * onTaskResult and onTaskError.
     */
    @Override
    public void onTaskStart(int id) {

    }

    @Override
    public void onTaskEnd(int id) {

    }

}
