/*
 * Serializable record of one title-PDF relation row: its id, the title and PDF it links, the
 * bookmark flag and the bookmark sort order.
 */
package com.soltetor.database.dataObject

import java.io.Serializable

data class DBTitlePdfRelationObject(var nId: Int? = null, var nTitleId: Int = 0, var nPdfId: Int = 0, var isBookmark: Int = 0,
                                    var nSortOrder: Int? = null) : Serializable
