/*
 * Keeps two sets of channel ids in a local SQLite database named "dth_db": a cart table and a favs
 * table. Each row holds an autoincrement id and a cid. Callers add, check, list, count and remove
 * entries by cid. Two parallel sets of methods handle the two tables, and both map rows through
 * ChannelSelectStructure.
 */
package com.evdero.dthplan.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evdero.dthplan.model.ChannelSelectStructure;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "dth_db";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // cid has no UNIQUE constraint, so the same channel id can be stored more than once.
        String CREATE_PRODUCT_CART_TABLE = "CREATE TABLE cart(id INTEGER PRIMARY KEY AUTOINCREMENT,cid INTEGER)";
        db.execSQL(CREATE_PRODUCT_CART_TABLE);

        String CREATE_PRODUCT_FAV_TABLE = "CREATE TABLE favs(id INTEGER PRIMARY KEY AUTOINCREMENT,cid INTEGER)";
        db.execSQL(CREATE_PRODUCT_FAV_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops both tables and every stored row, then onCreate recreates them empty.
        db.execSQL("DROP TABLE IF EXISTS cart");
        db.execSQL("DROP TABLE IF EXISTS favs");
        onCreate(db);

    }

    public void insertFav(ChannelSelectStructure chn) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("cid", chn.getCid());
        db.insert("favs", null, values);
        db.close();
    }

    /**
     * Returns true when at least one favs row has a cid equal to id. The argument is a channel id,
     * not the row id.
     */
    public boolean getSingleFav(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("favs", new String[]
                        {"id", "cid"}, "cid=?",
                new String[]{String.valueOf(id)}, null, null, null, null);

        if (cursor != null){
            if (cursor.getCount()<=0){
                cursor.close();
                return false;
            }else {
                cursor.close();
                db.close();
            }
        }
        return true;
    }

    /**
     * Counts by loading every favs row and reading the cursor's row count.
     */
    public int getFavCount(){
        String countQuery = "SELECT  * FROM favs";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count=0;
        if (cursor != null){
            count = cursor.getCount();
            cursor.close();
        }

        return count;
    }

    public List<ChannelSelectStructure> getAllFavs() {
        List<ChannelSelectStructure> contactList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM favs";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Walks the cursor from its last row back to the first, so the list comes out in reverse
        // of the query's row order. An empty table skips the loop and returns an empty list.
        if (cursor.moveToLast()) {
            do {
                ChannelSelectStructure contact = new ChannelSelectStructure();
                contact.setId(cursor.getInt(cursor.getColumnIndex("id")));
                contact.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
                contactList.add(contact);
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        db.close();


        return contactList;
    }

    public void emptyFavs() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from favs");
        db.close();
    }


    /**
     * Removes every favs row with this cid, duplicates included.
     */
    public void deletefav(int chnID) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("favs","cid = ?",new String[] { String.valueOf(chnID) });
        db.close();
    }

    public void insertChannel(ChannelSelectStructure chn) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("cid", chn.getCid());
        db.insert("cart", null, values);
        db.close();
    }

    /**
     * Same check as getSingleFav, but against the cart table.
     */
    public boolean getSingleChannel(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("cart", new String[]
                        {"id", "cid"}, "cid=?",
                new String[]{String.valueOf(id)}, null, null, null, null);

        if (cursor != null){
            if (cursor.getCount()<=0){
                cursor.close();
                return false;
            }
            cursor.close();

        }
        db.close();
        return true;
    }

    /**
     * Builds the list in reverse of the query's row order, the same way as getAllFavs.
     */
    public List<ChannelSelectStructure> getCart() {
        List<ChannelSelectStructure> contactList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM cart";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToLast()) {
            do {
                ChannelSelectStructure contact = new ChannelSelectStructure();
                contact.setId(cursor.getInt(cursor.getColumnIndex("id")));
                contact.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
                contactList.add(contact);
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        db.close();
        return contactList;
    }


    public int getChannelCount(){
        String countQuery = "SELECT  * FROM cart";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count=0;
        if (cursor != null){
            count = cursor.getCount();
            cursor.close();
        }

        return count;
    }


    /**
     * Finds rows by cid and rewrites both id and cid with the values from index. Returns the
     * number of rows changed, which is 0 when no row has that cid.
     */
    public int updateCart(ChannelSelectStructure index) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("id", index.getId());
        values.put("cid", index.getCid());
        return db.update("cart", values, "cid = ?", new String[]{String.valueOf(index.getCid())});
    }

    public void emptyCart() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from cart");
        db.close();
    }


    /**
     * Removes every cart row whose cid equals item.
     */
    public void deleteItem(int item) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("cart","cid = ?",new String[] { String.valueOf(item) });
        db.close();
    }

}
