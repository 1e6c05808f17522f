/*
 * Lets the user pick one paid reading out of four, shows its price, and takes an order through two
 * server calls before opening the matching result screen. onCreate resets the shared CeSuanData,
 * binds views and listeners, fills the item texts and asks the server for the fee list; the page
 * stays invisible until that list arrives and replaces the default fees. Selecting an item writes
 * CeSuanData.csType and totalPrice, addToCart posts the birth data to create an order, and a
 * successful reply starts a PayTask thread with the returned order number. confirmOrder posts that
 * number, and success opens the result screen for the selected type and closes this one.
 */
package com.example.mls.mdsliuyao.cs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import liuyao.common.app.core.base.AppInfo;
import app.common.lib.module.base.AppUtils;
import app.common.lib.module.base.BaseTaskActivity;
import liuyao.common.app.core.base.DcInfo;
import mds.base.core.liuyao.gua.GuaCalculator;
import liuyao.common.app.core.cesuan.CeSuanData;
import liuyao.common.app.core.cesuan.CsType;
import liuyao.common.app.core.cesuan.ErrorDialogCancelListener;
import liuyao.common.app.core.cesuan.ErrorDialogOkListener;
import liuyao.common.app.core.cesuan.FeeItem;
import liuyao.common.app.core.cesuan.HistoryCheckListener;
import liuyao.common.app.core.cesuan.HistoryItemClickListener;
import liuyao.common.app.core.cesuan.HistorySampleClickListener;
import liuyao.common.app.core.cesuan.ItemBackClickListener;
import liuyao.common.app.core.cesuan.MarriageCheckListener;
import liuyao.common.app.core.cesuan.MarriageItemClickListener;
import liuyao.common.app.core.cesuan.MarriageSampleClickListener;
import liuyao.common.app.core.cesuan.OkClickListener;
import liuyao.common.app.core.cesuan.PayHandler;
import liuyao.common.app.core.cesuan.PayTask;
import liuyao.common.app.core.cesuan.RecentCheckListener;
import liuyao.common.app.core.cesuan.RecentItemClickListener;
import liuyao.common.app.core.cesuan.RecentSampleClickListener;
import liuyao.common.app.core.cesuan.WealthCheckListener;
import liuyao.common.app.core.cesuan.WealthItemClickListener;
import liuyao.common.app.core.cesuan.YearSampleClickListener;

import com.example.mls.mdsliuyao.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class CeSuanItem extends BaseTaskActivity {


    /**
     * Display strings made of "￥" followed by the fee, so a fee of 10.8 gives "￥10.8". They are
     * built from the default fees in onCreate and rebuilt once the fee list loads.
     */
    public String historyPrice = "";
    public String recentPrice = "";
    public String marriagePrice = "";
    public String wealthPrice = "";

    public TextView historyText;
    public TextView recentText;
    public TextView marriageText;
    public TextView wealthText;



    public CheckBox historyCheck;
    public CheckBox recentCheck;
    public CheckBox wealthCheck;
    public CheckBox marriageCheck;


    public TextView historyPriceText;
    public TextView recentPriceText;
    public TextView marriagePriceText;
    public TextView wealthPriceText;
    public LinearLayout historyLayout;
    public LinearLayout historySepLayout;
    public LinearLayout recentLayout;
    public LinearLayout marriageLayout;
    public LinearLayout wealthLayout;


    public TextView totalPriceText;
    public TextView okButton;
    public LinearLayout rootLayout;




    /**
     * Defaults used until the fee list loads. After a successful load each one holds the server
     * value for its CsType tag, or 0 if the list lacks that tag (see findFeeAmount).
     */
    public double historyFee = 10.8;
    public double recentFee = 10.8;
    public double marriageFee = 10.8;
    public double wealthFee = 10.8;


    /**
     * Price of the current selection, 0 when nothing is selected; addToCart refuses to order while
     * it is 0 or less.
     */
    public double totalPrice = 0;
    /**
     * These three ids route responses in onTaskResult and onTaskError, so they must stay
     * distinct.
     */
    public int historyRequest = 88;
    public int prepareRequest = 8881;
    public int confirmRequest = 9991;


    /**
     * Name/value pairs from the last fee-list reply; cleared before each parse so that a reload
     * does not stack duplicate entries.
     */
    public ArrayList<FeeItem> feeItems = new ArrayList<FeeItem>();

    /**
     * Order number from the create-order reply, handed to PayTask; stays empty until that reply
     * returns r_code 0.
     */
    public String orderNo = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ce_suan_item);


        // The labels get text from the default fees first, so the rows are filled before the
        // server reply arrives.
        this.historyPrice = "￥"+historyFee;
        this.recentPrice = "￥"+recentFee;
        this.marriagePrice = "￥"+marriageFee;
        this.wealthPrice = "￥"+wealthFee;

        // CeSuanData.reset runs before the views are filled, since initialData and the select
        // methods read and write its static fields.
        CeSuanData.reset();
        this.bindFields();
        this.bindActions();
        this.initialData();
        // The fee list is fetched once per screen. Its reply, tagged historyRequest, fills the
        // prices and makes the page visible in onTaskResult.
        String url = api.getFeeListUrl();
        requestTask(historyRequest ,url, "" ,"正在加载...");

        // Both the history row and its separator are hidden, so no empty divider is left at the
        // top.
        if (CeSuanData.hideHistory){

            historyLayout.setVisibility(View.GONE);
            historySepLayout.setVisibility(View.GONE);

        }

    }

    /**
     * Must run before bindActions and initialData, which use these views without null checks.
     */
    private void bindFields(){

        this.historyText = (TextView) findViewById(R.id.analysize_item_history_tv);
        this.recentText = (TextView) findViewById(R.id.analysize_item_recent2_tv);
        this.marriageText = (TextView) findViewById(R.id.analysize_item_5year_marriage_tv);
        this.wealthText = (TextView) findViewById(R.id.analysize_item_5year_cai_tv);

        this.historyPriceText = (TextView) findViewById(R.id.analysize_item_history_fy_tv);
        this.recentPriceText = (TextView) findViewById(R.id.analysize_item_recent2_fy_tv);
        this.marriagePriceText = (TextView) findViewById(R.id.analysize_item_5year_marriage_fy_tv);
        this.wealthPriceText = (TextView) findViewById(R.id.analysize_item_5year_cai_fy_tv);

        this.totalPriceText = (TextView) findViewById(R.id.analysize_item_price_all_tv);


        this.historyLayout = (LinearLayout) findViewById(R.id.analysize_item_history_ll);
        this.recentLayout = (LinearLayout) findViewById(R.id.analysize_item_recent2_ll);
        this.marriageLayout = (LinearLayout) findViewById(R.id.analysize_item_5year_marriage_ll);
        this.wealthLayout = (LinearLayout) findViewById(R.id.analysize_item_5year_cai_ll);

        this.historyCheck = (CheckBox) findViewById(R.id.analysize_item_history_cb);
        this.recentCheck = (CheckBox) findViewById(R.id.analysize_item_recent2_cb);
        this.marriageCheck = (CheckBox) findViewById(R.id.analysize_item_5year_marriage_cb);
        this.wealthCheck = (CheckBox) findViewById(R.id.analysize_item_5year_cai_cb);

        this.okButton = (TextView) findViewById(R.id.analysize_item_ok_btn);

        this.rootLayout = (LinearLayout) findViewById(R.id.activity_ce_suan_item);

        this.historySepLayout = (LinearLayout) findViewById(R.id.analysize_item_history_sep_ll);


    }


    /**
     * Each listener receives this activity. The check listeners also see changes made by the
     * select methods' own setChecked calls whenever a box's state actually changes.
     */
    private void bindActions(){

        this.historyCheck.setOnCheckedChangeListener(new HistoryCheckListener(this));
        this.recentCheck.setOnCheckedChangeListener(new RecentCheckListener(this));
        this.wealthCheck.setOnCheckedChangeListener(new WealthCheckListener(this));
        this.marriageCheck.setOnCheckedChangeListener(new MarriageCheckListener(this));
        this.okButton.setOnClickListener(new OkClickListener(this));


        TextView historySampleText = (TextView) findViewById(R.id.analysize_item_history_sample_tv);
        TextView recentSampleText = (TextView) findViewById(R.id.analysize_item_recent2_sample_tv);
        TextView yearSampleText = (TextView) findViewById(R.id.analysize_item_5year_sample_tv);
        TextView marriageSampleText = (TextView) findViewById(R.id.analysize_item_5year_marriage_sample_tv);


        ImageView backIv = (ImageView) findViewById(R.id.analysize_item_title_back_iv);

        backIv.setOnClickListener(new ItemBackClickListener(this));


        historySampleText.setOnClickListener(new HistorySampleClickListener(this));
        recentSampleText.setOnClickListener(new RecentSampleClickListener(this));
        yearSampleText.setOnClickListener(new YearSampleClickListener(this));
        marriageSampleText.setOnClickListener(new MarriageSampleClickListener(this));

    }




    /**
     * Fills the item texts from the current lunar year and from the birth and luck data in
     * CeSuanData. It hides rows that do not apply, shows the default prices, wires the row click
     * listeners and leaves the page unselected and invisible.
     */
    private void initialData(){


        this.historyText.setText("个性、六亲、健康、婚姻运势概述，以及过去一年的运势(注：不含富贵层次、学历以及职业取向)");



        // lunar year of today's date
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added before the month is passed to GuaCalculator.
        int currentYear = GuaCalculator.calculate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)).yearLunar;
        // Both years are inserted into the recent-two-years description just below.
        int nextYear = currentYear+1;

        String recent2YearStr = "今年、明年(农历"+currentYear+"年、"+nextYear+"年)的运势信息，包括吉凶概述、有利与不利方面的叙述，以及健康、六亲、婚恋和人事方面可能发生的情况" ;

        this.recentText.setText(recent2YearStr);



        String fiveYearMarriage = "未来5年(包括今年)的感情高发年份提醒和部分年份的感情运势概述";
        this.marriageText.setText(fiveYearMarriage);

        // The expression counts the birth year as age 1. A birth 13 lunar years before the current
        // one gives 14 and keeps the marriage row; 12 years before gives 13 and hides it.
        if( (currentYear - CeSuanData.birthYear + 1) < 14 ){

            this.marriageLayout.setVisibility(View.GONE);

        }

        // The stage runs from luckStartYear to luckStartYear + 10, so a start year Y is labelled Y
        // to Y+10. This text goes on the check box itself rather than on a separate title view.
        String fiveYearCai = "阶段运势("+ CeSuanData.luckStartYear + "年-"+ ( CeSuanData.luckStartYear + 10)+"年)";
        this.wealthCheck.setText(fiveYearCai);

        String fiveYearCaiDesc = "以大运为阶段，分析最近阶段：" + CeSuanData.luckStartYear + "年-"+ ( CeSuanData.luckStartYear + 10)+ "年期间的整体运势情况，包括吉凶概述、有利与不利方面的叙述，以及六亲、健康、婚姻等信息。";


        String dest = fiveYearCaiDesc + "(注：是简洁的整体概括运势，不含流年详批)";

        this.wealthText.setText(dest);

        // A luckStartYear of 0 or less hides the whole wealth row, along with the text built
        // above.
        if (CeSuanData.luckStartYear < 1) {

            this.wealthLayout.setVisibility(View.GONE);


        }


        this.historyPriceText.setText(this.historyPrice);
        this.recentPriceText.setText(this.recentPrice);
        this.marriagePriceText.setText(this.marriagePrice);
        this.wealthPriceText.setText(this.wealthPrice);



        // Tapping a whole row, and not only its check box, reaches the item click listeners.
        this.historyLayout.setOnClickListener(new HistoryItemClickListener(this));
        this.recentLayout.setOnClickListener(new RecentItemClickListener(this));
        this.marriageLayout.setOnClickListener(new MarriageItemClickListener(this));
        this.wealthLayout.setOnClickListener(new WealthItemClickListener(this));


        // This starts with no item chosen and the total label at ￥0.0.
        this.resetSelection();

        // status is set to 0 here. The root stays invisible until the fee list loads, so none of
        // the default prices can be chosen.
        CeSuanData.status = 0;
        this.rootLayout.setVisibility(View.INVISIBLE);




    }

    /**
     * An empty csType together with a 0 total is the unselected state that addToCart rejects.
     */
    public final void resetSelection(){

        CeSuanData.csType = "";
        this.updateTotalPrice(0);


    }

    /**
     * The handler is created with this activity and exposed through getHandler. The annotation
     * only silences the Android lint warning about a Handler subclass holding an activity.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new PayHandler(this);

    /**
     * Keeps the four boxes mutually exclusive by checking one box and clearing the rest. It then
     * records the type and shows that item's fee as the total; the other select methods follow the
     * same pattern for their own item.
     */
    public static void selectHistory(CeSuanItem item){

        item.historyCheck.setChecked(true);
        item.recentCheck.setChecked(false);
        item.marriageCheck.setChecked(false);
        item.wealthCheck.setChecked(false);


        CeSuanData.csType = CsType.HISTORY;
        item.updateTotalPrice(item.historyFee );


    }

    public static void select2Year(CeSuanItem item){

        item.historyCheck.setChecked(false);
        item.recentCheck.setChecked(true);
        item.marriageCheck.setChecked(false);
        item.wealthCheck.setChecked(false);

        // The RECENT tag also chooses ShowTwoYear in openResultScreen and openSampleScreen's index
        // 1.
        CeSuanData.csType = CsType.RECENT;
        item.updateTotalPrice(item.recentFee );

    }

    public static void selectWealth(CeSuanItem item){


        item.historyCheck.setChecked(false);
        item.recentCheck.setChecked(false);
        item.marriageCheck.setChecked(false);
        item.wealthCheck.setChecked(true);

        // WEALTH, like RECENT and MARRIAGE, uses the AddToCs and ConfirmCs endpoints rather than
        // the basic ones.
        CeSuanData.csType = CsType.WEALTH;
        item.updateTotalPrice(item.wealthFee );


    }

    public static void selectMarriage(CeSuanItem item){

        item.historyCheck.setChecked(false);
        item.recentCheck.setChecked(false);
        item.marriageCheck.setChecked(true);
        item.wealthCheck.setChecked(false);

        // If the fee list lacked the MARRIAGE tag, this total is 0 and addToCart will refuse the
        // order.
        CeSuanData.csType = CsType.MARRIAGE;
        item.updateTotalPrice(item.marriageFee );


    }


    /**
     * The label is "￥" followed by Java's text for a double, so 10.8 shows as "￥10.8" and 0 shows
     * as "￥0.0".
     */
    public final void updateTotalPrice(double price){




        this.totalPrice = price;

        String money = "￥"+ this.totalPrice;

        this.totalPriceText.setText(money);




    }




    /**
     * Validates the selection, picks the endpoint by type and posts the birth data. The reply
     * comes back to onTaskResult under prepareRequest.
     */
    public static void addToCart(CeSuanItem item){



        boolean hasSelect = true;

        // Both a positive total and a non-empty csType are required. If either is missing, for
        // example a type whose fee resolved to 0, the prompt is shown instead.
        if (  (item.totalPrice <=0 ) || (CeSuanData.csType.length() < 1)  ){

            hasSelect = false;
        }

        if ( !hasSelect ) {

            String message = "请选择测算项目";
            Toast.makeText(item, message, Toast.LENGTH_SHORT).show();

            return;
        }





        AppInfo appInfo = new AppInfo( item);
        String url  = appInfo.serverUrl + "/cesuan/AddToCs";

        // HISTORY orders go to the basic endpoint and every other type uses AddToCs; confirmOrder
        // makes the same split.
        if (  CeSuanData.csType.equals(CsType.HISTORY ) ){

            url  = appInfo.serverUrl + "/cesuan/AddToBasicCs";

        }




        String temp = "actionToZhiFuServer:"+ url;
        Log.v("test", temp);



        String postData = "";



        int year = CeSuanData.birthYear;
        int month= CeSuanData.birthMonth;
        int day = CeSuanData.birthDay;
        int hour = CeSuanData.birthHour;
        int munite = CeSuanData.birthMinute;
        int sex = CeSuanData.sex;
        int zws = CeSuanData.zws;
        String cs_lx = CeSuanData.csType;
        String cs_luck = CeSuanData.csLuck;
        String u_name = CeSuanData.userName;

        // postData stays null when the stored dc text cannot be parsed, and requestTask is still
        // called with it.
        DcInfo dc = AppUtils.parseDc(appInfo.dcText);

        if (dc == null ) {

            postData = null;

        }else{

            // The body is key=value pairs joined by & in a fixed order: the user id, the two dc
            // values, then the CeSuanData fields copied above.
            postData = "u_id=" + AppUtils.userId;
            postData = postData + "&u_dc_l=" + dc.dcL;
            postData = postData + "&u_dc_s=" + dc.dcS;
            postData = postData + "&yal_both_year=" + year;
            postData = postData + "&yal_both_month=" + month;
            postData = postData + "&yal_both_day=" + day;
            postData = postData + "&yal_both_hour=" + hour;
            postData = postData + "&yal_both_munite=" + munite;
            postData = postData + "&sex=" + sex;
            postData = postData + "&zws=" + zws;
            postData = postData + "&cs_lx=" + cs_lx;
            postData = postData + "&cs_luck=" + cs_luck;
            postData = postData + "&u_name=" + u_name;

        }

        item.requestTask(item.prepareRequest, url, postData, "正在加载");


    }




    @Override
    public void onTaskStart(int request){





    }


    @Override
    public void onTaskResult(int request){


        // The raw response is only logged here; each branch below reads it again.
        String temp = getResponse();

        if (temp != null){

            String content = "onPostSucced:"+ temp;
            Log.v("test", content);

        }


        // The three ids are distinct, so at most one of these branches runs per reply.
        if ( request == this.historyRequest ){

            this.feeItems.clear();
            //get fees;
            try {

                String response = getResponse();
                JSONObject json = new JSONObject(response);
                // An r_code other than 0, a missing key or a malformed entry all end the screen
                // through showNetworkErrorAndExit.
                int rCode = json.getInt("r_code");
                if ( rCode != 0) {

                    this.showNetworkErrorAndExit();

                    return;
                }


                JSONArray fees = json.getJSONArray("cs_fy_list");

                for( int i = 0 ; i<fees.length(); i++){

                    // Each entry needs fy_name and fy_v. A missing or non-numeric value throws a
                    // JSONException, which lands in the catch below.
                    JSONObject object = (JSONObject) fees.get(i);

                    FeeItem item = new FeeItem();

                    item.name = object.getString("fy_name");
                    item.value = object.getDouble("fy_v");

                    this.feeItems.add(item);



                }

            }catch (Exception e){
                e.printStackTrace();
                this.showNetworkErrorAndExit();
                return;

            }


            // Each fee is looked up by its CsType tag, and a tag absent from the list sets that
            // fee to 0.
            this.historyFee = this.findFeeAmount( CsType.HISTORY );
            this.recentFee = this.findFeeAmount( CsType.RECENT );
            this.wealthFee = this.findFeeAmount( CsType.WEALTH );
            this.marriageFee = this.findFeeAmount( CsType.MARRIAGE );


            this.historyPrice = "￥"+historyFee;
            this.recentPrice = "￥"+recentFee;
            this.marriagePrice = "￥"+marriageFee;
            this.wealthPrice = "￥"+wealthFee;


            this.historyPriceText.setText(this.historyPrice);
            this.recentPriceText.setText(this.recentPrice);
            this.marriagePriceText.setText(this.marriagePrice);
            this.wealthPriceText.setText(this.wealthPrice);

            // The page becomes visible only here, once the server fees are shown.
            this.rootLayout.setVisibility(View.VISIBLE);




        }

        if ( request == this.prepareRequest ){

            //check if the order was created.
            Log.v("test", "onPostSucced _prepare_forzf_");

            String response = this.getResponse();
            try {

                JSONObject job =  new JSONObject(response);
                int rCode = job.getInt("r_code");
                // An r_code of 0 means the order was created, and s_m_no holds its number.
                if ( rCode == 0 ) {

                    //ready to go to pay;
                    this.orderNo = job.getString("s_m_no");

                }else{


                    // When handleErrorCode returns true it has dealt with the code, and nothing
                    // more is done here.
                    if ( AppUtils.handleErrorCode(rCode, this) ){


                        return;
                    }


                    // Code 19 keeps the screen open with the selection intact, so the user can
                    // choose another item. Any other unhandled code closes the screen.
                    if (rCode == 19) {


                        this.showToast("基本测算次数已经达到上限，请选择其他测算项目");
                        return;

                    }


                    this.showToast("订单数据错误");
                    this.finish();
                    return;


                }



            } catch (Exception e) {
                this.showToast("订单数据错误");
                this.finish();
                e.printStackTrace();
                return;

            }


            if (this.orderNo == null) {

                this.showToast("数据错误");


            }else{



                // Payment runs on its own thread through PayTask, which receives the activity and
                // the order number.
                PayTask zhi = new PayTask(this,this.orderNo);
                Thread thread = new Thread(zhi);

                thread.start();
            }


        }

        // A confirmed order opens the result screen. A failure keeps the user here and shows the
        // dialog from showNetworkError.
        if ( request == this.confirmRequest ){

            Log.v("test", "onPostSucced _confirm_zf_");

            String response = this.getResponse();

            try {

                JSONObject json =  new JSONObject(response);
                int rCode = json.getInt("r_code");
                if ( rCode == 0 ) {

                    this.openResultScreen();


                }else{

                    this.showNetworkError();


                }



            } catch (Exception e) {

                e.printStackTrace();
                this.showNetworkError();
                return;

            }


        }




    }

    /**
     * Does a linear scan with exact name comparison. The first match wins if names repeat, and 0
     * is returned when nothing matches or the list is empty.
     */
    public final double findFeeAmount( String tag ){


        for (int i = 0; i <  this.feeItems.size() ; i++) {

            if( this.feeItems.get(i).name.equals(tag)  ){

                return this.feeItems.get(i).value;


            }


        }


        return 0;

    }

    /**
     * Opens CsListShowForm without finishing this screen.
     */
    public final void openCsList(){


        Intent main = new Intent(this,CsListShowForm.class);
        startActivity(main);


    }

    /**
     * Index 0 to 3 maps to history, recent two years, wealth stage and marriage, each opened with
     * showMode "sample"; any other index does nothing. Only the history screen gets the bsample
     * extra, set to true.
     */
    public final void openSampleScreen(int indexCe){


        if (  indexCe == 0 ) {

            CeSuanData.showMode = "sample";

            Intent intent = new Intent(CeSuanItem.this, AnalysizeShowForm.class);

            intent.putExtra("bsample",true);

            startActivity(intent);


        }
        if( indexCe == 1)  {

            CeSuanData.showMode = "sample";
            Intent intent = new Intent(CeSuanItem.this, ShowTwoYear.class);
            startActivity(intent);

        }

        if (indexCe == 2) {

            CeSuanData.showMode = "sample";

            Intent intent = new Intent(CeSuanItem.this, ShowOneLuck.class);
            startActivity(intent);

        }

        if ( indexCe == 3 ) {

            CeSuanData.showMode = "sample";

            Intent intent = new Intent(CeSuanItem.this, ShowRecentMarriage.class);
            startActivity(intent);
        }


    }


    /**
     * Sets showMode to "gm", opens the screen that matches csType and then finishes in every case.
     * An empty or unknown csType closes this screen without opening anything.
     */
    public final void openResultScreen(){


        if (  CeSuanData.csType.equals(CsType.HISTORY ) ){

            CeSuanData.showMode = "gm";

                Intent intent = new Intent(CeSuanItem.this, AnalysizeShowForm.class);

                intent.putExtra("bsample",false);

                startActivity(intent);

        }

        if (  CeSuanData.csType.equals(CsType.RECENT ) ){

            CeSuanData.showMode = "gm";

            Intent intent = new Intent(CeSuanItem.this, ShowTwoYear.class);
            startActivity(intent);

        }

        if (  CeSuanData.csType.equals(CsType.WEALTH ) ){


            CeSuanData.showMode = "gm";

            Intent intent = new Intent(CeSuanItem.this, ShowOneLuck.class);
            startActivity(intent);


        }

        if (  CeSuanData.csType.equals(CsType.MARRIAGE ) ){

            CeSuanData.showMode = "gm";

            Intent intent = new Intent(CeSuanItem.this, ShowRecentMarriage.class);
            startActivity(intent);


        }


        this.finish();


    }

    /**
     * Stores the order number in shared CeSuanData, then posts the user id and the number. The
     * reply comes back under confirmRequest.
     */
    public final void confirmOrder(String orderNo){


        CeSuanData.orderNo = orderNo;


        AppInfo appInfo = new AppInfo(this);

        String url  = appInfo.serverUrl + "/cesuan/ConfirmCs";

        // Uses the same HISTORY/basic split as addToCart, so both calls for one order go to
        // matching endpoints.
        if (  CeSuanData.csType.equals(CsType.HISTORY ) ){

            url  = appInfo.serverUrl + "/cesuan/ConfirmBasicCs";

        }


        String temp = "conformMemberZifSuccess:"+ url;
        Log.v("test", temp);

        String postData = "";

        DcInfo  dc = AppUtils.parseDc(appInfo.dcText);

        // As in addToCart, an unparsable dc text leaves postData null, and the request is still
        // sent.
        if (dc == null ) {

            postData = null;

        }else{

            postData = "u_id=" + AppUtils.userId;
            postData = postData+"&cs_no="+orderNo;
        }
        temp = "conformMemberZifSuccess ";
        temp += postData;
        Log.v("test", temp);
        this.requestTask(this.confirmRequest,url,postData,"");

    }


    @Override
    public void onTaskError(int request) {

        String temp = getResponse();

        if (temp != null){

            String content = "onPostFail:"+ temp;
            Log.v("test", content);

        }

        if ( request == this.historyRequest ){

            this.showNetworkErrorAndExit();

        }

        if ( request == this.prepareRequest ){

            Toast.makeText(this, "数据错误", Toast.LENGTH_LONG).show();
            this.finish();
        }

        if ( request == this.confirmRequest ){

            this.showNetworkError();
        }

    }

    /**
     * Used when the page cannot work at all: the fee list is missing or invalid.
     */
    public final void showNetworkErrorAndExit(){

        String message = "网络异常";
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        this.finish();


    }


    /**
     * Leaves the screen open after a confirmation problem. The message points the user to the
     * my-readings section and asks for payment details in any report; the buttons' behaviour lies
     * in ErrorDialogOkListener and ErrorDialogCancelListener.
     */
    public final void showNetworkError(){

        String message = "";

        message = "网络故障，可去“我的测算”板块中查看，如有问题请给平台反馈";
        message = message + "（注明自己的支付账号、电话号码、付费时间）";

        AlertDialog mDialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("确定",new ErrorDialogOkListener(this))
                .setNegativeButton("取消",new ErrorDialogCancelListener(this))
                .create();

        mDialog.show();


    }


    @Override
    public void onTaskEnd(int request){





    }

    public final void showToast(String message){

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

    }

    /**
     * From here on, static forwarders let code holding a CeSuanItem reach its instance methods and
     * fields; each one only calls the matching member.
     */
    public static void closeScreen(CeSuanItem item){

        item.finish();

    }

    public static void showSample(CeSuanItem item, int indexCe){

        item.openSampleScreen(indexCe);

    }

    public static void startConfirm(CeSuanItem item, String orderNo){

        item.confirmOrder(orderNo);

    }

    public static void clearSelection(CeSuanItem item){

        item.resetSelection();

    }

    public static void toast(CeSuanItem item, String message){

        item.showToast(message);

    }

    public static void alertNetworkError(CeSuanItem item){

        item.showNetworkError();

    }

    public static void showCsList(CeSuanItem item){

        item.openCsList();

    }

    /**
     * Returns the PayHandler created with this activity.
     */
    public static Handler getHandler(CeSuanItem item){

        return item.handler;

    }





}
