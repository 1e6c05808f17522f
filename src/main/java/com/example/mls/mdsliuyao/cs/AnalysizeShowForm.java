/*
 * A reading screen that only fixes CsShowForm's type and title; the parent's onCreate builds the
 * layout and requests the text.
 */
package com.example.mls.mdsliuyao.cs;

import liuyao.common.app.core.cesuan.CsType;

/**
 * The basic (character, kin, health, marriage, past year) reading (sample or bought, by CeSuanData.showMode).
 */
public class AnalysizeShowForm extends CsShowForm {

    public AnalysizeShowForm() {
        csType = CsType.HISTORY;
        title = "基本测算";
    }
}
