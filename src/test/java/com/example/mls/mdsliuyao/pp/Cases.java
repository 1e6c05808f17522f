package com.example.mls.mdsliuyao.pp;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import mds.base.core.liuyao.util.DbFileHelper;

/** Writes collected charts into the local collection file, as the gua table the app creates. */
final class Cases {

    static String path() {
        DbFileHelper h = new DbFileHelper();
        return h.resolvePath(h.dbDirectory) + h.dbFileName;
    }

    /** Adds a chart "question#note" with key 112233 saved at millis; returns the db row count. */
    static long add(String questionNote, int day, long millis) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path(), null);
        db.execSQL("CREATE TABLE IF NOT EXISTS 'gua' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'question_for' VARCHAR,"
                + " 'question_input' VARCHAR, 'question_thisgua' VARCHAR, 'question_togua' VARCHAR, 'question_yal_year' INTEGER,"
                + " 'question_yal_month' INTEGER, 'question_yal_day' INTEGER, 'question_hour' INTEGER,"
                + " 'question_munite' INTEGER, 'qustion_save_time' INTEGER)");
        if (questionNote != null) {
            ContentValues v = new ContentValues();
            v.put("question_for", questionNote);
            v.put("question_input", "112233");
            v.put("question_thisgua", "地天泰");
            v.put("question_togua", "乾为天");
            v.put("question_yal_year", 2024);
            v.put("question_yal_month", 5);
            v.put("question_yal_day", day);
            v.put("question_hour", 10);
            v.put("question_munite", 30);
            v.put("qustion_save_time", millis);
            db.insert("gua", null, v);
        }
        long n = android.database.DatabaseUtils.queryNumEntries(db, "gua");
        db.close();
        return n;
    }

    static long count() {
        return add(null, 0, 0);
    }
}
