/*
 * Robolectric test that the export-notes screen shows its three notes, each starting with its
 * expected heading, and that its back image finishes the screen.
 */
package com.example.mls.mdsliuyao.pp;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.example.mls.mdsliuyao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionOutputTest {

    /**
     * Reads the text of the TextView with the given id, casting without a check.
     */
    static String text(CollectionOutput screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheThreeNotesAndBackCloses() {
        CollectionOutput screen = Robolectric.buildActivity(CollectionOutput.class).setup().get();
        assertTrue(text(screen, R.id.collection_output_note1_tv).startsWith("1.导出说明与步骤:"));
        assertTrue(text(screen, R.id.collection_output_note2_tv).startsWith("2.导出查找与使用:"));
        assertTrue(text(screen, R.id.collection_output_note3_tv).startsWith("方法二 ：电脑连接导出："));
        screen.findViewById(R.id.collection_output_title_back_iv).performClick();
        assertTrue(screen.isFinishing());
    }
}
