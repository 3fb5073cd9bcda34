/*
 * Process-wide wrapper around the asset database, and callers must call open() before any query.
 * Two single-row tables each hold a counter in column 1 and a "0"/"1" flag in column 2:
 * UserFeedBack decides when a feedback prompt is due and UserAdd when an ad prompt is due. The
 * other methods read the Category and stories tables and add rows to stories. The counter, insert
 * and max-id methods swallow every exception, so a failure there gives no change or a return of 0.
 */
package com.valrera.latest.valrera_latest;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseAccess {


    private SQLiteOpenHelper openHelper;
    private SQLiteDatabase database;
    /**
     * Created by the first getInstance call; a later call returns the same object and ignores the
     * context it is given.
     */
    private static DatabaseAccess instance;


    private DatabaseAccess(Context context){

        this.openHelper = new Database(context);

    }
    public static DatabaseAccess getInstance(Context context){
        if (instance == null){

            instance = new DatabaseAccess(context);

        }
        return instance;
    }

    /**
     * Must run before any query, because every query method goes through the database field that
     * this sets.
     */
    public void open(){

        this.database = openHelper.getWritableDatabase();
    }

    public void close(){

        if (database !=null){

            this.database.close();
        }
    }

    /**
     * Adds one to UserFeedBack's counter, but only while its flag (column 2) is still "0". Columns
     * are read by position, so this depends on the table's column order.
     */
    public void CheckUserFeedBack()
    {

        try {
            Cursor cursor = database.rawQuery("select * from UserFeedBack", null);
            if(cursor != null && cursor.getCount()!=0) {

                if (cursor.moveToFirst()) {

                    if(cursor.getString(2).equals("0")) {

                        int Count = Integer.parseInt(cursor.getString(1));
                        int NewCount = Count + 1;
                        ContentValues cv = new ContentValues();
                        cv.put("CountNo", NewCount);
                        // An empty where clause updates every row, which here is the single
                        // counter row.
                        database.update("UserFeedBack", cv, "", null);
                    }
                }
            }
            cursor.close();
        }
        catch (Exception ex)
        {

        }

    }

    /**
     * Returns 1 only when the flag is "0" and the counter is above 3 (4 gives 1, 3 gives 0); an
     * empty table or an error gives 0.
     */
    public int CheckUserFeedBackPopUpshow()
    {
        int ret = 0;
        try {
            Cursor cursor = database.rawQuery("select * from UserFeedBack", null);
            if(cursor != null && cursor.getCount()!=0) {

                if (cursor.moveToFirst()) {

                    if(cursor.getString(2).equals("0")) {
                        int Count = Integer.parseInt(cursor.getString(1));
                        if (Count > 3)
                            ret = 1;
                        else
                            ret = 0;
                    }
                    else
                        ret = 0;
                }
                cursor.close();
            }
            else
            {
                cursor.close();
                ret=0;
            }
        }
        catch (Exception ex)
        {

        }

        return  ret;
    }

    /**
     * Sets IsFeedBack to "1", and after that CheckUserFeedBack stops counting and
     * CheckUserFeedBackPopUpshow returns 0.
     */
    public void UpdateToIsReviewDone()
    {
        try {
            Cursor cursor = database.rawQuery("select * from UserFeedBack", null);
            if(cursor != null && cursor.getCount()!=0) {

                if (cursor.moveToFirst()) {
                    ContentValues cv = new ContentValues();
                    cv.put("IsFeedBack", "1");
                    database.update("UserFeedBack", cv, "", null);
                }
            }
            cursor.close();
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Resets UserFeedBack's counter to 0 and leaves its flag as it is.
     */
    public void UpdateToCountZero()
    {
        try {
            Cursor cursor = database.rawQuery("select * from UserFeedBack", null);
            if(cursor != null && cursor.getCount()!=0) {

                if (cursor.moveToFirst()) {
                    ContentValues cv = new ContentValues();
                    cv.put("CountNo", "0");
                    database.update("UserFeedBack", cv, "", null);
                }
            }
            cursor.close();
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Same counting rule as CheckUserFeedBack, applied to the UserAdd row.
     */
    public void CheckUserAddShow()
    {
        try {
            Cursor cursor = database.rawQuery("select * from UserAdd", null);
            if(cursor != null && cursor.getCount()!=0) {

                if (cursor.moveToFirst()) {

                    if(cursor.getString(2).equals("0")) {

                        int Count = Integer.parseInt(cursor.getString(1));
                        int NewCount = Count + 1;
                        ContentValues cv = new ContentValues();
                        cv.put("CountNo", NewCount);
                        database.update("UserAdd", cv, "", null);
                    }
                }
            }
            cursor.close();
        }
        catch (Exception ex)
        {

        }

    }

    /**
     * Returns 1 when the UserAdd flag is "0" and the counter is at least 2, so 2 gives 1 and 1
     * gives 0.
     */
    public int CheckUserAddPopUpshow()
    {
        int ret = 0;
        try {
            Cursor cursor = database.rawQuery("select * from UserAdd", null);
            if(cursor != null && cursor.getCount()!=0) {

                if (cursor.moveToFirst()) {

                    if(cursor.getString(2).equals("0")) {
                        int Count = Integer.parseInt(cursor.getString(1));
                        if (Count >= 2)
                            ret = 1;
                        else
                            ret = 0;
                    }
                    else
                        ret = 0;
                }
                cursor.close();
            }
            else
            {
                cursor.close();
                ret=0;
            }
        }
        catch (Exception ex)
        {

        }

        return  ret;
    }

    public void UpdateToCountZero_IsAdd()
    {
        try {
            Cursor cursor = database.rawQuery("select * from UserAdd", null);
            if(cursor != null && cursor.getCount()!=0) {

                if (cursor.moveToFirst()) {
                    ContentValues cv = new ContentValues();
                    cv.put("CountNo", "0");
                    database.update("UserAdd", cv, "", null);
                }
            }
            cursor.close();
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * The argument is bound as the Ishindi value and the rows are ordered by sorting; the caller
     * must close the cursor it gets back.
     */
    public Cursor getCategory(String IsHindi){
        Cursor cursor = database.rawQuery("select * from Category where Ishindi = ? order by sorting ",new String[]{IsHindi});
        return cursor;
    }
    /**
     * Id 0 returns every story with no ordering, and 100 returns only stories with cat_id 100. Any
     * other id returns that category newest first by _id.
     */
    public Cursor getSubCategory(int Id){
        Cursor cursor;
        if(Id ==0)
            cursor = database.rawQuery("select * from stories",null);
        else
        {
            if(Id == 100)
                cursor = database.rawQuery("select * from stories where cat_id  = 100",null);
            else
                cursor = database.rawQuery("select * from stories where cat_id  = "+Id +" order by _id DESC " ,null);
        }

        return cursor;
    }

    /**
     * Adds the category name as column "cat" through a subquery on CatId next to the story row
     * whose _id matches.
     */
    public Cursor getMessage(int Id, int CatId){
        Cursor cursor = database.rawQuery("select *,(select category  from category where _id = "+CatId+" ) as cat from stories where _id= "+Id+"  ",null);
        return cursor;
    }



    /**
     * New rows get IsNew "1". GetNewGroupActivity passes the group link as full_story and the
     * group name as story_title.
     */
    public void insertNewStory(int cat_id,String full_story,String story_title)
    {
        try {
            ContentValues cv = new ContentValues();
            cv.put("cat_id",cat_id);
            cv.put("full_story",full_story);
            cv.put("story_title",story_title);
            cv.put("IsNew","1" );
            database.insert("stories",null,cv);
        } catch (Exception ex) {
        }
    }

    /**
     * Returns the highest _id, or 0 for an empty table.
     */
    public int GetMaxStoryId() {
        int ret =0;
        try {
            // Column 0 of the newest row is parsed as the id, and any failure leaves the return
            // value at 0.
            Cursor cursor = database.rawQuery("SELECT * FROM stories ORDER BY _id DESC LIMIT 1", null);
            if (cursor != null && cursor.getCount() != 0) {

                if (cursor.moveToFirst()) {
                    ret = Integer.parseInt(cursor.getString(0));

                }
            }
            cursor.close();
        }
        catch (Exception ex)
        {
        }
        return ret;
    }



}
