/*
 * Runs the launch sequence, then opens the next screen. onCreate first starts an asynchronous
 * subscription check. It then migrates user data from an older database file, which blocks until
 * done, and starts SVGZ and HTML processing. Next, init checks stored data, applies the theme and
 * posts a delayed routing step. That step fills objNotification or feedGroupId from notification
 * extras before moveForward reads them. With neither set, the launch URI or a Firebase Dynamic
 * Link chooses what the dashboard receives. dataSource is assigned in init and must exist before
 * any title lookup.
 */
package com.soltetor.ui.splash

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.soltetor.database.DBQuery
import com.soltetor.database.DBValueManager
import com.soltetor.database.MyDbSource
import com.soltetor.database.MyOldDbSource
import com.soltetor.database.SqliteOldHelper
import com.soltetor.database.dataObject.DBAudioRelationObject
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.database.dataObject.DBTitlePdfRelationObject
import com.soltetor.databinding.ActivitySplashBinding
import com.soltetor.preferences.StoreAppData
import com.soltetor.ui.base.BaseActivity
import com.soltetor.ui.dashboard.DashboardActivity
import com.soltetor.ui.welcome.WelcomeActivity
import com.soltetor.ui.welcome.WhatsNewActivity
import com.soltetor.utils.AppConstants
import com.soltetor.utils.Constant
import com.soltetor.utils.Coroutines
import com.soltetor.utils.InAppPurchaseUtils
import com.soltetor.utils.Logger
import com.soltetor.utils.SvgzFileProcessor
import com.soltetor.utils.hide
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import java.io.File
import java.io.Serializable
import kotlinx.coroutines.runBlocking

class SplashActivity : BaseActivity()  {
    /**
     * Assigned first in onCreate, because the billing builder, migration, file processors and
     * every Intent below use it.
     */
    lateinit var act: AppCompatActivity
    private lateinit var binding: ActivitySplashBinding
    /**
     * The title handed to the dashboard as the "objNotification" extra. It can come from a push
     * notification, a local notification or a deep link, and stays null when none supplies one.
     */
    var objNotification: DBPdfDataObject? = null
    /**
     * An empty string means no feed group. It is set only by a type "3" push notification.
     */
    var feedGroupId:String = ""
    /**
     * Assigned in init; getHomeCategory and getPDFObject read it, including from the delayed
     * runnable and the deep-link callbacks.
     */
    private lateinit var dataSource: MyDbSource

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.act = this
        // Only starts a billing connection; its results arrive later and never delay navigation.
        checkSubscription()

        // Runs before init so that migrated flags, bookmarks and downloads are already in the new
        // database when init queries it.
        doMigrationProcess()

        Coroutines.io {
            // Both calls share one block, so copyHTML starts only after processSvgzFiles returns.
            SvgzFileProcessor(act).processSvgzFiles()
            SvgzFileProcessor(act).copyHTML()
        }

        init()
    }

    private fun checkSubscription()
    {
        // The purchase-update listener is empty, so purchase updates delivered to it while
        // connected are ignored. Only the queries below change stored subscription data.
        val billingClient = BillingClient.newBuilder(act)
            .setListener { billingResult, list ->
            }
            .enablePendingPurchases()
            .build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Stays empty unless the product query succeeds. The purchase query is nested
                // inside that success callback, so savePurchaseDetail always receives the fetched
                // product list.
                var list : List<ProductDetails> = listOf()

                if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
                    val queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                            .setProductList(InAppPurchaseUtils.listOfProducts)
                            .build()


                    billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
                        // check billingResult
                        // process returned productDetailsList
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            list = productDetailsList
                            Logger.e("productDetailsList size: ${list.size}")

                            val params = QueryPurchasesParams.newBuilder()
                                .setProductType(BillingClient.ProductType.SUBS)

                            // Response code 0 is BillingResponseCode.OK. Any failure at any of the
                            // three stages leaves previously stored purchase data untouched.
                            billingClient.queryPurchasesAsync(params.build(), PurchasesResponseListener { billingResult, list1 ->
                                if (billingResult.responseCode == 0) {
                                    Logger.e("testOffer : ${list1.size} size")
                                    if (list1.isNotEmpty()) {
                                        // Each active subscription is saved in turn with the same
                                        // product list; two purchases mean two savePurchaseDetail
                                        // calls.
                                        for (i in 0..list1.size - 1) {
                                            Logger.e("testOffer Detail : ${list1.get(i).originalJson}")
                                            savePurchaseDetail(list1.get(i).originalJson,list)
                                        }

                                    } else {
                                        // A successful query returning no subscriptions clears the
                                        // stored purchase detail, so an expired subscription stops
                                        // counting on this launch.
                                        inAppSubscriptionData.removePurchasedDetail()
                                    }

                                }
                            })
                        }
                    }
                }
            }
            // No reconnect is attempted; stored subscription data simply stays as last saved.
            override fun onBillingServiceDisconnected() {

            }
        })
    }

    // Carries new-title flags, bookmarks and downloaded audio over from the first old database found, then deletes it
    private fun doMigrationProcess(){
        // runBlocking keeps onCreate waiting until every read and update below has finished.
        runBlocking {

            var arrTitleId = ArrayList<Int>()
            var arrBookmark = ArrayList<DBTitlePdfRelationObject>()
            var arrDownloadedAudioRelation = ArrayList<DBAudioRelationObject>()

            var dbVersion = ""

            var myDb: MyOldDbSource? = null
            // Versions are tried in array order and the first existing file wins. If the second
            // and third names both exist, only the second is migrated.
            for(i in AppConstants.DatabaseArray.arrDbVersions.indices){
                if(dbExistOrNot(AppConstants.DatabaseArray.arrDbVersions[i])){
                    dbVersion = AppConstants.DatabaseArray.arrDbVersions[i]
                    myDb = MyOldDbSource(act, AppConstants.DatabaseArray.arrDbVersions[i])
                    break
                }
            }
            // With no old file found, nothing happens. Because the found file is deleted below,
            // later launches skip this block.
            if (myDb != null) {
                // Called through ?. so a null helper skips the preparation step.
                myDb.dbHelper?.checkAndPerformDatabaseOperations()

                // All three sets are read into memory before the old file is deleted.
                arrTitleId = myDb.getTitleIdsWhoseNewTitleFlagIsOne()
                arrBookmark = myDb.getBookmarks()
                arrDownloadedAudioRelation = myDb.getDownloadedAudioRelation()

                deleteOldDatabase(dbVersion)
                val myDbSource = MyDbSource(act)

                if (arrTitleId.isNotEmpty()) {
                    // For ids [3, 7] this becomes "... WHERE title_id IN (3,7)". The isNotEmpty
                    // guard avoids an empty IN list.
                    val strQueryUpdateNewTitle = "UPDATE ba_titles SET new_title = 1 WHERE title_id IN (${arrTitleId.joinToString(",") { it.toString() }})"
                    myDbSource.executeSQL(strQueryUpdateNewTitle)
                }

                if (arrBookmark.isNotEmpty()) {
                    // Each old bookmark sets is_bookmark and sort_order on the row matching its
                    // title_id and pdf_id pair. A pair missing from the new database updates
                    // nothing.
                    for (i in arrBookmark.indices) {
                        val isBookmark = arrBookmark[i].isBookmark
                        val nSortOrder = arrBookmark[i].nSortOrder
                        val nTitleId = arrBookmark[i].nTitleId
                        val nPdfId = arrBookmark[i].nPdfId
                        val strQueryUpdateBookmark = "UPDATE ba_title_pdf_relation SET is_bookmark = " + isBookmark + ", sort_order = " + nSortOrder + " WHERE title_id = " + nTitleId + " AND pdf_id = " + nPdfId + ""
                        myDbSource.executeSQL(strQueryUpdateBookmark)
                    }
                }

                if(arrDownloadedAudioRelation.isNotEmpty()){
                    for (i in arrDownloadedAudioRelation.indices) {
                        // The boolean is written as 1 or 0 and the date as a quoted string. The
                        // same values then go to the master audio row, keeping both tables in
                        // agreement.
                        val updateAudioRelation = "UPDATE ba_title_audio_relation SET is_downloaded = " + (if (arrDownloadedAudioRelation[i].isDownloaded) 1 else 0) + ", date_downloaded = '" + arrDownloadedAudioRelation[i].strDownloadedDate + "' WHERE title_id = " + arrDownloadedAudioRelation[i].nTitleId + " AND audio_id = " + arrDownloadedAudioRelation[i].nAudioId + ""
                        myDbSource.executeSQL(updateAudioRelation)

                        val updateAudioMaster = "UPDATE ba_master_audio SET is_downloaded = " + (if (arrDownloadedAudioRelation[i].isDownloaded) 1 else 0) + ", date_downloaded = '" + arrDownloadedAudioRelation[i].strDownloadedDate + "' WHERE id = " + arrDownloadedAudioRelation[i].nAudioId + ""
                        myDbSource.executeSQL(updateAudioMaster)
                    }
                }
            }
        }
    }

    /**
     * Closes a helper opened on that name, then deletes the file. Any exception is logged and
     * swallowed.
     */
    private fun deleteOldDatabase(lastOldDBName: String) {
        val dbHelper = SqliteOldHelper(act, lastOldDBName)
        dbHelper.close()
        try {
            // Both branches build <data dir>/databases/<name>. dbExistOrNot builds the path the
            // same way, so the two must stay in step.
            val databasePath: String = if (Build.VERSION.SDK_INT >= 4.2) {
                applicationInfo.dataDir + "/databases/" + lastOldDBName
            } else {
                "/data/data/" + this.packageName + "/databases/" + lastOldDBName
            }
            val obj = File(databasePath)

            Logger.e("databasePath = $databasePath : ${obj.exists()}")

            if (obj.exists()) {
                obj.delete()
            }
            // Logs false after a successful delete.
            Logger.e("Old Database Already Exist = " + obj.exists())
        } catch (ex: Exception) {
            Logger.e("Database Not Found")
        }
    }

    /**
     * True only when the file exists; any exception while building the path or checking it yields
     * false.
     */
    private fun dbExistOrNot(strDbName: String) = try {
        val databasePath: String = if (Build.VERSION.SDK_INT >= 4.2) {
            applicationInfo.dataDir + "/databases/" + strDbName
        } else {
            "/data/data/" + this.packageName + "/databases/" + strDbName
        }
        File(databasePath).exists()
    } catch (ex: Exception) {
        Logger.e("Database Not Found")
        false
    }

    private fun init() {
        dataSource = MyDbSource(applicationContext)
        // The flag is saved after the check whatever its outcome, so later launches skip the
        // check.
        if (!appData.getIsDataChecked()) {
            try {
                runBlocking {
                    // An empty home category list wipes app data. getHomeCategory already returns
                    // an empty list on its own errors, so this catch handles only errors thrown
                    // elsewhere. The log line runs the query a second time.
                    val arrHomeCategory = getHomeCategory()
                    Logger.e("Home Category Size : " + getHomeCategory().size)
                    if (arrHomeCategory.size <= 0) {
                        clearApplicationData()
                    }
                }
            } catch (e: Exception) {
                clearApplicationData()
            }
            appData.saveIsDataChecked(true)
        }
        // A theme value other than these three leaves the default night mode unchanged.
        if (appData.getTheme() == StoreAppData.THEME_SYSTEM) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        } else if (appData.getTheme() == StoreAppData.THEME_DARK) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else if (appData.getTheme() == StoreAppData.THEME_LIGHT) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        Constant.setHeightWidth(act)

        // Routing waits 2000 ms on the main looper; the intent extras are read only when it fires.
        Handler(Looper.getMainLooper()).postDelayed({
            // A push of type "2" with title_id loads that title; a non-numeric id is caught and
            // leaves objNotification null. Type "3" with feed_group_id stores the group id. Any
            // other type sets neither.
            if (intent.hasExtra("notification_type")) {
                if (intent.getStringExtra("notification_type") == "2" && intent.hasExtra("title_id")) {
                    try {
                        val strData = intent.getStringExtra("title_id")
                        val title_id = strData!!.toInt()
                        Logger.e("title_id: $title_id")
                        objNotification = getPDFObject(title_id)
                    } catch (e: Exception) {
                        Logger.e("Exception: " + e.message)
                    }
                } else if (intent.getStringExtra("notification_type") == "3" && intent.hasExtra("feed_group_id")) {
                    val strData = intent.getStringExtra("feed_group_id")
                    feedGroupId = strData!!
                    Logger.e("feed_group_id: $feedGroupId")
                }
            } else if (intent.getIntExtra("isFromLocalNotification", 0) == 1 && intent.hasExtra("objNotification")) {
                try {
                    objNotification = intent.getSerializableExtra("objNotification") as DBPdfDataObject?
                } catch (e: Exception) {
                    Logger.e("Exception: " + e.message)
                }
            }
            // Runs whichever branch matched, including when none did.
            moveForward()
        }, 2000)

    }

    /**
     * Checks in a fixed order: the welcome screen while isFirstTimeLaunch is false, then What's
     * New while isWhatsNewLaunch is false, otherwise the dashboard.
     */
    private fun moveForward() {
        if (!appData.getIsFirstTimeLaunch()) {
            startActivity(Intent(act, WelcomeActivity::class.java))
        } else {
            if (!appData.getIsWhatsNewLaunch()) {
                startActivity(Intent(act, WhatsNewActivity::class.java))
            } else {
                binding.imgSplash.hide()
                // Without a notification title or feed group, the launch URI or a dynamic link
                // decides the dashboard extras.
                if (objNotification == null && TextUtils.isEmpty(feedGroupId)) {
                    getDataFromDynamicLinking_NEW(intent)
                } else {
                    // This local Intent shadows the activity's intent for the rest of the block.
                    val intent = Intent(act, DashboardActivity::class.java)
                    if (objNotification != null) intent.putExtra("objNotification", objNotification as Serializable)
                    if (!TextUtils.isEmpty(feedGroupId)) intent.putExtra("feedGroupId", feedGroupId)
                    startActivity(intent)
                }
            }
        }
    }
    /**
     * Maps every row of the home category query. Any exception clears rows already added, so the
     * caller sees an empty list, which init treats as a reason to wipe data.
     */
    private fun getHomeCategory(): ArrayList<DBPdfDataObject> {
        val array = ArrayList<DBPdfDataObject>()
        try {
            val strQuery = DBQuery.strQueryHomeCategory()
            val cursor = dataSource.getQueryResult(strQuery)
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    val objPdfDataObject = DBValueManager.getObjectFromCursor(cursor)
                    array.add(objPdfDataObject)
                }
            }
            cursor.close();
        } catch (ex: Exception) {
            Logger.e("Exception : $ex")
            array.clear()
        }
        return array
    }

    /**
     * Keeps the last row when several match. It returns null when no row matches or the query
     * throws.
     */
    fun getPDFObject(nTitleId: Int): DBPdfDataObject? {
        var objPdfDataObject: DBPdfDataObject? = null
        try {
            val strQuery = DBQuery.strQueryWhareTitle(nTitleId)
            val cursor = dataSource.getQueryResult(strQuery)
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    objPdfDataObject = DBValueManager.getObjectFromCursor(cursor)
                }
            }
            cursor.close();
        } catch (ex: Exception) {
            Logger.e("Exception : $ex")
        }
        return objPdfDataObject
    }

    /**
     * The parent of cacheDir is the app's data directory. Every entry in it except "lib" is passed
     * to deleteFile.
     */
    private fun clearApplicationData() {
        Logger.e("clearApplicationData Called")
        val cache = cacheDir
        val appDir = File(cache.parent)
        if (appDir.exists()) {
            for (s in appDir.list()) {
                if (s == "lib") {
                    continue
                }
                deleteFile(File(appDir, s))
            }
        }
    }

    /**
     * Deletes files recursively but leaves directories in place, emptied. The result is true only
     * if every file was deleted, and a null file returns true.
     */
    private fun deleteFile(file: File?): Boolean {
        var deletedAll = true
        if (file != null) {
            if (file.isDirectory) {
                val children = file.list()
                for (i in children.indices) {
                    // The recursive call comes before && so every child is still tried after a
                    // failure. For children deleting true, false, true, the result is false.
                    deletedAll = deleteFile(File(file, children.get(i))) && deletedAll
                }
            } else {
                deletedAll = file.delete()
            }
        }
        return deletedAll
    }

    /**
     * Reads the launch URI directly. A three-segment share-title or share-feed path, a two-segment
     * share-app path or any path containing support goes straight to the dashboard. Anything else
     * falls back to Firebase Dynamic Links.
     */
    private fun getDataFromDynamicLinking_NEW(intent: Intent) {
        // An intent without data turns into the text "null" here. It matches none of the path
        // checks and so reaches the Firebase fallback.
        var deepLink = Uri.parse("${intent.data}")
        Logger.e("Tomas getDataFromDynamicLinking deepLink " + deepLink)

        if (deepLink != null) {
            val pathSegments: List<String>? = deepLink.pathSegments
            Logger.e("Tomas deepLink pathSegments " + pathSegments)

            // The keyword may sit in any segment, while the language id is always index 1 and the
            // title id index 2. For /share-title/5/120 the language is 5 and the title is 120.
            if (pathSegments != null && pathSegments.contains("share-title") && pathSegments.size == 3) {
                val strLanguageId = pathSegments[1]
                val strTitleId = pathSegments[2]
                Logger.e("Tomas deepLink is for SHARE TITLE: language_id:$strLanguageId, title_id:$strTitleId")

                // If no title matches, the dashboard still opens with only the deep-link flag.
                objNotification = getPDFObject(strTitleId.toInt())
                val dashBoardIntent = Intent(act, DashboardActivity::class.java)
                if (objNotification != null) dashBoardIntent.putExtra("objNotification", objNotification as Serializable)
                dashBoardIntent.putExtra("isFromDeepLinking", true)
                startActivity(dashBoardIntent)

            } else if (pathSegments != null && pathSegments.contains("share-feed") && pathSegments.size == 3) {
                val strLanguageId = pathSegments[1]
                val strFeedGroupId = pathSegments[2]
                Logger.e("Tomas deepLink is for SHARE FEED: language_id:$strLanguageId, feed_group_id:$strFeedGroupId")

                val dashBoardIntent = Intent(act, DashboardActivity::class.java)
                if (objNotification != null) dashBoardIntent.putExtra("objNotification", objNotification as Serializable)
                if (!TextUtils.isEmpty(strFeedGroupId)) dashBoardIntent.putExtra("feedGroupId", strFeedGroupId)
                dashBoardIntent.putExtra("isFromDeepLinking", true)
                startActivity(dashBoardIntent)
            } else if (pathSegments != null && pathSegments.contains("share-app") && pathSegments.size == 2) {
                val strLanguageId = pathSegments[1]
                Logger.e("Tomas deepLink is for SHARE APP: language_id:$strLanguageId")

                val dashBoardIntent = Intent(act, DashboardActivity::class.java)
                if (objNotification != null) dashBoardIntent.putExtra("objNotification", objNotification as Serializable)
                dashBoardIntent.putExtra("isFromDeepLinking", true)
                startActivity(dashBoardIntent)
            } else if (pathSegments != null && pathSegments.contains("support")) {
                val dashBoardIntent = Intent(act, DashboardActivity::class.java)
                dashBoardIntent.putExtra("isFromDeepLinking", true)
                dashBoardIntent.putExtra("isFromSupport", true)
                startActivity(dashBoardIntent)
            }
            else {
                // On success, a link ending in "title" with a title_id query loads that title, and
                // one ending in "feed" with feed_group_id passes the group. For
                // ".../title?title_id=42" title 42 is loaded and isFromDeepLinking is true.
                Firebase.dynamicLinks
                    .getDynamicLink(intent)
                    .addOnSuccessListener(this) { pendingDynamicLinkData ->
                        var strFeedGroupId = ""
                        var isFromDeepLinking = false
                        val deepLink: Uri? = pendingDynamicLinkData?.link
                        Logger.e("getDataFromDynamicLinking intent " + intent.data)
                        Logger.e("getDataFromDynamicLinking deepLink " + deepLink)
                        if (deepLink != null) {
                            if (deepLink.lastPathSegment == "title") {
                                // getBooleanQueryParameter returns false when the parameter is
                                // absent, and also for the values "false" and "0".
                                if (deepLink.getBooleanQueryParameter("title_id", false)) {
                                    val strData = deepLink.getQueryParameter("title_id")
                                    val title_id = strData!!.toInt()
                                    objNotification = getPDFObject(title_id)
                                    isFromDeepLinking = true
                                }
                            } else if (deepLink.lastPathSegment == "feed") {
                                if (deepLink.getBooleanQueryParameter("feed_group_id", false)) {
                                    strFeedGroupId = deepLink.getQueryParameter("feed_group_id")!!
                                    Logger.e("Feed Group Id : $strFeedGroupId")
                                    isFromDeepLinking = true
                                }
                            }
                        }
                        // Started on every success, even with no link, in which case
                        // isFromDeepLinking stays false.
                        val intent = Intent(act, DashboardActivity::class.java)
                        if (objNotification != null) intent.putExtra("objNotification", objNotification as Serializable)
                        if (!TextUtils.isEmpty(strFeedGroupId)) intent.putExtra("feedGroupId", strFeedGroupId)
                        intent.putExtra("isFromDeepLinking", isFromDeepLinking)
                        startActivity(intent)
                    }
                    .addOnFailureListener(this) { e -> Logger.e("getDataFromDynamicLinking onFailure : $e") }

            }
        } else {
            val intent = Intent(act, DashboardActivity::class.java)
            if (objNotification != null) intent.putExtra("objNotification", objNotification as Serializable)
            intent.putExtra("isFromDeepLinking", false)
            startActivity(intent)
        }

    }

    /**
     * Resolves only a Firebase Dynamic Link, with the same title and feed handling as the fallback
     * branch of getDataFromDynamicLinking_NEW.
     */
    private fun getDataFromDynamicLinking(intent: Intent) {
        Firebase.dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                var strFeedGroupId = ""
                var isFromDeepLinking = false
                val deepLink: Uri? = pendingDynamicLinkData?.link
                Logger.e("getDataFromDynamicLinking intent " + intent.data)
                Logger.e("getDataFromDynamicLinking deepLink " + deepLink)
                if (deepLink != null) {
                    if (deepLink.lastPathSegment == "title") {
                        if (deepLink.getBooleanQueryParameter("title_id", false)) {
                            val strData = deepLink.getQueryParameter("title_id")
                            val title_id = strData!!.toInt()
                            objNotification = getPDFObject(title_id)
                            isFromDeepLinking = true
                        }
                    } else if (deepLink.lastPathSegment == "feed") {
                        if (deepLink.getBooleanQueryParameter("feed_group_id", false)) {
                            strFeedGroupId = deepLink.getQueryParameter("feed_group_id")!!
                            Logger.e("Feed Group Id : $strFeedGroupId")
                            isFromDeepLinking = true
                        }
                    }
                }
                val intent = Intent(act, DashboardActivity::class.java)
                if (objNotification != null) intent.putExtra("objNotification", objNotification as Serializable)
                if (!TextUtils.isEmpty(strFeedGroupId)) intent.putExtra("feedGroupId", strFeedGroupId)
                intent.putExtra("isFromDeepLinking", isFromDeepLinking)
                startActivity(intent)
            }
            .addOnFailureListener(this) { e -> Logger.e("getDataFromDynamicLinking onFailure : $e") }
    }



}
