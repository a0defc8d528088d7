package com.alvatro.clicks4cash;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQlopenhiper extends SQLiteOpenHelper {
    public SQlopenhiper(Context context){
        super(context, "click4cash.db", null, 1);
        //context:this appli
        //name databas
        //cusor factory null mean defult : cursor for make qurry
        // version for access and update the database
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table user(id INTEGER unique,Email Text,clicks INTEGER,code Text)");
        db.execSQL("create table Offer(idoffer INTEGER unique,click INTEGER)");
        db.execSQL("create table chekclick(clicks INTEGER)");
    }



    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("drop table if exists user");
        db.execSQL("drop table if exists Offer");
        db.execSQL("drop table if exists chekclick");
        onCreate(db);
    }

    public void fun1(int a,String b,int cc,String d)
    {
        ContentValues values = new ContentValues();
        values.put("id", a);
        values.put("Email", b);
        values.put("clicks", cc);
        values.put("code",d);
        SQLiteDatabase db = this.getWritableDatabase();
        // Inserting Row
        db.insert("user", null, values);
    }
    public void funclickoffer(int id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("update Offer set click=1 where idoffer=?",new String[]{String.valueOf(id)});
    }
    public Cursor getofferclick(int id) {
        String columns[] = {"idoffer", "click"};
        Cursor c1 = this.getReadableDatabase().query("Offer", columns, "idoffer=?", new String[]{String.valueOf(id)}, null, null, null);

        return c1;
    }

    public Cursor fun2(){
        String col[]={"id","Email","clicks","code"};
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor c=db.query("user",col,null,null,null,null,null);
        return c;
    }
    public void fun3()
    {

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("update user set clicks=clicks+1");
    }
    public void funAddoffer(int a){
        try{
            ContentValues values = new ContentValues();
            values.put("idoffer", a);
            values.put("click",0);
            SQLiteDatabase db = this.getWritableDatabase();
            // Inserting Row
            db.insert("Offer", null, values);
        }catch (Exception e){

        }

    }
    public Cursor getoofer() {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor c = sqLiteDatabase.rawQuery("select * from  Offer ", null);
        return c;
    }

    public void funclick(){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("clicks",0);
        db.insert("chekclick",null,values);
    }
    public void increase(){
        SQLiteDatabase db=this.getWritableDatabase();
        db.execSQL("update chekclick set clicks=clicks+1");
    }
    public void updateu(int clicks){
        SQLiteDatabase db=this.getWritableDatabase();
        db.execSQL("update user set clicks=?",new String[]{String.valueOf(clicks)});
    }

    public Cursor getcheckcliks() {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor c = sqLiteDatabase.rawQuery("select * from  chekclick ", null);
        return c;
    }
    public void decrease(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("update chekclick set clicks=0");
    }
}
