/*
 * A reading screen that only fixes CsShowForm's type and title; the parent does the rest.
 */
package com.example.mls.mdsliuyao.cs;

import liuyao.common.app.core.cesuan.CsType;

/**
 * The luck-stage reading (sample or bought, by CeSuanData.showMode).
 */
public class ShowOneLuck extends CsShowForm {

    public ShowOneLuck() {
        csType = CsType.WEALTH;
        title = "阶段运势";
    }
}
