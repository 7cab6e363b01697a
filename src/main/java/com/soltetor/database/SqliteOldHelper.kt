/*
 * Makes sure a prebuilt SQLite database shipped in the app's assets exists in the app's databases
 * directory, copying it there when it is missing. Construction sets the target directory, then
 * checks for the file by opening it, and copies the asset only if that open fails. The open also
 * stamps the file with version 2, the same version given to SQLiteOpenHelper. Afterwards,
 * checkAndPerformDatabaseOperations adds a column that older copies lack, and the schema-change
 * helpers log errors rather than throw them.
 */
package com.soltetor.database

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper

import com.soltetor.utils.Logger

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

class SqliteOldHelper(var mcontext: Context, val DATABASE_NAME: String) : SQLiteOpenHelper(mcontext, DATABASE_NAME, null, 2) {
    private val DATABASE_PATH: String

    init {
        DATABASE_PATH = if (android.os.Build.VERSION.SDK_INT >= 4.2) {
            mcontext.applicationInfo.dataDir + "/databases/"
        } else {
            "/data/data/" + mcontext.packageName + "/databases/"
        }
        // DATABASE_PATH must be assigned before this call, because copyDataBase builds its output
        // path from it.
        createDB()
    }

    override fun onCreate(db: SQLiteDatabase) {
        Logger.e("onCreate : $db")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Logger.e("onUpgrade : $oldVersion : $newVersion")
    }

    override fun onOpen(db: SQLiteDatabase) {
        // With write-ahead logging off, changes go straight into the main database file instead of
        // a separate -wal file.
        db.disableWriteAheadLogging()
        super.onOpen(db)
    }
    /**
     * this method will create database if not found create it first then will
     * copy it from asset folder
     */
    private fun createDB() {
        if (!DbExists()) { // check if not created then create
            // Opening the writable database first makes SQLiteOpenHelper create the databases
            // directory and an empty file, so the FileOutputStream has a directory to write into;
            // the copy then overwrites that file.
            this.writableDatabase
            copyDataBase() // copy database from Asset to database folder
            Logger.e("NEW DATABASE COPIED")
        } else
            Logger.e("Database Exist")
    }

    //check Database either exist or not
    private fun DbExists(): Boolean {
        var db: SQLiteDatabase? = null
        try {
            var DBFileName = ""
            DBFileName = if (android.os.Build.VERSION.SDK_INT >= 4.2) {
                mcontext.applicationInfo.dataDir + "/databases/" + DATABASE_NAME //for higher version of android
            } else {
                "/data/data/" + mcontext.packageName + "/databases/" + DATABASE_NAME // for lower version of android
            }
            val f = File(DBFileName)
            if (!f.exists())
                return false // no need to check furthur
            // The file counts as existing only if it opens; an unreadable file throws here, leaves
            // db null and yields false.
            db = SQLiteDatabase.openDatabase(DBFileName, null, SQLiteDatabase.OPEN_READWRITE)
            db.setLocale(Locale.getDefault())
            db.setLockingEnabled(true)
            // Writing version 2 matches the helper's version, so SQLiteOpenHelper treats the file
            // as neither new nor outdated.
            db.version = 2
        } catch (e: Exception) {
            Logger.e("Database Not Found")
        }

        // db is non-null whenever the open succeeded, even if a later step threw, so that case
        // still returns true.
        db?.close() // to make sure database is not locked
        return if (db != null) true else false // return db exist or not
    }

    private fun copyDataBase() {
        val outFileName = DATABASE_PATH + DATABASE_NAME
        try {
            mcontext.assets.open(DATABASE_NAME).use { myInput ->
            FileOutputStream(outFileName).use { myOutput ->
            val buffer = ByteArray(2048)
            var length: Int
            // Copies in 2048-byte chunks until read reports no more data; for example, a 5000-byte
            // asset is written as 2048, 2048 and 904 bytes.
            while (true) {
                length = myInput.read(buffer)
                if (length <= 0) {
                    break
                }
                myOutput.write(buffer, 0, length)
            }
            myOutput.flush()
            } }
            Logger.e("Database copied")
        } catch (e: IOException) {
            Logger.e("not copied$e")
        }

    }


    /**
     * Adds the last read page column to the title/PDF relation table if an older database lacks it.
     */

    fun checkAndPerformDatabaseOperations() {
        Logger.e("checkAndPerformDatabaseOperations start")
        Logger.e("Check Column : " + isColumnExist(DBTable.TBL_TITLE_PDF_RELATION, DBTable.COL_TITLE_PDF_RELATION_LAST_READ_PAGE))
        // isColumnExist runs a second query here, this time to make the decision.
        if (!isColumnExist(DBTable.TBL_TITLE_PDF_RELATION, DBTable.COL_TITLE_PDF_RELATION_LAST_READ_PAGE)){
            addColumnForIntValue(DBTable.TBL_TITLE_PDF_RELATION, DBTable.COL_TITLE_PDF_RELATION_LAST_READ_PAGE, 0)
        }
    }

    /**
     * this method will tell us either column is exist or not
     *
     * @param table
     * @param columnToCheck
     * @return true if the column exists, false otherwise or if the query fails
     */
    private fun isColumnExist(table: String, columnToCheck: String): Boolean {
        var cursor: Cursor? = null
        val database = this.readableDatabase
        return try {
            // LIMIT 0 returns no rows, but the cursor still carries the table's column names, so
            // getColumnIndex gives -1 only when the column is absent.
            cursor = database.rawQuery("SELECT * FROM $table LIMIT 0", null)

            (cursor.getColumnIndex(columnToCheck) != -1)
        } catch (sle: SQLiteException) {
            // A failing query, for instance on a missing table, is reported as the column not
            // existing.
            false
        } finally {
            cursor?.close()
        }

    }

    private fun addColumnForIntValue(tableName: String, columnName: String, intValue: Int) {
        val database = writableDatabase
        try {
            // Existing rows receive intValue as their value for the new column.
            database.execSQL("ALTER TABLE $tableName ADD COLUMN $columnName INTEGER DEFAULT $intValue")
        } catch (e: Exception) {
            Logger.e("isColumnExist: " +e.message)
        }
    }

    private fun addColumnForStringValue(tableName: String, columnName: String) {
        val database = writableDatabase
        try {
            database.execSQL("ALTER TABLE $tableName ADD COLUMN $columnName TEXT")
        } catch (e: Exception) {
            Logger.e("isColumnExist: " +e.message)
        }
    }

    private fun addColumnForBoolValue(tableName: String, columnName: String, boolValue: Int) {
        val database = writableDatabase
        try {
            // SQLite can add a NOT NULL column only when it has a non-null default, so existing
            // rows take boolValue.
            database.execSQL("ALTER TABLE $tableName ADD COLUMN $columnName BOOL NOT NULL DEFAULT $boolValue")
        } catch (e: Exception) {
            Logger.e("isColumnExist: "+e.message)
        }
    }

    private fun addColumnForDateTimeValue(tableName: String, columnName: String) {
        val database = writableDatabase
        try {
            database.execSQL("ALTER TABLE $tableName ADD COLUMN $columnName DATETIME")
        } catch (e: Exception) {
            Logger.e("isColumnExist: "+e.message)
        }
    }
}
