/*
 * A plain record of one laid-out hexagram: name, palace and line code, the six line texts, the shi
 * and ying positions, up to two hidden spirits with their line indexes, and four int markers.
 */
package mds.base.core.liuyao.gua;

/** One hexagram laid out for liuyao reading; index 0 is the bottom line. */
public class LiuYaoGua {
    public String name, palace, yaoCode;
    /** Lines like "父母戌土": liuqin (2 chars), branch, element. */
    public String yao0, yao1, yao2, yao3, yao4, yao5;
    public int shiIndex, yingIndex;
    /** Hidden spirits, e.g. "妻财寅木"; "" and -1 when absent. */
    public String fuShen1 = "", fuShen2 = "";
    public int fuShenIndex1 = -1, fuShenIndex2 = -1;
    public int liuHe, liuChong, youHun, guiHun;
}
