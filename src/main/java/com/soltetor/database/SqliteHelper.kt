/*
 * Supplies the app's main database file. On construction it checks for the file under the app's
 * databases directory; if it is missing, SQLiteOpenHelper creates an empty database, which is then
 * overwritten with the copy bundled in assets under the same name. onCreate and onUpgrade only
 * log, so the schema always comes from the asset, and onOpen turns off write-ahead logging.
 * exportDatabase copies the file to external storage, and the private column helpers inspect or
 * extend tables with ALTER TABLE.
 */
package com.soltetor.database

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import android.os.Environment

import com.soltetor.utils.Logger

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

class SqliteHelper : SQLiteOpenHelper {

    companion object {
        const val DATABASE_NAME = "ba_alwi_v4_0.sqlite"
        private const val Version = 2
    }

    var mcontext: Context
    private val DATABASE_PATH: String
    /**
     * Set only by createDB during construction. hasNewDbCopied exposes it so callers can tell that
     * this run started from the asset copy.
     */
    private var isNewDbCopied = false

    constructor(mcontext: Context) : super(
        mcontext,
        DATABASE_NAME,
        null,
        Version
    ) {
        this.mcontext = mcontext
        DATABASE_PATH = if (android.os.Build.VERSION.SDK_INT >= 4.2) mcontext.applicationInfo.dataDir + "/databases/" else "/data/data/" + mcontext.packageName + "/databases/"
        // Runs at the end of the constructor, because copyDataBase needs DATABASE_PATH to be set
        // first.
        createDB()
    }


    override fun onCreate(db: SQLiteDatabase) {
        Logger.e("onCreate : $db")

    }


    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Logger.e("onUpgrade : $oldVersion : $newVersion")

    }

    override fun onOpen(db: SQLiteDatabase?) {
        // With WAL off, committed data lives in the main file rather than in a separate -wal file,
        // so a plain file copy such as copyFile sees it.
        db!!.disableWriteAheadLogging()
        super.onOpen(db)
    }


    fun createDB() {
        if (!DbExists()) {
            // Touching writableDatabase first creates the databases directory and an empty file,
            // so the FileOutputStream in copyDataBase has a directory to write into.
            writableDatabase
            close()
            copyDataBase()
            isNewDbCopied = true
            Logger.e("NEW DATABASE COPIED")
        } else {
            Logger.e("Database Exist")
        }
    }

    fun hasNewDbCopied(): Boolean = isNewDbCopied

    private fun DbExists(): Boolean {
        var db: SQLiteDatabase? = null
        try {
            val myPath = if (android.os.Build.VERSION.SDK_INT >= 4.2) {
                mcontext.applicationInfo.dataDir + "/databases/$DATABASE_NAME"
            } else {
                "/data/data/" + mcontext.packageName + "/databases/" + DATABASE_NAME
            }
            val checkDB = File(myPath)
            // A missing file leaves db null, so the result is false and the asset gets copied.
            if (checkDB.exists()) {
                db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE)
                db.setLocale(Locale.getDefault())
                db.setLockingEnabled(true)
                // Stamping the helper's version onto an existing file means a later open through
                // the helper does not call onUpgrade for it.
                db.version = Version
            }
        } catch (e: Exception) {
            Logger.e("Database Not Found")
        }
        // The reference survives close, so any file that opened read-write counts as existing; an
        // open failure is caught and counts as missing.
        db?.close()
        return db != null
    }

    private fun copyDataBase() {

        val outFileName = DATABASE_PATH + DATABASE_NAME

        //Open your local db as the input stream
        try {
            mcontext.assets.open(DATABASE_NAME).use { myInput ->
            FileOutputStream(outFileName).use { myOutput ->
            val buffer = ByteArray(2048)
            var length: Int

            // read returns -1 at the end of the stream, so the > 0 test stops the loop. Each pass
            // writes only the bytes actually read: a final 500-byte read writes 500, not 2048.
            while (myInput.read(buffer).also { length = it } > 0) {
                myOutput.write(buffer, 0, length)
            }
            myOutput.flush()
            } }
            Logger.e("Database copied")
        } catch (e: IOException) {
            Logger.e("not copied$e")
            mcontext.deleteDatabase(DATABASE_NAME)
            throw e
        }

    }

    fun exportDatabase() {
        val f = File(
            Environment.getDataDirectory()
                .toString() + "/data/" + mcontext.packageName + "/databases/" + DATABASE_NAME
        )
        val direct = File(
            Environment.getExternalStorageDirectory().toString() + "/Ringtones",
            ""
        )
        if (!direct.exists()) {
            direct.mkdirs()
        }
        // The copy keeps the database's file name inside the target directory. createNewFile
        // leaves an existing file in place, and copyFile then overwrites its content.
        val file = File(direct, f.getName())
        try {
            file.createNewFile()
            copyFile(f, file)
        } catch (e: IOException) {
           Logger.e(e.message.toString())
        }
    }

    @Throws(IOException::class)
    fun copyFile(src: File, dst: File) {
        val inChannel = FileInputStream(src).channel
        val outChannel = try { FileOutputStream(dst).channel } catch (e: IOException) { inChannel.close(); throw e }
        try {
            // Copies the whole source length in one channel transfer starting at offset 0. The
            // finally block closes both channels even if the transfer throws.
            inChannel.transferTo(0, inChannel.size(), outChannel)
        } finally {
            inChannel?.close()
            if (outChannel != null) outChannel.close()
        }
    }


    /* Manage DB schema changes */
    private fun isColumnExist(table: String, columnToCheck: String?): Boolean {
        var cursor: Cursor? = null
        // Returns true only when the table exists and has the column; the cursor is closed on
        // every path.
        val database = this.readableDatabase
        try {
            // Query no rows, only the column layout
            cursor = database
                .rawQuery("SELECT * FROM $table LIMIT 0", null)

            // getColumnIndex() gives us the index (0 to ...) of the column - otherwise we get a -1
            if (cursor.getColumnIndex(columnToCheck) != -1) return true else return false
        } catch (e: SQLiteException) {
            // Something went wrong. Missing the database? The table?
            return false
        } finally {
            if (cursor != null) cursor.close()
        }
    }

    private fun addColumnForIntValue(tableName: String, columnName: String, defaultValue: Int) {
        val database = this.writableDatabase
        try {
            // Existing rows take defaultValue for the new column; a failure such as a duplicate
            // column is only logged.
            database.execSQL("ALTER TABLE $tableName ADD COLUMN $columnName INTEGER DEFAULT $defaultValue")
        } catch (e: Exception) {
            Logger.e("isColumnExist: " + e.message)
        } finally {
        }
    }

    private fun addColumnForStringValue(tableName: String, columnName: String) {
        val database = this.writableDatabase
        try {
            database.execSQL("ALTER TABLE $tableName ADD COLUMN $columnName TEXT")
        } catch (e: Exception) {
            Logger.e("isColumnExist: " + e.message)
        } finally {
        }
    }

    private fun addColumnForBoolValue(tableName: String, columnName: String, defaultValue: Int) {
        val database = this.writableDatabase
        try {
            // NOT NULL is accepted here only because a DEFAULT is given, which SQLite requires
            // when adding such a column to a table that has rows.
            database.execSQL("ALTER TABLE $tableName ADD COLUMN $columnName BOOL NOT NULL DEFAULT $defaultValue")
        } catch (e: Exception) {
            Logger.e("isColumnExist: " + e.message)
        } finally {
        }
    }

    private fun addColumnForDateTimeValue(tableName: String, columnName: String) {
        val database = this.writableDatabase
        try {
            database.execSQL("ALTER TABLE $tableName ADD COLUMN $columnName DATETIME")
        } catch (e: Exception) {
            Logger.e("isColumnExist: " + e.message)
        } finally {
        }
    }
}
