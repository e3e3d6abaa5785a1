/*
 * Keeps the alarm rows in a local SQLite file through SQLiteOpenHelper, which builds the table in
 * onCreate the first time the database is opened. Every read and write method goes through myDB,
 * so openDB must run before any of them and closeDB after. Until openDB runs, the field is null.
 * Rows are keyed by an ID the caller supplies, not by one the database generates.
 */
package com.ixravik.erzurumolimpiyat.SQLlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelperAlarms extends SQLiteOpenHelper {

    public final static String DBNAME = "erzurumdb.db";
    public final static int VERSION = 1;

    public static final String TABLE_NAME = "alarm";
    public static final String ID = "ID";
    public static final String GUN = "gun";
    public static final String SAAT = "saat";
    public static final String DAKIKA = "dakika";
    public static final String YARISMA = "yarisma";
    /**
     * Null until openDB runs; every query and update method uses it.
     */
    public SQLiteDatabase myDB;

    public DBHelperAlarms(Context context)
    {
        super(context, DBNAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {

        String sqlQuery;
        try{

            // ID INTEGER PRIMARY KEY makes ID the rowid, so each ID can occur only once in the
            // table.
            sqlQuery = "CREATE TABLE " + TABLE_NAME + "(" + ID + " INTEGER PRIMARY KEY," + GUN + " TEXT," +
                    SAAT + " TEXT," + DAKIKA + " TEXT," + YARISMA + " TEXT);";

            db.execSQL(sqlQuery);

        }catch (Exception e) {

            // Only the name of the enclosing method, onCreate, is logged, taken from an anonymous
            // class; the exception itself is not logged.
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName());

        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {


    }

    public void openDB()
    {
        // Creates the file and runs onCreate on first use.
        myDB = this.getWritableDatabase();
    }

    public void closeDB(){
        if (myDB != null && myDB.isOpen())
            myDB.close();
    }

    public long kaydet(int Gid,int Ggun,String Gsaat,String Gdakika,String Gyarisma)
    {

        ContentValues values = new ContentValues();
        values.put(ID,Gid);
        values.put(GUN,Ggun);
        values.put(SAAT,Gsaat);
        values.put(DAKIKA,Gdakika);
        values.put(YARISMA,Gyarisma);

        // insert returns the new row ID, or -1 if the insert fails, for example when Gid already
        // exists.
        return myDB.insert(TABLE_NAME, null,values);
    }

    public long guncelle(int Gid,String Ggun,String Gsaat,String Gdakika,String Gyarisma)
    {

        ContentValues values = new ContentValues();
        values.put(ID,Gid);
        values.put(GUN,Ggun);
        values.put(SAAT,Gsaat);
        values.put(DAKIKA,Gdakika);
        values.put(YARISMA,Gyarisma);

        // Gid is an int, so the clause holds only digits: 5 gives "ID = 5". update returns the
        // count of changed rows, which is 0 when none match.
        String where="ID = "+Gid;

        return myDB.update(TABLE_NAME, values, where, null);
    }

    public long deleteAll(){
        return myDB.delete(TABLE_NAME, null, null);
    }

    public long sil(int Gid)
    {
        String where="ID = "+Gid;

        return myDB.delete(TABLE_NAME, where, null);
    }

    public Cursor getAllRecords()
    {

        String tumKayitlar = " SELECT * FROM "
                +TABLE_NAME;

        // The caller owns the returned cursor and has to close it.
        return myDB.rawQuery(tumKayitlar,null);
    }

    public Cursor getData(String id) {
        String q = "SELECT * FROM " + TABLE_NAME + " WHERE id=?";
        Cursor data = myDB.rawQuery(q, new String[]{String.valueOf(id)});
        // If no row matches, moveToFirst returns false and the caller gets an empty cursor.
        if (data != null) {
            data.moveToFirst();
        }
        return data;
    }

}
