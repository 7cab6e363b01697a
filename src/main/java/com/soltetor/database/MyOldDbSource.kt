/*
 * Opens a second, named SQLite database through SqliteOldHelper and reads from it the rows to be
 * carried into the main database: title ids flagged as new, bookmarks and downloaded audio
 * relations. Each reader runs a query built by DBQuery through getQueryResult, maps every row with
 * DBValueManager or a first-column read, closes the cursor, and logs and returns whatever it has
 * gathered if anything throws. The remaining methods mirror MyDbSource: each calls openDB first,
 * so the cached db handle is opened once and then reused.
 */
package com.soltetor.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException

import com.soltetor.database.dataObject.DBAudioRelationObject
import com.soltetor.database.dataObject.DBTitlePdfRelationObject
import com.soltetor.utils.Logger

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.ArrayList

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MyOldDbSource @Inject constructor(@ApplicationContext context: Context,val databaseName: String){
    private val ctx: Context = context.applicationContext

    var dbHelper: SqliteOldHelper? = null
    var db: SQLiteDatabase? = null
    private val DATABASE_PATH =
        if (android.os.Build.VERSION.SDK_INT >= 4.2) ctx.applicationInfo.dataDir + "/databases/" else "/data/data/" + ctx.packageName + "/databases/"

    // MY CONSTRUCTOR
    init {
        try {
            // Failures here are only logged rather than rethrown, so construction itself never
            // throws.
            dbHelper = SqliteOldHelper(ctx, databaseName)
            openDB()
        } catch (e: Exception) {
            Logger.e("MyDbSource ERROR is : ------$e")
        }
    }


    // =============   COPY OLD DATABASE TO NEW DATABASE ================= //

    fun getTitleIdsWhoseNewTitleFlagIsOne(): ArrayList<Int> {
        var detailSortArray = arrayListOf<Int>()
        try {
            // Only column 0 of each row is read, so the query's first column must be the title id.
            val c = getQueryResult(DBQuery.strQueryNewTitlesDataForCopy())
            if (c.count > 0) {
                // moveToNext starts before the first row, so the loop visits every row; with a
                // count of 0 the list stays empty.
                while (c.moveToNext()) {
                    detailSortArray.add(c.getInt(0))
                }
            }
            c.close()
        } catch (e: Exception) {
            // An exception mid-loop returns the rows gathered before it, not an empty list.
            Logger.e("getTitleIdsWhoseNewTitleFlagIsOne Error : $e")
        }

        return detailSortArray
    }

    fun getBookmarks(): ArrayList<DBTitlePdfRelationObject> {
        var detailSortArray = arrayListOf<DBTitlePdfRelationObject>()
        try {
            val c = getQueryResult(DBQuery.strQueryBookmarkedDataForCopy())
            if (c.count > 0) {
                while (c.moveToNext()) {
                    detailSortArray.add(DBValueManager.getBookmarkSortObjectFromCursor(c))
                }
            }
            c.close()
        } catch (e: Exception) {
            Logger.e("getBookmarks Error : $e")
        }

        return detailSortArray
    }

    fun getDownloadedAudioRelation(): ArrayList<DBAudioRelationObject> {
        var detailSortArray = arrayListOf<DBAudioRelationObject>()
        try {
            val c = getQueryResult(DBQuery.strQueryDownloadedDataForCopy())
            if (c.count > 0) {
                while (c.moveToNext()) {
                    detailSortArray.add(DBValueManager.getAudioRelationObjectFromCursor(c))
                }
            }
            c.close()
        } catch (e: Exception) {
            Logger.e("getDownloadedAudioRelation Error : $e")
        }

        return detailSortArray
    }






    fun insert(tabName: String?, colName: String?, cv: ContentValues?) {
        openDB()
        db!!.insert(tabName, colName, cv)
    }

    fun insertOrThrow(tabName: String?, colName: String?, cv: ContentValues?) {
        openDB()
        db!!.insertOrThrow(tabName, colName, cv)
    }

    fun insertWithOnConflict(tabName: String?, colName: String?, cv: ContentValues?, nConflictType: Int) {
        openDB()
        db!!.insertWithOnConflict(tabName, colName, cv, nConflictType)
    }

    fun update(tabName: String?, cv: ContentValues?, whereCondition: String?) {
        openDB()
        db!!.update(tabName, cv, whereCondition, null)
    }

    /**
     * Unlike the other writes, a SQLiteException from clearing the whole table is logged rather
     * than passed to the caller.
     */
    fun delete(tabName: String?) {
        try {
            openDB()
            db!!.delete(tabName, null, null)
        } catch (e: SQLiteException) {
            Logger.e("delete SQLiteException : $e")
        }
    }

    fun deleteWithWhere(tabName: String?, strWhere: String?) {
        openDB()
        db!!.delete(tabName, strWhere, null)
    }

    /**
     * Opens only once: while db holds a handle, later calls return at once. The
     * openOrCreateDatabase branch covers a null helper result.
     */
    fun openDB() {
        if (db == null) {
            db = dbHelper!!.writableDatabase
            if (db == null) {
                db =
                    SQLiteDatabase.openOrCreateDatabase(DATABASE_PATH + databaseName, null)
            }
        }
    }

    fun closeDB(): Boolean {
        if (db!!.isOpen) {
            db!!.close()
        }
        db = null
        return true
    }

    /**
     * The returned cursor is owned by the caller, which must close it, as the readers above do.
     */
    fun getQueryResult(strQuery: String): Cursor {
        openDB()
        return db!!.rawQuery(strQuery, null)
    }

    /**
     * Returns 0 both for an empty result and when the query raises SQLiteException, so a caller
     * cannot tell the two apart.
     */
    fun getQueryResultCount(strQuery: String): Int {
        var retval = 0
        openDB()
        try {
            val c = db!!.rawQuery(strQuery, null)
            retval = c.count
            c.close()
        } catch (e: SQLiteException) {
        }
        return retval
    }

    fun executeSQL(strQuery: String) {
        openDB()
        db!!.execSQL(strQuery)
    }
}
