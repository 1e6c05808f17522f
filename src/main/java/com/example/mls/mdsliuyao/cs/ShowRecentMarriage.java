/*
 * A reading screen that only fixes CsShowForm's type and title; the parent does all the work.
 */
package com.example.mls.mdsliuyao.cs;

import liuyao.common.app.core.cesuan.CsType;

/**
 * The five-year marriage reading (sample or bought, by CeSuanData.showMode).
 */
public class ShowRecentMarriage extends CsShowForm {

    public ShowRecentMarriage() {
        csType = CsType.MARRIAGE;
        title = "五年婚恋";
    }
}
