/*
 * Shows the saved gua records from a local SQLite table as a paged list, 20 rows per page, with a
 * filter panel that narrows the list by question text and save-date range. Most actions are static
 * methods that take the activity as a parameter, and they share its public fields: the item list,
 * the page counter, the where clause, the selected index and the filter dates. Opening a record
 * copies its fields into the static GuaSelection fields before starting the detail screen.
 * onResume then reads AppState.state to update, remove or close. An export action writes every
 * record, unfiltered, to a timestamped text file in batches.
 */
package com.example.mls.mdsliuyao.pp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import core.base.app.common.pages.BackClickListener;
import core.base.app.common.pages.CaseRecord;
import core.base.app.common.pages.ClearConfirmListener;
import core.base.app.common.pages.DeleteCancelListener;
import core.base.app.common.pages.DeleteConfirmListener;
import core.base.app.common.pages.EndDateClickListener;
import core.base.app.common.pages.EndDatePickerListener;
import core.base.app.common.pages.ExportDoneListener;
import core.base.app.common.pages.FilterPopup;
import core.base.app.common.pages.GuaClickListener;
import mds.base.core.liuyao.gua.GuaSelection;
import core.base.app.common.pages.ItemClickListener;
import core.base.app.common.pages.ItemLongClickListener;
import core.base.app.common.pages.ItemMenuListener;
import core.base.app.common.pages.MoreClickListener;
import core.base.app.common.pages.NoteClickListener;
import core.base.app.common.pages.QuestionEditListener;
import core.base.app.common.pages.SearchClickListener;
import core.base.app.common.pages.StartDateClickListener;
import core.base.app.common.pages.StartDatePickerListener;
import app.common.lib.module.base.AppState;
import mds.base.core.liuyao.util.DbFileHelper;
import core.app.common.base.util.CaseQueryHelper;
import mds.base.core.liuyao.util.ShareDialog;

import com.example.mls.mdsliuyao.R;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Fields are public and most actions are static methods taking the activity, so objects built
 * around this instance can read and drive the same list state.
 */
public class GuaListActivity extends Activity {
    public LinearLayout queryLayout;
    public TextView startText, endText, noteText;
    public EditText nameEdit;

    /**
     * Backing list for the adapter, newest save time first. reloadFirstPage clears and refills it
     * in place, loadMore appends to it, and deleteItem and onResume remove rows from it.
     */
    public List<CaseRecord> items = new ArrayList<CaseRecord>();
    public GuaAdapter adapter = null;

    public boolean dirty = false;
    /**
     * Guard that keeps loadMore from starting a second page load while one is running.
     * createMoreView also reads it to pick the footer text.
     */
    public Boolean loadingMore = false;
    public boolean queryVisible = false;
    /**
     * Zero-based page index. queryItems multiplies it by pageSize to get the SQL offset.
     */
    public int page = 0;
    public int pageSize = 20;
    /**
     * Either empty, which means no filter, or a clause starting with "where". It is placed between
     * the table name and the order-by clause of the paged select.
     */
    public String whereClause = "";

    /**
     * Set by showItemMenu. editSelected and confirmDelete read it to know which row the menu was
     * opened on.
     */
    public int selectedIndex = 0;
    /**
     * updateItem writes these two values, so they must hold the edited text before it runs.
     */
    public String newQuestion = "", newInput = "";
    public String lineSeparator = "\r\n";

    /**
     * The chosen filter dates, with 1-based months. A year of 0 means no date has been chosen.
     */
    public int startYear, startMonth, startDay;
    public int endYear, endMonth, endDay;
    /**
     * The date a picker dialog opens at. The month is 0-based, as Time.month and DatePickerDialog
     * use.
     */
    public int pickerYear, pickerMonth, pickerDay;

    public View.OnClickListener clickListener = new GuaClickListener(this);
    public FilterPopup popup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gua_list);

        ImageView backView = (ImageView) findViewById(R.id.gualist_title_back_iv);
        ImageView moreView = (ImageView) findViewById(R.id.userlist_title_more_iv);
        queryLayout = (LinearLayout) findViewById(R.id.user_collection_query_ll);
        noteText = (TextView) findViewById(R.id.user_collection_query_note_tv);
        startText = (TextView) findViewById(R.id.user_collection_query_start_t_tv);
        endText = (TextView) findViewById(R.id.user_collection_query_end_t_tv);
        // The panel starts hidden, which matches queryVisible starting as false.
        queryLayout.setVisibility(View.GONE);
        nameEdit = (EditText) findViewById(R.id.user_collection_query_name_et);
        TextView goView = (TextView) findViewById(R.id.user_collection_query_go_tv);

        ListView listView = (ListView) findViewById(R.id.yaolist_gualist_lv);
        // The adapter must exist before reloadFirstPage runs, because that method calls
        // adapter.setHasMore.
        adapter = new GuaAdapter(this, items);

        // The first page is loaded into items before the adapter is attached, so the list's first
        // layout already has the rows.
        boolean ok = reloadFirstPage();
        if (ok) {
            listView.setAdapter(adapter);
            if (items.size() < 1) {
                Toast.makeText(this, "暂无收藏卦例！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        }

        listView.setOnItemLongClickListener(new ItemLongClickListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
        moreView.setOnClickListener(new MoreClickListener(this));
        startText.setOnClickListener(new StartDateClickListener(this));
        endText.setOnClickListener(new EndDateClickListener(this));
        noteText.setOnClickListener(new NoteClickListener(this));
        backView.setOnClickListener(new BackClickListener(this));
        goView.setOnClickListener(new SearchClickListener(this));

        // Zeroes the filter dates so that applyQuery treats both ends as unset until the user
        // picks them.
        resetDateFields();
        startText.setText("");
        endText.setText("");
        nameEdit.setText("");
    }

    /**
     * Builds the footer row that the adapter returns for the extra position it adds while hasMore
     * is true. A fresh view is inflated on every call.
     */
    public static View createMoreView(GuaListActivity activity) {
        View rowView = activity.getLayoutInflater().inflate(R.layout.list_more_note_item, null);
        TextView tv = (TextView) rowView.findViewById(R.id.list_more_note_tv);
        tv.setText(activity.loadingMore ? "" : "");

        return rowView;
    }

    /**
     * Deletes the record at the given list position from the table by its id. Only when at least
     * one row was removed does it also drop the row from items and refresh the adapter. The id is
     * read before any removal, so it still matches the position.
     */
    public static void deleteItem(GuaListActivity activity, int index) {
        int id = activity.items.get(index).id;
        boolean ok = true;

        DbFileHelper filer = new DbFileHelper();
        String dbPath = filer.resolvePath(filer.dbDirectory) + filer.dbFileName;
        // Checked before openOrCreateDatabase, because opening creates the file and the check
        // would then always be false.
        boolean createTable = !filer.exists(dbPath);

        SQLiteDatabase db;
        try {
            db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        } catch (Exception e) {
            e.printStackTrace();
            db = null;
        }

        if (createTable) {
            String createSql = "CREATE TABLE 'gua' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL"
                    + ", 'question_for' VARCHAR DEFAULT nul "
                    + ", 'question_input' VARCHAR DEFAULT nul "
                    + ", 'question_thisgua' VARCHAR DEFAULT nul "
                    + ", 'question_togua' VARCHAR DEFAULT nul "
                    + " ,'question_yal_year' INTEGER DEFAULT 2015"
                    + ", 'question_yal_month' INTEGER DEFAULT 1 "
                    + " ,'question_yal_day' INTEGER DEFAULT 1"
                    + ", 'question_hour' INTEGER DEFAULT 1"
                    + ", 'question_munite' INTEGER DEFAULT 1"
                    + ", 'qustion_save_time' INTEGER DEFAULT CURRENT_TIME)";
            if (db != null) {
                try {
                    db.execSQL(createSql);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (db == null) {
            Log.v("test", "deleteUserFromBd db.isValid");
            ok = false;
        } else {
            // The id is an int, so the clause contains only digits.
            String where = "id=" + id;
            int count = -1;
            try {
                count = db.delete("gua", where, null);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // A count below one, including the -1 left when delete threw, counts as failure, and
            // the list is left unchanged.
            if (count >= 1) {
                if (db != null) {
                    db.close();
                }

            } else {
                if (db != null) {
                    db.close();
                }
                ok = false;
            }
        }

        String text = "";
        if (!ok) {
            text = "";
        } else {
            // The list row is removed only after the table row is gone, which keeps the screen and
            // the table in step.
            activity.items.remove(index);
            activity.adapter.notifyDataSetChanged();
            text = "";
        }

        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies the chosen record into the static GuaSelection fields, then opens ShowLiuYaoForm. The
     * note field receives the record's input text and inputKey receives its digit string. The
     * stored position lets onResume find the same row when the detail screen returns.
     */
    public static void openDetail(GuaListActivity activity, int position) {
        CaseRecord item = activity.items.get(position);
        GuaSelection.position = position;
        GuaSelection.recordId = item.id;
        GuaSelection.question = item.question;
        GuaSelection.note = item.input;
        GuaSelection.inputKey = item.inputDigits;
        GuaSelection.year = item.year;
        GuaSelection.month = item.month;
        GuaSelection.day = item.day;
        GuaSelection.hour = item.hour;
        GuaSelection.minute = item.minute;
        GuaSelection.hasBianYao = item.hasBianYao;
        GuaSelection.collected = true;
        activity.startActivity(new Intent(activity, ShowLiuYaoForm.class));
    }

    /**
     * Fetches the next page and appends it. The page counter is incremented before queryItems,
     * because that method reads page for its offset. If the query fails, the counter is stepped
     * back so the next call retries the same page. Example: with 45 records, pages 0 and 1 return
     * 20 each and page 2 returns 5. Since 5 is below 20, hasMore turns off and the footer
     * disappears. With exactly 40 records, page 2 returns 0 rows, which has the same effect.
     */
    public static void loadMore(GuaListActivity activity) {
        if (!activity.loadingMore) {
            activity.loadingMore = true;
            activity.page++;
            ArrayList<CaseRecord> itemsArray = activity.queryItems();
            boolean ok;
            if (itemsArray != null) {
                activity.items.addAll(itemsArray);
                if (itemsArray.size() < activity.pageSize) {
                    activity.adapter.setHasMore(false);
                }
                ok = true;
            } else {
                ok = false;
            }
            if (ok) {
                activity.notifyChanged();
            } else {
                activity.page--;
            }
            activity.loadingMore = false;
        }
    }

    /**
     * Opening the panel clears the date fields, the text fields and whereClause, but it does not
     * reload. The list keeps its current rows until applyQuery runs. Closing the panel leaves
     * whereClause as it was.
     */
    public static void toggleQuery(GuaListActivity activity) {
        if (!activity.queryVisible) {
            activity.queryLayout.setVisibility(View.VISIBLE);
            activity.queryVisible = true;
            activity.noteText.setText("");
            activity.resetDateFields();
            activity.clearQueryFields();
            activity.whereClause = "";
        } else {
            activity.queryLayout.setVisibility(View.GONE);
            activity.queryVisible = false;
            activity.noteText.setText("");
        }
    }

    public static void finishActivity(GuaListActivity activity) {
        activity.finish();
    }

    /**
     * Rebuilds whereClause from the name text and the date fields, then reloads from page 0. An
     * empty name with no dates leaves the clause empty, which lists everything.
     */
    public static void applyQuery(GuaListActivity activity) {
        activity.whereClause = "";
        String text = activity.nameEdit.getEditableText().toString();
        if (text != null) {
            String name = text.trim();

            long startTime;
            // The start of the range is midnight local time. Single-digit parts such as month 3
            // and day 5 give "-3-5 0:0:00", which the pattern still parses because numeric fields
            // accept fewer digits.
            if (activity.startYear != 0) {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                f.setTimeZone(TimeZone.getDefault());
                String dateText = "" + activity.startYear + "-" + activity.startMonth + "-" + activity.startDay
                        + " " + 0 + ":" + 0 + ":00";
                try {
                    startTime = f.parse(dateText).getTime();
                } catch (Exception e) {
                    e.printStackTrace();
                    startTime = 0L;
                }
            } else {
                startTime = 0L;
            }

            long endTime;
            // The end of the range is 23:59:59 of the chosen day, so records saved on that day are
            // included. If parsing fails, the value falls back to 0, which disables the range.
            if (activity.endYear != 0) {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                f.setTimeZone(TimeZone.getDefault());
                String dateText = "" + activity.endYear + "-" + activity.endMonth + "-" + activity.endDay
                        + " " + 23 + ":" + 59 + ":59";
                try {
                    endTime = f.parse(dateText).getTime();
                } catch (Exception e) {
                    e.printStackTrace();
                    endTime = 0L;
                }
            } else {
                endTime = 0L;
            }

            // question_for holds the "question#input" text written by buildKey, so this match can
            // hit either part.
            if (name.length() > 0) {
                // Quotes are doubled so the search text stays inside the SQL literal
                activity.whereClause = "where question_for like '%" + name.replace("'", "''") + "%'";
                // The range is added only when both ends parsed to a nonzero value. A start date
                // with no end date, or the reverse, is ignored.
                if (startTime != 0L && endTime != 0L) {
                    activity.whereClause = activity.whereClause + " and qustion_save_time >=" + startTime
                            + " and qustion_save_time <=" + endTime;
                }
            } else if (startTime != 0L && endTime != 0L) {
                activity.whereClause = "where qustion_save_time >=" + startTime + " and qustion_save_time <=" + endTime;
            }
            Log.v("test", "" + activity.whereClause);
        }
        activity.reloadList();
    }

    /**
     * Opens the edit dialog for the row chosen in showItemMenu, prefilled with its current
     * question and input.
     */
    public static void editSelected(GuaListActivity activity) {
        String question = activity.items.get(activity.selectedIndex).question;
        String input = activity.items.get(activity.selectedIndex).input;
        new ShareDialog().show(activity, question, input, new QuestionEditListener(activity));
    }

    /**
     * Asks for confirmation of the delete before anything is removed, showing the record's
     * question as the message. The choice is handled by the two listener objects.
     */
    public static void confirmDelete(GuaListActivity activity) {
        CaseRecord item = activity.items.get(activity.selectedIndex);
        String message = "" + item.question;
        new AlertDialog.Builder(activity).setTitle("").setIcon(R.drawable.mds_note).setMessage(message)
                .setPositiveButton("", new DeleteConfirmListener(activity))
                .setNegativeButton("", new DeleteCancelListener(activity))
                .show();
    }

    /**
     * The index is stored before the two-entry menu is shown, because the actions chosen from it
     * read selectedIndex rather than receiving the position.
     */
    public static void showItemMenu(GuaListActivity activity, int index) {
        activity.selectedIndex = index;
        String[] menuItems = {"", ""};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setItems(menuItems, new ItemMenuListener(activity));
        builder.show();
    }

    /**
     * This and the wrappers below only forward to instance methods, so they can be called in the
     * same static form as the other actions.
     */
    public static void exportFromMenu(GuaListActivity activity) {
        activity.exportToFile();
    }

    public static void moveFromMenu(GuaListActivity activity) {
        activity.openCollectionMove();
    }

    public static void updateFromMenu(GuaListActivity activity, int index) {
        activity.updateItem(index);
    }

    public static void requestClear(GuaListActivity activity) {
        activity.confirmClear();
    }

    public static void openOutputFromMenu(GuaListActivity activity) {
        activity.openCollectionOutput();
    }

    public static void showPopupFor(GuaListActivity activity) {
        activity.showPopup();
    }

    /**
     * Creates a new popup on each call and shows it at the bottom centre, anchored on the first
     * child of the window's content view.
     */
    public final void showPopup() {
        popup = new FilterPopup(this, clickListener);
        View v = ((ViewGroup) popup.activity.findViewById(android.R.id.content)).getChildAt(0);
        popup.popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Reloads from page 0 after a filter change. If the query failed, reloadFirstPage has already
     * cleared items but left hasMore true, so this branch turns the footer off. In both branches
     * an empty result shows the "no match" toast.
     */
    public final void reloadList() {
        if (reloadFirstPage()) {
            if (items.size() < 1) {
                Toast.makeText(this, "无符合条件的收藏案例", Toast.LENGTH_SHORT).show();
                adapter.setHasMore(false);
            }
        } else {
            if (items.size() < pageSize) {
                adapter.setHasMore(false);
            }
            if (items.size() < 1) {
                Toast.makeText(this, "无符合条件的收藏案例", Toast.LENGTH_SHORT).show();
            }
        }
        // Needed because items was cleared and refilled in place, and the adapter is not told of
        // that otherwise.
        adapter.notifyDataSetChanged();
    }

    public final void notifyChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * A positive answer is handled by ClearConfirmListener. The negative button has no listener,
     * so it only dismisses the dialog.
     */
    public final void confirmClear() {
        new AlertDialog.Builder(this).setTitle("").setMessage("").setPositiveButton("", new ClearConfirmListener(this)).setNegativeButton("", null).show();
    }

    /**
     * Writes the combined "question#input" text into question_for for the record at the given
     * position. Only after the table accepts the change does it copy the separate question and
     * input into the in-memory row. It returns early, leaving the list untouched, when the
     * database cannot be opened or no row matches the id.
     */
    public final void updateItem(int index) {
        DbFileHelper filer = new DbFileHelper();
        String dbPath = filer.resolvePath(filer.dbDirectory) + filer.dbFileName;
        boolean createTable = !filer.exists(dbPath);

        SQLiteDatabase db;
        try {
            db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        } catch (Exception e) {
            e.printStackTrace();
            db = null;
        }

        if (createTable) {
            String createSql = "CREATE TABLE 'gua' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL"
                    + ", 'question_for' VARCHAR DEFAULT nul "
                    + ", 'question_input' VARCHAR DEFAULT nul "
                    + ", 'question_thisgua' VARCHAR DEFAULT nul "
                    + ", 'question_togua' VARCHAR DEFAULT nul "
                    + " ,'question_yal_year' INTEGER DEFAULT 2015"
                    + ", 'question_yal_month' INTEGER DEFAULT 1 "
                    + " ,'question_yal_day' INTEGER DEFAULT 1"
                    + ", 'question_hour' INTEGER DEFAULT 1"
                    + ", 'question_munite' INTEGER DEFAULT 1"
                    + ", 'qustion_save_time' INTEGER DEFAULT CURRENT_TIME)";
            if (db != null) {
                try {
                    db.execSQL(createSql);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (db == null) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            return;
        }

        String keyText = buildKey(newQuestion, newInput);
        String where = "id=" + items.get(index).id;

        ContentValues cv = new ContentValues();
        cv.put("question_for", keyText);

        // update returns the number of rows changed. Zero means no record had this id.
        if (db.update("gua", cv, where, null) < 1) {
            if (db != null) {
                db.close();
            }
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            return;
        }

        if (db != null) {
            db.close();
        }
        items.get(index).question = newQuestion;
        items.get(index).input = newInput;
        adapter.notifyDataSetChanged();
    }

    // Splits "question#input" at the first '#'
    public static String[] splitTitle(String title) {
        // Examples: "a" gives {"", ""} because of the length check; "ab" with no '#' gives {"ab",
        // ""}; "q#a#b" gives {"q", "a#b"}; "#x" gives {"", "x"}.
        int len = title.length();
        String sBuffer[] = {"", ""};
        if (len < 2) {
            return sBuffer;
        }

        int i;
        for (i = 0; i < len; ++i) {
            if (title.charAt(i) == '#')
                break;
        }

        if (i == len) {
            sBuffer[0] = title;
            return sBuffer;
        }

        sBuffer[0] = title.substring(0, i);
        sBuffer[1] = title.substring(i + 1, len);
        return sBuffer;
    }

    /**
     * Removes every '#' from both parts so the joining '#' is the only one, and splitTitle then
     * recovers exactly these parts. For example, "a#b" and "c" give "ab#c".
     */
    public String buildKey(String question, String input) {
        question = question.replace("#", "");
        input = input.replace("#", "");
        String title = question + "#" + input;
        return title;
    }

    /**
     * A year of 0 marks a filter date as unchosen. The picker defaults to today, with the 0-based
     * month that Time uses.
     */
    public final void resetDateFields() {
        startYear = startMonth = startDay = 0;
        endYear = endMonth = endDay = 0;
        Time now = new Time();
        now.setToNow();
        pickerYear = now.year;
        pickerMonth = now.month;
        pickerDay = now.monthDay;
    }

    /**
     * Resets paging and the list, then loads page 0. hasMore is turned on first and turned off
     * again only for a short page. For example, exactly 20 records keep the footer, and the next
     * loadMore finds 0 rows and hides it. Returns false only when queryItems returns null, and
     * items is then empty.
     */
    public final boolean reloadFirstPage() {
        page = 0;
        items.clear();
        adapter.setHasMore(true);

        boolean ok = false;
        ArrayList<CaseRecord> itemsArray = queryItems();
        if (null != itemsArray) {
            items.addAll(itemsArray);
            ok = true;
            if (items.size() < pageSize) {
                adapter.setHasMore(false);
            }
        }
        return ok;
    }

    /**
     * Clears only the visible text. The numeric date fields are cleared by resetDateFields.
     */
    public final void clearQueryFields() {
        startText.setText("");
        endText.setText("");
        nameEdit.setText("");
    }

    /**
     * Opens the database for this one call, creates the table if the file is new, runs the
     * filtered and paged select, maps each row, and closes. Returns null when rawQuery yields no
     * cursor, and an empty list when there are no rows. Columns are read by position, in the same
     * order as the CREATE TABLE statement.
     */
    public final ArrayList<CaseRecord> queryItems() {
        DbFileHelper filer = new DbFileHelper();
        String dbPath = filer.resolvePath(filer.dbDirectory) + filer.dbFileName;
        boolean createTable = !filer.exists(dbPath);

        SQLiteDatabase db;
        try {
            db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        } catch (Exception e) {
            e.printStackTrace();
            db = null;
        }

        if (createTable) {
            String createSql = "CREATE TABLE 'gua' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL"
                    + ", 'question_for' VARCHAR DEFAULT nul "
                    + ", 'question_input' VARCHAR DEFAULT nul "
                    + ", 'question_thisgua' VARCHAR DEFAULT nul "
                    + ", 'question_togua' VARCHAR DEFAULT nul "
                    + " ,'question_yal_year' INTEGER DEFAULT 2015"
                    + ", 'question_yal_month' INTEGER DEFAULT 1 "
                    + " ,'question_yal_day' INTEGER DEFAULT 1"
                    + ", 'question_hour' INTEGER DEFAULT 1"
                    + ", 'question_munite' INTEGER DEFAULT 1"
                    + ", 'qustion_save_time' INTEGER DEFAULT CURRENT_TIME)";
            if (db != null) {
                try {
                    db.execSQL(createSql);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        ArrayList<CaseRecord> arr = new ArrayList<CaseRecord>();
        // SQLite reads "limit a,b" as offset a and count b. For example, page 2 gives "limit
        // 40,20".
        int startIndex = page * pageSize;
        String sql = "select * from gua " + whereClause + " order by qustion_save_time desc" +
                " limit " + startIndex + "," + pageSize;
        Cursor c = null;
        try {
            c = db.rawQuery(sql, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Log.v("getSavedUserList", "sql");

        if (c == null) {
            Log.v("getSavedUserList", "c null");
            if (db != null) {
                db.close();
            }
            return null;
        }

        int n = c.getCount();
        if (n == 0) {
            Log.v("getSavedUserList", "c.getCount() 0");
            c.close();
            if (db != null) {
                db.close();
            }
            return arr;
        }

        while (c.moveToNext()) {
            CaseRecord item = new CaseRecord();
            item.id = c.getInt(0);
            item.question = c.getString(1);
            item.inputDigits = c.getString(2);
            item.thisGua = c.getString(3);
            item.toGua = c.getString(4);
            item.year = c.getInt(5);
            item.month = c.getInt(6);
            item.day = c.getInt(7);
            item.hour = c.getInt(8);
            item.minute = c.getInt(9);
            // The save time is read as epoch milliseconds, the same unit that applyQuery compares
            // against.
            long millis = c.getLong(10);
            // A negative stored day carries the hasBianYao flag. For example, -12 becomes day 12
            // with hasBianYao set to true.
            if (item.day < 0) {
                item.day *= -1;
                item.hasBianYao = true;
            }
            Date date = new Date(millis);

            // Formatted in the device's default time zone.
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            item.saveTime = f.format(date);

            // Column 1 holds "question#input". Splitting it here lets the rest of the screen use
            // the two parts separately.
            String questionInput[] = splitTitle(item.question);
            item.question = questionInput[0];
            item.input = questionInput[1];

            arr.add(item);
        }
        c.close();

        if (db != null) {
            db.close();
        }

        return arr;
    }

    /**
     * Reads every record through CaseQueryHelper, ignoring whereClause and paging. It writes them
     * as text blocks to a file under exportDir named after the current time, then shows the full
     * path in a dialog. Both a missing cursor and an empty result set arr to null and end with a
     * toast before any file is written.
     */
    public final void exportToFile() {
        Date date = new Date();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String nowString = f.format(date);

        DbFileHelper filer = new DbFileHelper();
        String fullname = filer.resolvePath(filer.exportDir + nowString + ".txt");

        CaseQueryHelper dbHelper = new CaseQueryHelper();
        ArrayList<CaseRecord> arr = new ArrayList<CaseRecord>();
        Cursor c = dbHelper.queryAll();
        Log.v("getSavedUserList", "sql");
        if (c == null) {
            Log.v("getSavedUserList", "c null");
            dbHelper.close();
            arr = null;
        } else if (c.getCount() != 0) {
            while (c.moveToNext()) {
                CaseRecord item = new CaseRecord();
                item.id = c.getInt(0);
                item.question = c.getString(1);
                item.inputDigits = c.getString(2);
                item.thisGua = c.getString(3);
                item.toGua = c.getString(4);
                item.year = c.getInt(5);
                item.month = c.getInt(6);
                item.day = c.getInt(7);
                item.hour = c.getInt(8);
                item.minute = c.getInt(9);

                long millis = c.getLong(10);
                if (item.day < 0) {
                    item.day *= -1;
                    item.hasBianYao = true;
                }
                Date saveDate = new Date(millis);
                SimpleDateFormat saveFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                item.saveTime = saveFormat.format(saveDate);

                String questionInput[] = splitTitle(item.question);
                item.question = questionInput[0];
                item.input = questionInput[1];

                arr.add(item);
            }
            c.close();
            dbHelper.close();
        } else {
            Log.v("getSavedUserList", "c.getCount() 0");
            c.close();
            dbHelper.close();
            arr = null;
        }

        if (arr == null) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            return;
        }

        if (arr.size() < 1) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            return;
        }

        int count = 0;
        CaseRecord item;
        // The file text starts with two line breaks before the first record.
        String fileText = "" + lineSeparator + lineSeparator, tmpText = "";
        for (int i = 0; i < arr.size(); ++i) {
            tmpText = "";

            item = arr.get(i);
            // No zero padding is applied, so an hour of 9 and a minute of 5 print as "9:5".
            tmpText = tmpText + item.year + "." + item.month + "." + item.day + " " + item.hour + ":" + item.minute;

            tmpText = tmpText + lineSeparator;

            // One text per yao digit of the six-digit input
            String numString = "";
            String digits = item.inputDigits;
            // Only the first six characters are read. A null or shorter digit string leaves this
            // line blank.
            if (digits != null && digits.length() >= 6) {
                for (int j = 0; j < 6; ++j) {
                    char ch = digits.charAt(j);
                    String yaoText;
                    if (ch == '1') {
                        yaoText = "";
                    } else {
                        yaoText = "";
                    }
                    if (ch == '2') {
                        yaoText = "";
                    }
                    if (ch == '3') {
                        yaoText = "";
                    }
                    if (ch == '0') {
                        yaoText = "";
                    }
                    numString = numString + yaoText + " ";
                }
            }

            tmpText = tmpText + "" + numString + lineSeparator;

            // The value "static" in toGua is treated as having no second gua, so only thisGua is
            // printed. Otherwise both are printed with an arrow, as the list rows also do.
            if (item.toGua.equals("static")) {
                tmpText = tmpText + item.thisGua + lineSeparator;
            } else {
                tmpText = tmpText + (item.thisGua + "->" + item.toGua) + lineSeparator;
            }

            tmpText = tmpText + "" + item.question + lineSeparator;

            tmpText = tmpText + "" + item.input + lineSeparator;
            tmpText = tmpText + "-------------------------------" + lineSeparator;

            fileText = fileText + tmpText;

            ++count;
            // The text is flushed to the file every 10 records. For example, 25 records are
            // written after the 10th, after the 20th, and as a final 5 after the loop.
            if (count < 10) continue;
            if (fileText.length() < 1) continue;
            count = 0;
            appendToFile(fullname, fileText);
            fileText = "";
        }

        // Writes the records left over after the last full batch of ten.
        if (fileText.length() > 0) {
            appendToFile(fullname, fileText);
        }

        String message = "收藏已经导出到文件:" + fullname;
        new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(message)
                .setPositiveButton("", new ExportDoneListener(this))
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each handled state value is reset to 0, so the action runs only once per value. For this
        // value, the question and note that GuaSelection now holds are copied back into the row at
        // the stored position.
        if (AppState.state == 9) {
            CaseRecord item = items.get(GuaSelection.position);
            item.question = GuaSelection.question;
            item.input = GuaSelection.note;
            adapter.notifyDataSetChanged();
            AppState.state = 0;
        }

        if (AppState.state == 8) {
            // The row is removed only if the stored position is still inside the list.
            if (GuaSelection.position < items.size()) {
                items.remove(GuaSelection.position);
                adapter.notifyDataSetChanged();
            }
            AppState.state = 0;
        }

        // This value closes the list screen as well.
        if (AppState.state == 10) {
            AppState.state = 0;
            finish();
        }
    }

    /**
     * Opens the file in append mode, so each call extends the same export file, and the file is
     * created if absent. Failures are printed, not returned. The writer is closed in finally, so
     * the text is flushed even if write did not throw.
     */
    public final void appendToFile(String fullFileName, String text) {
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fullFileName, true)));
            bw.write(text);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * If an end date was already chosen, the picker opens at that date, converting the 1-based
     * month back to 0-based; for example, endMonth 12 gives pickerMonth 11. Otherwise it opens at
     * the last picker date, which starts as today.
     */
    public void showEndDatePicker() {
        int year = endYear;
        if (year != 0) {
            pickerYear = year;
            pickerMonth = endMonth - 1;
            pickerDay = endDay;
        }
        new DatePickerDialog(this, new EndDatePickerListener(this), pickerYear, pickerMonth, pickerDay).show();
    }

    /**
     * Works like showEndDatePicker, but for the start of the range.
     */
    public void showStartDatePicker() {
        int year = startYear;
        if (year != 0) {
            pickerYear = year;
            pickerMonth = startMonth - 1;
            pickerDay = startDay;
        }
        new DatePickerDialog(this, new StartDatePickerListener(this), pickerYear, pickerMonth, pickerDay).show();
    }

    public final void openCollectionOutput() {
        startActivity(new Intent(this, CollectionOutput.class));
    }

    public final void openCollectionMove() {
        startActivity(new Intent(this, CollectionMove.class));
    }

    /**
     * Reads the activity's items field directly through the enclosing instance.
     */
    class GuaAdapter extends BaseAdapter {
        public Activity context = null;
        /**
         * While true, getCount reports one extra position, which getView fills with the "more"
         * footer row.
         */
        public boolean hasMore = true;

        public GuaAdapter(Activity context, List<CaseRecord> items) {
            this.context = context;
        }

        public void setHasMore(boolean hasMore) {
            Log.v("test", "setMore false");
            this.hasMore = hasMore;
        }

        /**
         * For example, 20 items with hasMore true give 21 positions, and position 20 is the
         * footer.
         */
        @Override
        public int getCount() {
            int n;
            if (items == null) {
                n = 0;

            } else {
                n = items.size();
            }

            if (hasMore)
                return n + 1;
            else
                return n;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Positions inside the list get a freshly inflated record row. Any later position gets
            // the footer.
            if (position < items.size()) {
                LayoutInflater inflater = context.getLayoutInflater();
                View rowView = inflater.inflate(R.layout.yao_item, null);

                TextView questionView = (TextView) rowView.findViewById(R.id.gua_list_item_questionfor_iv);
                TextView nameView = (TextView) rowView.findViewById(R.id.gua_list_item_guaname_iv);
                TextView dateView = (TextView) rowView.findViewById(R.id.gua_list_item_collecttime_iv);

                CaseRecord item = items.get(position);
                String guaName = item.thisGua;
                String toGua = item.toGua;
                // "static" means a single gua name. Otherwise both names are shown joined by an
                // arrow.
                if (!toGua.equals("static")) {
                    guaName = guaName + " --> " + toGua;
                }
                String input = item.input;
                // Input longer than 10 characters is cut to its first 9 plus "...", so a
                // 12-character input shows 9 characters; input of exactly 10 is shown whole. An
                // empty input shows only the question.
                if (input.length() > 0) {
                    String tmp = input;
                    if (input.length() > 10) {
                        tmp = input.substring(0, 9) + "...";
                    }
                    input = item.question + "" + tmp;
                } else {
                    input = item.question;
                }

                questionView.setText(input);
                nameView.setText(guaName);
                dateView.setText("" + item.saveTime);

                return rowView;

            } else {
                return GuaListActivity.createMoreView(GuaListActivity.this);
            }
        }
    }
}
