/*
 * Plain holder filled field by field from one row of the article list reply, with no behavior of
 * its own.
 */
package app.common.lib.module.artic;

/** One article row of the article lists, as the list reply gives it. */
public class ArticItem {
    public int id;
    public String uid;
    public String title;
    public long upTime;
    public int zan;
    public int pl;
    public String lyStr;
    public String uname;
    public String upid;
    public int sex;
}
