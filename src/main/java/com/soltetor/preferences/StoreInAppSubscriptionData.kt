/*
 * Persists the current purchase detail and a purchase history in a private SharedPreferences file,
 * with both stored as Gson JSON strings. Saving a detail also parses it and adds it to the
 * history. History operations always follow the same cycle: read and deserialize the whole list,
 * change it in memory, and write the whole list back. Entries are matched by `orderId`.
 */
package com.soltetor.preferences

import android.content.Context
import android.content.SharedPreferences
import com.soltetor.inAppPurchase.PurchasedDetailObject
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import java.lang.reflect.Type
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StoreInAppSubscriptionData @Inject constructor(@ApplicationContext context: Context) {

    private val context: Context = context.applicationContext
    private val PREFS_NAME: String = "inAppSubscriptionData"
    private val PURCHASED_DETAIL: String = "purchaseDetail"
    private val PURCHASED_HISTORY: String = "purchaseHistory"

    private fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Raw JSON exactly as saved, or null if no detail has been stored or it was removed.
     */
    val purchasedDetail: String?
        get() = getPreferences(context).getString(PURCHASED_DETAIL, null)

    /**
     * Parses the stored JSON on every access and returns null when nothing is stored.
     */
    val purchasedDetailObject: PurchasedDetailObject?
        get() {
            val purchasedDetail: String? = this.purchasedDetail
            return if (purchasedDetail != null) {
                Gson().fromJson(
                    purchasedDetail, PurchasedDetailObject::class.java
                )
            } else {
                null
            }
        }

    // Stores the detail and also records it in the purchase history
    fun savePurchasedDetail(purchaseDetail: String) {
        val preferences: SharedPreferences = getPreferences(context)
        // The old value is removed with its own editor before the new value is written with a
        // second editor.
        if (preferences.contains(PURCHASED_DETAIL)) {
            removePurchasedDetail()
        }
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putString(PURCHASED_DETAIL, purchaseDetail)
        editor.apply()

        // `apply()` updates the in-memory preferences at once, so this read returns the value just
        // written. It is added to the history only if it parses to a non-null object.
        val purchasedDetailObject: PurchasedDetailObject? = this.purchasedDetailObject
        if (purchasedDetailObject != null) {
            addPurchaseHistoryObject(purchasedDetailObject)
        }
    }

    fun removePurchasedDetail() {
        val editor: SharedPreferences.Editor = getPreferences(context).edit()
        editor.remove(PURCHASED_DETAIL)
        editor.apply()
    }

    /**
     * Replaces the stored history with the whole serialized list.
     */
    fun savePurchaseHistory(list: ArrayList<PurchasedDetailObject>) {
        val editor: SharedPreferences.Editor = getPreferences(context).edit()
        val historyData = Gson().toJson(list)
        editor.putString(PURCHASED_HISTORY, historyData)
        editor.apply()
    }

    /**
     * Each access returns a freshly deserialized list, so changes to it are lost unless passed to
     * `savePurchaseHistory`. The `TypeToken` keeps the generic element type, which plain class
     * literals lose. A missing key gives null from Gson, and that becomes an empty list.
     */
    val purchaseHistory: ArrayList<PurchasedDetailObject>
        get() {
            val historyData = getPreferences(context).getString(PURCHASED_HISTORY, null)
            val gson = Gson()
            val type: Type = object : TypeToken<ArrayList<PurchasedDetailObject?>?>() {}.getType()
            val purchaseHistory = gson.fromJson<ArrayList<PurchasedDetailObject>>(historyData, type)
            return purchaseHistory ?: ArrayList<PurchasedDetailObject>()
        }

    /**
     * Removes only the first entry with the matching `orderId`. For example, [A, B, C] with B
     * removed becomes [A, C]. The list is saved back even when nothing matched.
     */
    fun removePurchaseHistoryObject(obj: PurchasedDetailObject) {
        val purchaseHistory: ArrayList<PurchasedDetailObject> = this.purchaseHistory
        if (purchaseHistory.isNotEmpty()) {
            for (purchaseObject in purchaseHistory) {
                if (purchaseObject.orderId == obj.orderId) {
                    val index = purchaseHistory.indexOfFirst { it.orderId == obj.orderId}
                    purchaseHistory.removeAt(index)
                    break
                }
            }
        }
        savePurchaseHistory(purchaseHistory)
    }

    // Adds the entry at the front unless an entry with the same order id exists
    fun addPurchaseHistoryObject(obj: PurchasedDetailObject) {
        // For example, [A, B] plus C becomes [C, A, B], while adding A again leaves [A, B] and
        // just rewrites it.
        val purchaseHistory: ArrayList<PurchasedDetailObject> = this.purchaseHistory
        if (purchaseHistory.isNotEmpty()) {
            for (purchaseObject in purchaseHistory) {
                if (purchaseObject.orderId == obj.orderId) {
                    savePurchaseHistory(purchaseHistory)
                    return
                }
            }
        }
        purchaseHistory.add(0, obj)
        savePurchaseHistory(purchaseHistory)
    }

    /**
     * The matching entry is removed and the new object is appended at the end, not put back in
     * place. For example, [A, B, C] with B replaced becomes [A, C, B']. If nothing matches,
     * nothing is inserted.
     */
    fun replaceItem(obj: PurchasedDetailObject) {
        val purchaseHistory: ArrayList<PurchasedDetailObject> = this.purchaseHistory
        if (purchaseHistory.isNotEmpty()) {
            for (purchaseObject in purchaseHistory) {

                if (purchaseObject.orderId == obj.orderId) {
                    val index = purchaseHistory.indexOfFirst { it.orderId == obj.orderId}
                    purchaseHistory.removeAt(index)
                    purchaseHistory.add(obj)
                    break
                }
            }
        }
        savePurchaseHistory(purchaseHistory)
    }

    /**
     * After this, `purchaseHistory` reads as an empty list. The current purchase detail is left
     * untouched.
     */
    fun removePurchaseHistory(){
        val editor: SharedPreferences.Editor = getPreferences(context).edit()
        editor.remove(PURCHASED_HISTORY)
        editor.apply()
    }

}
