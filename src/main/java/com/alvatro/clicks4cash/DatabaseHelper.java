/*
 * Keeps the app's local SQLite state in three tables: the signed-up user with a running click
 * count and invite code, one row per offer with a 0/1 clicked flag, and a keyless counter table,
 * chekclick. Each data method opens the database itself through getWritableDatabase or
 * getReadableDatabase. The query methods return open Cursors, which the caller must close.
 */
package com.alvatro.clicks4cash;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context){
        // Version 1: raising this number makes SQLiteOpenHelper call onUpgrade, which throws away
        // all stored rows.
        super(context, "click4cash.db", null, 1);
        //context:this appli
        //name databas
        //cusor factory null mean defult : cursor for make qurry
        // version for access and update the database
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id and idoffer are UNIQUE, so inserting an existing value fails. insert() then returns
        // -1 instead of throwing, and the first row stays.
        db.execSQL("create table user(id INTEGER unique,Email Text,clicks INTEGER,code Text)");
        db.execSQL("create table Offer(idoffer INTEGER unique,click INTEGER)");
        // chekclick has no key: each addCheckClick adds another row, and both update methods
        // change every row.
        db.execSQL("create table chekclick(clicks INTEGER)");
    }



    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The tables are dropped first because onCreate's CREATE TABLE statements have no IF NOT
        // EXISTS and would fail on tables that still exist.
        db.execSQL("drop table if exists user");
        db.execSQL("drop table if exists Offer");
        db.execSQL("drop table if exists chekclick");
        onCreate(db);
    }

    public void addUser(int id,String email,int clicks,String code)
    {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("Email", email);
        values.put("clicks", clicks);
        values.put("code",code);
        SQLiteDatabase db = this.getWritableDatabase();
        // Inserting Row
        db.insert("user", null, values);
    }
    public void setOfferClicked(int id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // This changes a row only if addOffer stored this id; an unknown id matches nothing.
        db.execSQL("update Offer set click=1 where idoffer=?",new String[]{String.valueOf(id)});
    }
    public Cursor getOfferClick(int id) {
        String columns[] = {"idoffer", "click"};
        // Gives at most one row, since idoffer is unique. Column order is idoffer, click, so
        // getInt(1) reads the flag.
        return this.getReadableDatabase().query("Offer", columns, "idoffer=?", new String[]{String.valueOf(id)}, null, null, null);
    }

    public Cursor getUser(){
        // Callers read by index: 0 is id, 1 Email, 2 clicks, 3 code.
        String col[]={"id","Email","clicks","code"};
        SQLiteDatabase db=this.getReadableDatabase();
        return db.query("user",col,null,null,null,null,null);
    }
    public void increaseUserClicks()
    {

        SQLiteDatabase db = this.getWritableDatabase();
        // There is no WHERE clause, so every user row is incremented.
        db.execSQL("update user set clicks=clicks+1");
    }
    /**
     * This runs for each listed offer on every home load. A repeated id fails the UNIQUE insert
     * and keeps the old row with its click flag.
     */
    public void addOffer(int idoffer){
        try{
            ContentValues values = new ContentValues();
            values.put("idoffer", idoffer);
            values.put("click",0);
            SQLiteDatabase db = this.getWritableDatabase();
            // Inserting Row
            db.insert("Offer", null, values);
        }catch (Exception e){

        }

    }
    public Cursor getOffers() {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        return sqLiteDatabase.rawQuery("select * from  Offer ", null);
    }

    public void addCheckClick(){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("clicks",0);
        db.insert("chekclick",null,values);
    }
    public void increaseCheckClicks(){
        SQLiteDatabase db=this.getWritableDatabase();
        db.execSQL("update chekclick set clicks=clicks+1");
    }
    public void updateUserClicks(int clicks){
        SQLiteDatabase db=this.getWritableDatabase();
        // Overwrites the click count of every user row with the given value.
        db.execSQL("update user set clicks=?",new String[]{String.valueOf(clicks)});
    }

    public Cursor getCheckClicks() {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        return sqLiteDatabase.rawQuery("select * from  chekclick ", null);
    }
    public void resetCheckClicks(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("update chekclick set clicks=0");
    }
}
