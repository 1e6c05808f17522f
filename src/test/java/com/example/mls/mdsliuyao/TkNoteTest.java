/*
 * Checks that the terms screen fills its title and four text views from TkNote's own fields, and
 * that the back icon finishes the activity.
 */
package com.example.mls.mdsliuyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TkNoteTest {

    @Test
    public void showsTermsAndBackCloses() {
        // setup() runs create through resume, so the views are filled before they are read.
        ActivityController<TkNote> c = Robolectric.buildActivity(TkNote.class).setup();
        TkNote note = c.get();
        assertEquals("使用条款", ((TextView) note.findViewById(R.id.tk_note_tk_title_tv)).getText().toString());
        // Compared with the activity's own fields, so only which text goes into which view is
        // checked, not the wording.
        assertEquals(note.termsText, ((TextView) note.findViewById(R.id.tk_note_n_title)).getText().toString());
        assertEquals(note.membershipTitle, ((TextView) note.findViewById(R.id.tk_note_n9_title_tv)).getText().toString());
        assertEquals(note.privacyPolicyText, ((TextView) note.findViewById(R.id.tk_note_ysdl_title_tv)).getText().toString());
        assertEquals(note.informationSecurityText, ((TextView) note.findViewById(R.id.tk_note_ys4_tv)).getText().toString());
        note.findViewById(R.id.activity_tk_note_view_title_back_iv).performClick();
        // isFinishing turns true once finish() is called, so the back click is seen without
        // destroying the activity.
        assertTrue(note.isFinishing());
    }
}
