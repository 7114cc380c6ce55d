/*
 * Opens the SQLite file account.db at schema version 1 and defines the four tables that AccountDao
 * reads and writes.
 */
package com.ellarex.jimoyue.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AccountDbHelper extends SQLiteOpenHelper {
    public AccountDbHelper(Context context) {
        super(context, "account.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; each table keys on its first column,
        // which is what replace in AccountDao conflicts on.
        db.execSQL("create table tab_account (hxid text primary key,hxName text,lastMsg text,hxIcon text,account text,msgNum integer,msgTime text,extendType integer,isRead text);");
        db.execSQL("create table tab_pic (giftId text primary key,giftName text,price text,giftUrl text);");
        db.execSQL("create table tab_qa (msgId text primary key,userId text,flag integer);");
        db.execSQL("create table tab_pwd (account text primary key,pwd text);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
