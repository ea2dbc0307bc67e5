/*
 * Keeps user detail rows in one local SQLite table. SQLiteOpenHelper creates the table on first
 * open and rebuilds it when the schema version changes. insertToUser writes a row. getAllDetails
 * reads the first row that matches a username and joins its fields into one delimited string.
 * deleteUser removes every row with that username. insertToUser and deleteUser each open a handle
 * and close it before they return.
 */
package com.ralnelin.clive.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class Sqlite_Helper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "C_Live.db";
    private static final String TABLE_NAME = "Live_details";
    /**
     * "_id" is the autoincrement primary key, while "id" is a separate text column whose value
     * callers supply, so a row carries both.
     */
    private static final String UD_COLUMN_0 = "_id";
    private static final String UD_COLUMN_1 = "id";
    private static final String UD_COLUMN_2 = "Name";
    private static final String UD_COLUMN_3 = "Username";
    private static final String UD_COLUMN_4 = "mobile";
    private static final String UD_COLUMN_5 = "email";
    private static final String UD_COLUMN_6 = "type";
    private static final String UD_COLUMN_7 = "date";

    public Sqlite_Helper(Context context) {
        // The helper gets version 3, and raising this number makes the framework call onUpgrade on
        // an existing database file.
        super(context, DATABASE_NAME, null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE_NAME + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                UD_COLUMN_1 + " Text NOT NULL, " +
                UD_COLUMN_2 + " TEXT NOT NULL, " +
                UD_COLUMN_3 + " TEXT NOT NULL, " +
                UD_COLUMN_4 + " TEXT NOT NULL, " +
                UD_COLUMN_5 + " TEXT NOT NULL, " +
                UD_COLUMN_6 + " TEXT NOT NULL, " +
                UD_COLUMN_7 + " TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // The table is dropped and recreated on any version change, so every stored row is lost;
        // both version arguments are ignored.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public boolean insertToUser(String id, String name, String username, String mobile, String email, String type, String date) throws SQLiteException {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(UD_COLUMN_1, id);
        contentValues.put(UD_COLUMN_2, name);
        contentValues.put(UD_COLUMN_3, username);
        contentValues.put(UD_COLUMN_4, mobile);
        contentValues.put(UD_COLUMN_5, email);
        contentValues.put(UD_COLUMN_6, type);
        contentValues.put(UD_COLUMN_7, date);

        // insert returns -1 on failure rather than throwing, and a null value for any NOT NULL
        // column fails this way; the boolean result reports it.
        long result = db.insert(TABLE_NAME, null, contentValues);
        db.close();

        return result != -1;
    }

    public String getAllDetails(String username) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME,
                null,
                UD_COLUMN_3 + "=?",
                new String[]{username},
                null,
                null,
                null);

        // When no row matches, the method returns the sentinel "NOT EXIST", which callers must
        // tell apart from a real joined record.
        if (cursor.getCount() < 1) {
            cursor.close();
            return "NOT EXIST";
        }

        // Only the first matching row is read, and the query sets no order, so if several rows
        // share a username which one is returned is not fixed.
        cursor.moveToFirst();
        String user_id = cursor.getString(cursor.getColumnIndex(UD_COLUMN_1));
        String name = cursor.getString(cursor.getColumnIndex(UD_COLUMN_2));
        String user_name = cursor.getString(cursor.getColumnIndex(UD_COLUMN_3));
        String mobile = cursor.getString(cursor.getColumnIndex(UD_COLUMN_4));
        String email = cursor.getString(cursor.getColumnIndex(UD_COLUMN_5));
        String type = cursor.getString(cursor.getColumnIndex(UD_COLUMN_6));
        String date = cursor.getString(cursor.getColumnIndex(UD_COLUMN_7));

        cursor.close();
        sqLiteDatabase.close();

        return user_id + "@!#" + name + "@!#" + user_name + "@!#" + mobile + "@!#" + email + "@!#" + type + "@!#" + date;
    }

    public void deleteUser(String username) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // The username is passed as a bound argument, and every row with that Username is removed.
        sqLiteDatabase.delete(TABLE_NAME, UD_COLUMN_3 + "= ?", new String[]{username});
        sqLiteDatabase.close();
    }

}
