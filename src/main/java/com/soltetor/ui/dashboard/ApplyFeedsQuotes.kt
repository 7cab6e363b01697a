/*
 * Copies a news-feed item's caption and quote source into the dashboard's two quote-sharing text
 * views.
 */
package com.soltetor.ui.dashboard

import com.soltetor.connection.responses.NewsFeedsItem
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.applyFeedsQuotes(activity: DashboardActivity,obj: NewsFeedsItem) {
    activity.binding.txtFeedsQuotesShareQuote.text=obj.feedCaption
    activity.binding.txtFeedsQuotesShareQuoteBy.text=obj.quoteFrom
}
