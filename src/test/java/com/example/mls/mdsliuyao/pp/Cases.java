/*
 * Helper shared by the collection tests for reading and writing the local collection file at the
 * path DbFileHelper resolves. Every call opens its own connection and closes it again, so the
 * tests never hold a handle while an activity uses the file.
 */
package com.example.mls.mdsliuyao.pp;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import mds.base.core.liuyao.util.DbFileHelper;

/** Collected charts in the local collection file, its gua table created by the list's own query. */
final class Cases {

    static String path() {
        DbFileHelper h = new DbFileHelper();
        return h.resolvePath(h.dbDirectory) + h.dbFileName;
    }

    /**
     * OPEN_READWRITE without the create flag needs an existing file, so the list's query runs
     * first on an activity that is never started.
     */
    static SQLiteDatabase db() {
        new GuaListActivity().queryItems();
        return SQLiteDatabase.openDatabase(path(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /** Adds "question#note", key 112233, 2024-5-day 10:30, saved at millis. */
    static void add(String questionNote, int day, long millis) {
        // Keys and values alternate in kv, with the key at each even index and its value at the
        // next odd one.
        ContentValues v = new ContentValues();
        Object[] kv = {"question_for", questionNote, "question_input", "112233", "question_thisgua", "地天泰",
                "question_togua", "乾为天", "question_yal_year", 2024, "question_yal_month", 5, "question_yal_day", day,
                "question_hour", 10, "question_munite", 30, "qustion_save_time", millis};
        // Every value is stored through toString, so 2024 goes in as "2024", and a negative day
        // such as -7 goes in as "-7".
        for (int i = 0; i < kv.length; i += 2) v.put((String) kv[i], kv[i + 1].toString());
        SQLiteDatabase db = db();
        db.insert("gua", null, v);
        db.close();
    }

    /** The first value of a query on the collection. */
    static String query(String sql) {
        SQLiteDatabase db = db();
        // stringForQuery returns the first column of the first row, which for count(*) is the
        // single count that count() parses as a long.
        String s = DatabaseUtils.stringForQuery(db, sql, null);
        db.close();
        return s;
    }

    static long count() {
        return Long.parseLong(query("select count(*) from gua"));
    }
}
