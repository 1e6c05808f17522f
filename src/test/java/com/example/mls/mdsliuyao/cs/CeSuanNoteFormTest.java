/*
 * Robolectric test of the note screen: its confirm button closes the screen only while the check
 * box is ticked, and the back image closes it with no tick at all.
 */
package com.example.mls.mdsliuyao.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.example.mls.mdsliuyao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CeSuanNoteFormTest {

    @Test
    public void closesOnlyOnceTheNoteIsMarkedRead() {
        CeSuanNoteForm form = Robolectric.buildActivity(CeSuanNoteForm.class).setup().get();
        assertEquals("1.测算功能，旨在娱乐，切勿当真！", ((TextView) form.findViewById(R.id.analysize_cesuan_note_tv)).getText().toString());
        assertEquals("2.未来掌握在自己手中，切勿迷信测算！", ((TextView) form.findViewById(R.id.analysize_cesuan_note1_tv)).getText().toString());

        // With nothing ticked the button shows a toast and leaves the screen open.
        form.findViewById(R.id.analysize_cesuan_note_fx_btn).performClick();
        assertEquals("请先仔细阅读测试说明", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        // Two clicks tick and then untick the box, so the button below meets the unticked state
        // again.
        form.knowCheck.performClick();
        form.knowCheck.performClick();
        form.findViewById(R.id.analysize_cesuan_note_fx_btn).performClick();
        assertFalse("unchecking takes the agreement back", form.isFinishing());

        // A single tick leaves the box checked, and only then does the button finish the activity.
        form.knowCheck.performClick();
        form.findViewById(R.id.analysize_cesuan_note_fx_btn).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void backClosesWithoutAgreement() {
        CeSuanNoteForm form = Robolectric.buildActivity(CeSuanNoteForm.class).setup().get();
        form.findViewById(R.id.analysize_cesuan_note_back_iv).performClick();
        assertTrue(form.isFinishing());
    }
}
