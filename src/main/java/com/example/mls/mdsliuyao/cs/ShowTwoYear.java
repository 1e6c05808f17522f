/*
 * A reading screen that only fixes CsShowForm's type and title; the parent does the rest.
 */
package com.example.mls.mdsliuyao.cs;

import liuyao.common.app.core.cesuan.CsType;

/**
 * The this year's and next year's reading (sample or bought, by CeSuanData.showMode).
 */
public class ShowTwoYear extends CsShowForm {

    public ShowTwoYear() {
        csType = CsType.RECENT;
        title = "近两年运势";
    }
}
