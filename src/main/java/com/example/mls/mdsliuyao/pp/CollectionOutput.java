/*
 * Shows a fixed help screen about exporting saved cases to a text file named after the export
 * time. It also explains how to find that file, either through the phone's file manager for
 * sharing or over a USB connection to a computer. onCreate builds three note strings, places them
 * in three TextViews of the layout and binds the back arrow to an OutputBackListener built with
 * this activity.
 */
package com.example.mls.mdsliuyao.pp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import core.app.common.base.ui.OutputBackListener;

import com.example.mls.mdsliuyao.R;

// 导出收藏活动
public class CollectionOutput extends Activity {

    /**
     * Static wrapper so an object holding only a reference to this activity can close it.
     */
    public static void closeActivity(CollectionOutput object) {
        object.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_output);

        // These views receive note1, note2 and note3 in that order at the end of onCreate, so
        // their ids must exist in activity_collection_output.
        TextView outputText = (TextView) findViewById(R.id.collection_output_note1_tv);
        TextView inputText = (TextView)findViewById(R.id.collection_output_note2_tv);
        TextView someText  = (TextView)findViewById(R.id.collection_output_note3_tv);

        String note1 = "";
        note1 = note1 + "1.导出说明与步骤:\n";
        note1 = note1 + "导出操作，将收藏案例转换为格式清晰的文本文件，并将该文本文件存储到手机存储卡的根目录下liuyao目录下。";
        note1 = note1 + "该文件的命名为：导出时间的 年-月-日-时-分-秒.txt，如 2019-04-23-17-10-23.txt";
        note1 = note1 + "\n导出操作步骤:\n";
        note1 = note1 + "(1)点击我的收藏界面底部的底部上弹菜单的收藏导出文字，执行导出。\n";
        note1 = note1 + "(2)导出使用：\n连接手机到电脑，找到导出文件，拷贝导出文件保存、使用,\n或在手机中，在我的文件中找到导出文件分享输出至QQ微信等，再保存、使用。\n";

        String note2 = "";
        note2 = note2 + "2.导出查找与使用:\n";
        note2 = note2 + "导出文件为文本文件，用户可以将该文件拷贝到任意存储设备上保存，同时方便用户打开浏览、编辑。";
        note2 = note2 + "(能打开文本的任意工具均可打开、编辑该文档，如记事本、Notepad++等)\n";
        note2 = note2 + "方法一 ：分享导出：\n";
        note2 = note2 + "(1)手机上点开'我的文件'程序(即浏览本机的文件，详细操作可上网查找一下)\n";
        note2 = note2 + "(2)文件浏览程序中，在手机存储中找到liuyao目录，\n";
        note2 = note2 + "(3)点击(或长按)liuyao目录下的导出文件，将其分享到QQ或微信。\n";
        note2 = note2 + "\n查找分享文件操作提示如下：\n";

        String note3 = "";
        note3 = note3 + "方法二 ：电脑连接导出：\n";
        note3 = note3 + "(1)使用数据线将手机连接到电脑(电脑需要能识别手机，需要装手机驱动，需要允许手机访问，可使用豌豆荚等工具协助，详细操作可上网查找一下)\n";
        note3 = note3 + "(2)电脑上打开手机存储目录，找到liuyao目录\n";
        note3 = note3 + "(3)liuyao目录下，导出时间命名的文本文件即为导出文件\n";
        // The long sentence is split with + only to keep the source lines short; it is displayed
        // as one continuous paragraph.
        note3 += "\n注意:导出操作应该是先执行导出，再连接手机到电脑，寻找导出文件。" +
                 "如果是手机连接电脑后，再执行导出操作，则每次导出操作后，需要断开数据线，再使用数据线连接电脑，再寻找导出文件" +
                 "(为了刷新存储视图，找到最新的导出文件)";
        note3 += "\n\n查找导出文件操作提示如下：\n";

        outputText.setText(note1);
        inputText.setText(note2);
        someText.setText(note3);

        // The back arrow is the only interactive view on this screen; everything else is static
        // text.
        ImageView returnImageView = (ImageView) findViewById(R.id.collection_output_title_back_iv);
        returnImageView.setOnClickListener(new OutputBackListener(CollectionOutput.this));
    }
}
