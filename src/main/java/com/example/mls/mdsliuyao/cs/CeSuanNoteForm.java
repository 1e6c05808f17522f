/*
 * Shows two fixed notice lines with an acknowledgement check box, a share button and a back icon.
 * The screen can close itself only once the agreed flag is set. agreed is written only through
 * setAgreed and read by finishIfAgreed, while close finishes without checking it.
 */
package com.example.mls.mdsliuyao.cs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import liuyao.common.app.core.cesuan.FxButtonClickListener;
import liuyao.common.app.core.cesuan.KnowCheckListener;
import liuyao.common.app.core.cesuan.NoteBackClickListener;

import com.example.mls.mdsliuyao.R;

public class CeSuanNoteForm extends Activity {

    public TextView noteLine1 ;
    public TextView noteLine2 ;

    public CheckBox knowCheck;
    /**
     * Stays false until setAgreed changes it, so the screen cannot be dismissed through
     * finishIfAgreed before the box is checked.
     */
    public boolean agreed = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ce_suan_note_form);


        // Views are bound first because initializeData and bindEvents use them without null
        // checks.
        this.bindFields();
        this.initializeData();
        this.bindEvents();



    }
    private void bindFields(){



        this.noteLine1 = (TextView) findViewById(R.id.analysize_cesuan_note_tv);
        this.noteLine2 = (TextView) findViewById(R.id.analysize_cesuan_note1_tv);

        this.knowCheck = (CheckBox) findViewById(R.id.analysize_cesuan_note_know_cb);


    }

    private void bindEvents(){


        this.knowCheck.setOnCheckedChangeListener(new KnowCheckListener(this));


        TextView shareButton = (TextView) findViewById(R.id.analysize_cesuan_note_fx_btn);

        shareButton.setOnClickListener(new FxButtonClickListener(this));




        ImageView backIv = (ImageView) findViewById(R.id.analysize_cesuan_note_back_iv);
        backIv.setOnClickListener(new NoteBackClickListener(this));


    }

    private void initializeData(){

        String firstNote = "1.测算功能，旨在娱乐，切勿当真！";
        String secondNote = "2.未来掌握在自己手中，切勿迷信测算！";


        this.noteLine1.setText(firstNote);
        this.noteLine2.setText(secondNote);

    }

    /**
     * A static setter, so the check listener can update the flag from outside the activity.
     */
    public static void setAgreed(CeSuanNoteForm form, boolean agreed){


        form.agreed = agreed;



    }

    /**
     * Finishes unconditionally, unlike finishIfAgreed.
     */
    public static void close(CeSuanNoteForm form){

        form.finish();

    }

    /**
     * While agreed is false it only shows a reminder toast, and the screen stays open.
     */
    public static void finishIfAgreed(CeSuanNoteForm form){


        if (!form.agreed)    {

            String note = "请先仔细阅读测试说明";
            Toast.makeText(form, note, Toast.LENGTH_SHORT).show();


        }else{


            form.finish();


        }

    }



}
