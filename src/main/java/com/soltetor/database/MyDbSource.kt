/*
 * Gives the rest of the app one shared, lazily opened writable handle on the main database, whose
 * file SqliteHelper copies in from the bundled assets when this singleton is constructed. Every
 * data method first calls openDB, so the handle is opened once and then reused by later inserts,
 * updates, deletes, raw queries and statements.
 */
package com.soltetor.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException

import com.soltetor.utils.Logger

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MyDbSource @Inject constructor(@ApplicationContext context: Context){
    /**
     * Holding the application context rather than the injected one keeps this singleton from
     * referencing a shorter-lived context.
     */
    private val ctx: Context = context.applicationContext

    var dbHelper: SqliteHelper? = null
    var db: SQLiteDatabase? = null
    private val DATABASE_PATH =
        if (android.os.Build.VERSION.SDK_INT >= 4.2) ctx.applicationInfo.dataDir + "/databases/" else "/data/data/" + ctx.packageName + "/databases/"

    // MY CONSTRUCTOR
    init {
        // Building the helper copies the database file in if it is absent, so it has to run before
        // openDB. Any failure here is only logged, so construction itself never throws.
        try {
            dbHelper = SqliteHelper(ctx)
            openDB()
        } catch (e: Exception) {
            Logger.e("MyDbSource ERROR is : ------$e")
        }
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
        // Selection arguments are always null, so whereCondition must carry its values inline; a
        // null condition updates every row.
        db!!.update(tabName, cv, whereCondition, null)
    }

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
     * Opens only while no handle is cached. The direct openOrCreateDatabase call is a fallback for
     * a null helper result.
     */
    fun openDB() {
        if (db == null) {
            db = dbHelper!!.writableDatabase
            if (db == null) {
                db =
                    SQLiteDatabase.openOrCreateDatabase(DATABASE_PATH + SqliteHelper.DATABASE_NAME, null)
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
     * The caller owns the returned cursor and must close it.
     */
    fun getQueryResult(strQuery: String): Cursor {
        openDB()
        return db!!.rawQuery(strQuery, null)
    }

    fun getQueryResultCount(strQuery: String): Int {
        var retval = 0
        openDB()
        try {
            val c = db!!.rawQuery(strQuery, null)
            retval = c.use { it.count }
        } catch (e: SQLiteException) {
            Logger.e("getQueryResultCount SQLiteException : $e")
        }
        return retval
    }

    fun executeSQL(strQuery: String) {
        openDB()
        db!!.execSQL(strQuery)
    }
}
