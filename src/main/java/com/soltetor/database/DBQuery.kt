/*
 * Builds SQL text for a SQLite database of titles, PDFs and audio files; every method only returns
 * a string and runs nothing, so the caller executes it. Read queries join ba_titles with
 * ba_title_pdf_relation and ba_master_pdf for browsing, bookmarks and search, and join
 * ba_title_audio_relation with ba_master_audio for audio lists. Write statements change bookmark
 * flags, sort_order, last_read_page and download state in those same tables, so a read run after a
 * write sees the new values. strGetLastSortOrderBookmark returns the current highest sort_order,
 * and strQueryBookmarked orders by sort_order descending, so a bookmark given a larger number is
 * listed first.
 */
package com.soltetor.database

/**
 * Database queries used by the app.
 */
object DBQuery {

    fun strQueryOccasions(): String {
        // date() turns date_gregorian into a comparable date, so the rows sort chronologically; a
        // value date() cannot parse becomes NULL, and SQLite sorts NULL first in ascending order.
        return "SELECT * FROM ba_occasion_reminder ORDER BY date(date_gregorian) ASC"
    }

    fun strQueryHomeCategory(): String {
        // innerCount counts the direct children of each title, so zero marks a leaf. The LEFT
        // JOINs keep titles that have no PDF relation, and their pdf_id and Z columns come back
        // NULL. A title with two relation rows appears twice.
        return "SELECT W.*, Z.file_name_arabic, Z.file_name_english, Z.file_name_indonesian, " +
                "Z.file_name_french, Z.file_name_urdu, Z.file_name_malayalam, Z.file_name_swahili, " +
                "Z.file_name_turkish, Z.file_type FROM " +
                "(SELECT X.*, (SELECT COUNT(*) FROM ba_titles as ttl WHERE ttl.parent_title_id = X.title_id) as 'innerCount', " +
                "Y.pdf_id, Y.is_bookmark, Y.last_read_page from ba_titles as X LEFT JOIN ba_title_pdf_relation as Y " +
                "ON X.title_id = Y.title_id where X.parent_title_id = \"NULL\" ORDER by X.list_rank ASC ) AS W " +
                "LEFT JOIN ba_master_pdf as Z ON Z.id = W.pdf_id"
    }

    fun strQueryBookmarked(): String {
        // Starts from relation rows with is_bookmark = 1, so only bookmarked PDFs appear, and Z's
        // is_bookmark, sort_order and last_read_page come from the relation row. GROUP BY
        // collapses rows that share the Arabic title and the first three file names into one row,
        // and the highest sort_order comes first.
        return "SELECT W.*, (SELECT COUNT(*) FROM ba_title_audio_relation as ttl WHERE ttl.title_id = W.title_id) as 'audioCount', Z.id as 'pdf_id', " +
                "Z.file_name_arabic, Z.file_name_english, Z.file_name_indonesian, Z.file_name_french, Z.file_name_urdu, " +
                "Z.file_name_malayalam, Z.file_name_swahili, Z.file_name_turkish, Z.is_bookmark, Z.sort_order, Z.last_read_page FROM " +
                "(SELECT X.*, Y.title_id, Y.is_bookmark, Y.sort_order, Y.last_read_page from ba_title_pdf_relation as Y " +
                "LEFT JOIN ba_master_pdf as X ON X.id = Y.pdf_id WHERE Y.is_bookmark = 1) as Z " +
                "LEFT JOIN ba_titles as W ON W.title_id = Z.title_id " +
                "WHERE W.title_id != 0 " +
                "GROUP BY W.title_arabic, Z.file_name_arabic, Z.file_name_english, Z.file_name_indonesian ORDER BY Z.sort_order desc"
    }

    fun strQuerySubCategory(parentTitleId: Int): String {
        // Same column set as strQueryHomeCategory, plus audioCount and sort_order, for the
        // children of parentTitleId. Here the list_rank ordering is applied to the outer result.
        return "SELECT W.*, Z.file_name_arabic, Z.file_name_english, Z.file_name_indonesian, Z.file_name_french, " +
                "Z.file_name_urdu, Z.file_name_malayalam, Z.file_name_swahili, Z.file_name_turkish, Z.file_type " +
                "FROM (SELECT X.*, (SELECT COUNT(*) FROM ba_titles as ttl WHERE ttl.parent_title_id = X.title_id) as 'innerCount', " +
                "(SELECT COUNT(*) FROM ba_title_audio_relation as ttl WHERE ttl.title_id = X.title_id) as 'audioCount', " +
                "Y.pdf_id, Y.is_bookmark, Y.sort_order, Y.last_read_page from ba_titles as X " +
                "LEFT JOIN ba_title_pdf_relation as Y ON X.title_id = Y.title_id " +
                "where X.parent_title_id = \"$parentTitleId\") AS W LEFT JOIN ba_master_pdf as Z " +
                "ON Z.id = W.pdf_id ORDER by W.list_rank ASC"
    }

    fun strQueryWhareTitle(titleId: Int): String {
        // Returns the strQueryHomeCategory columns for one title. That is one row per PDF relation
        // of the title, or a single row with NULL PDF columns if it has no relation.
        return "SELECT W.*, Z.file_name_arabic, Z.file_name_english, Z.file_name_indonesian, Z.file_name_french, Z.file_name_urdu, " +
                "Z.file_name_malayalam, Z.file_name_swahili, Z.file_name_turkish, Z.file_type FROM " +
                "(SELECT X.*, (SELECT COUNT(*) FROM ba_titles as ttl WHERE ttl.parent_title_id = X.title_id) as 'innerCount', " +
                "Y.pdf_id, Y.is_bookmark, Y.last_read_page from ba_titles as X LEFT JOIN ba_title_pdf_relation as Y " +
                "ON X.title_id = Y.title_id where X.title_id = $titleId ORDER by X.list_rank ASC) AS W LEFT JOIN " +
                "ba_master_pdf as Z ON Z.id = W.pdf_id"
    }

    fun strAddRemoveBookmark(
        isBookmark: Int, arabicPDF: String, englishPDF: String, indonesianPDF: String,
        frenchPDF: String, malayalamPDF: String, urduPDF: String, swahiliPDF: String,
        turkishPDF: String, arabicTitle: String, sortOrder: Int
    ): String {
        // Picks relation rows whose PDF matches every given file name, where a NULL name column in
        // ba_master_pdf matches whatever is passed. For example, a PDF with only the Arabic and
        // English names set matches on those two alone. The title_id filter then limits the update
        // to titles with the given Arabic title.
        return "UPDATE ba_title_pdf_relation SET is_bookmark = '$isBookmark', sort_order = $sortOrder " +
                "WHERE pdf_id IN " +
                "(SELECT id FROM ba_master_pdf WHERE " +
                "(file_name_arabic = '${arabicPDF.replace("'", "''")}' OR file_name_arabic IS NULL) AND " +
                "(file_name_english = '${englishPDF.replace("'", "''")}' OR file_name_english IS NULL) AND " +
                "(file_name_indonesian = '${indonesianPDF.replace("'", "''")}' OR file_name_indonesian IS NULL) AND " +
                "(file_name_french = '${frenchPDF.replace("'", "''")}' OR file_name_french IS NULL) AND " +
                "(file_name_urdu = '${urduPDF.replace("'", "''")}' OR file_name_urdu IS NULL) AND " +
                "(file_name_malayalam = '${malayalamPDF.replace("'", "''")}' OR file_name_malayalam IS NULL) AND " +
                "(file_name_swahili = '${swahiliPDF.replace("'", "''")}' OR file_name_swahili IS NULL) AND " +
                "(file_name_turkish = '${turkishPDF.replace("'", "''")}' OR file_name_turkish IS NULL))" +
                " AND title_id IN (SELECT title_id FROM ba_titles WHERE title_arabic = '${arabicTitle.replace("'", "''")}')"
    }

    fun strAddRemoveBookmarkSVG(isBookmark: Int, sortOrder: Int, titleId: Int): String {
        // Every relation row of titleId changes, whatever PDF it points to.
        return "UPDATE ba_title_pdf_relation SET is_bookmark = '$isBookmark', " +
                "sort_order = $sortOrder WHERE title_id = $titleId"
    }

    fun strGetLastSortOrderBookmark(): String {
        // Looks at all relation rows, bookmarked or not; an empty table gives no row.
        return "SELECT sort_order from ba_title_pdf_relation ORDER BY sort_order DESC LIMIT 1"
    }

    fun strAudioList(titleId: Int): String {
        // The download columns prefer the relation row when it is marked downloaded and otherwise
        // fall back to ba_master_audio, so audio downloaded under another title still shows as
        // downloaded here. relation_id is the relation's id, and Y.id is the audio's id.
        return "SELECT X.id as 'relation_id', X.title_id, X.start_cue, X.queue_ids, Y.id, Y.file_name, Y.artist_name_arabic, " +
                "Y.artist_name_english, (CASE WHEN X.is_downloaded=1 THEN X.is_downloaded ELSE Y.is_downloaded END) as 'is_downloaded', " +
                "(CASE WHEN X.is_downloaded=1 THEN X.date_downloaded ELSE Y.date_downloaded END) as 'date_downloaded' " +
                "FROM ba_title_audio_relation as X LEFT JOIN ba_master_audio as Y ON X.audio_id = Y.id " +
                "WHERE X.title_id = $titleId"
    }

    fun strAudioQueueList(strFormatedIds: String): String {
        // strFormatedIds is placed as-is inside IN (...), so it must be a comma-separated id list
        // such as "3,7,12". GROUP BY A.id yields one row per audio even when several titles link
        // it, and SQLite then takes the relation columns from any one of those rows.
        return "SELECT B.id as 'relation_id', B.title_id, B.start_cue, B.queue_ids, A.id, A.file_name, A.artist_name_arabic, " +
                "A.artist_name_english, (CASE WHEN B.is_downloaded = 1 THEN B.is_downloaded ELSE A.is_downloaded END) as 'is_downloaded', " +
                "(CASE WHEN B.is_downloaded = 1 THEN B.date_downloaded ELSE A.date_downloaded END) as 'date_downloaded' " +
                "FROM ba_master_audio as A LEFT JOIN ba_title_audio_relation as B ON A.id = B.audio_id WHERE A.id IN (" + strFormatedIds + ") GROUP BY A.id"

    }

    fun strDownloadedAudioList(): String {
        // The inner query keeps only relation rows flagged downloaded, so its CASE always takes
        // the relation's values, and GROUP BY X.audio_id gives one row per audio. The outer query
        // adds the title columns and lists the newest download first.
        return "SELECT W.*, Z.* FROM (SELECT X.id as 'titleAudioRelationId', X.title_id, X.audio_id, X.start_cue, X.queue_ids, " +
                "(CASE WHEN X.is_downloaded = 1 THEN X.is_downloaded ELSE Y.is_downloaded END) as 'is_downloaded', " +
                "(CASE WHEN X.is_downloaded = 1 THEN X.date_downloaded ELSE Y.date_downloaded END) as 'date_downloaded', " +
                "Y.file_name, Y.artist_name_arabic, Y.artist_name_english FROM ba_title_audio_relation as X " +
                "LEFT JOIN ba_master_audio as Y ON X.audio_id = Y.id WHERE X.is_downloaded = 1 GROUP BY X.audio_id ORDER BY date_downloaded ASC) as Z " +
                "LEFT JOIN ba_titles as W ON Z.title_id = W.title_id ORDER BY date_downloaded DESC"
    }

    /**
     * Delete clears every relation row of audioId across all titles. The forced path marks the
     * titleId row and also refreshes the date on other rows of audioId that are already
     * downloaded; the plain path touches only the titleId row.
     */
    fun strUpdateAudio(isForDelete: Boolean, dateDownloaded: String, titleId: Int, audioId: Int, isForceUpdate: Boolean): String {
        return if (isForDelete) {
            "UPDATE ba_title_audio_relation SET is_downloaded = 0, date_downloaded = NULL WHERE audio_id = $audioId"
        } else {
            if (isForceUpdate) {
                "UPDATE ba_title_audio_relation SET is_downloaded = 1, date_downloaded = '$dateDownloaded' " +
                        "WHERE (title_id = $titleId AND audio_id = $audioId) OR (audio_id = $audioId AND is_downloaded = 1)"
            } else {
                "UPDATE ba_title_audio_relation SET is_downloaded = 1, date_downloaded = '$dateDownloaded' " +
                        "WHERE (title_id = $titleId AND audio_id = $audioId)"
            }
        }
    }

    fun strUpdateMasterAudio(isForDelete: Boolean, dateDownloaded: String, audioId: Int, isForceUpdate: Boolean): String {
        // Master-table counterpart of strUpdateAudio. In the forced case the second condition is
        // already covered by id = $audioId, so both non-delete branches update exactly the row
        // with id audioId.
        return if (isForDelete) {
            "UPDATE ba_master_audio SET is_downloaded = 0, date_downloaded = NULL WHERE id = $audioId"
        } else {
            if (isForceUpdate) {
                "UPDATE ba_master_audio SET is_downloaded = 1, date_downloaded = '$dateDownloaded' " +
                        "WHERE id = $audioId OR (id = $audioId AND is_downloaded = 1)"
            } else {
                "UPDATE ba_master_audio SET is_downloaded = 1, date_downloaded = '$dateDownloaded' WHERE id = $audioId"
            }
        }
    }

    fun strUpdateAllAudio(): String {
        // Together with strUpdateAllMasterAudio, resets download state in both tables that
        // strUpdateAudio and strUpdateMasterAudio set.
        return "UPDATE ba_title_audio_relation SET is_downloaded = 0, date_downloaded = null WHERE is_downloaded = 1"
    }

    fun strUpdateAllMasterAudio(): String {
        return "UPDATE ba_master_audio SET is_downloaded = 0, date_downloaded = null WHERE is_downloaded = 1"
    }

    fun strQuerySearch(searchTitle: String, searchFileName: String, search: String): String {
        // Escape single quotes so the search text stays inside the SQL string literals
        val safeSearch = search.replace("'", "''")
        // count(C.title_id) counts the audio rows joined into each group. The filter keeps leaf
        // titles (innerCount = 0) with a non-zero file_type and a non-zero parent. LIKE '%…%'
        // matches substrings, ASCII-case-insensitively in SQLite, and a % or _ in the search text
        // acts as a wildcard. GROUP BY leaves one row per title and PDF names.
        return "SELECT A.*, (SELECT COUNT(*) FROM ba_titles as ttl WHERE ttl.parent_title_id = A.title_id) as 'innerCount', " +
                "count(C.title_id) as 'audioCount', B.id as 'relation_id', B.pdf_id, B.is_bookmark, B.sort_order, B.last_read_page, " +
                "D.file_name_arabic, D.file_name_english, D.file_name_indonesian, D.file_name_french, D.file_name_urdu, " +
                "D.file_name_malayalam, D.file_name_swahili, D.file_name_turkish, E.artist_name_arabic, E.artist_name_english, E.file_name " +
                "FROM ba_titles as A Left JOIN ba_title_pdf_relation as B ON A.title_id = B.title_id LEFT JOIN ba_title_audio_relation as C  ON C.title_id = A.title_id " +
                "Left JOIN ba_master_pdf as D ON B.pdf_id = D.id " +
                "LEFT JOIN ba_master_audio as E ON E.id = C.audio_id " +
                "WHERE innerCount = 0 AND A.file_type != 0 AND A.parent_title_id != 0 AND (A.title_arabic like '%$safeSearch%' OR " +
                "A.title_english like '%$safeSearch%' OR A.title_spanish like '%$safeSearch%' OR A.title_french like '%$safeSearch%' OR " +
                "A.title_malayalam like '%$safeSearch%' OR A.title_mandrin like '%$safeSearch%' OR A.title_hindi like '%$safeSearch%' OR " +
                "A.title_indonesian like '%$safeSearch%'  OR A.title_urdu like '%$safeSearch%' OR " +
                "A.title_swahili like '%$safeSearch%' OR E.artist_name_arabic like '%$safeSearch%' OR E.artist_name_english like '%$safeSearch%') GROUP BY " +
                "A.title_id, A.title_arabic, A.title_english, A.title_spanish, A.title_french, A.title_mandrin, A.title_hindi, A.title_indonesian, A.title_urdu, A.title_swahili, D.file_name_arabic, D.file_name_english, D.file_name_indonesian"
    }

    fun strQueryBookmarkedBetweenSorts(start: Int, end: Int): String {
        // The range is inclusive: start 3 and end 5 return rows with sort_order 3, 4 and 5, lowest
        // first.
        return "SELECT * FROM ba_title_pdf_relation WHERE sort_order >= $start AND sort_order <= $end ORDER BY sort_order ASC"
    }

    fun strUpdatePDFRelation(sortOrder: Int, oldSortOrder: Int, ids: String): String {
        // ids is a comma-separated list of relation ids. Only rows that still hold oldSortOrder
        // change, so a row already moved in the same pass is not moved again.
        return "UPDATE ba_title_pdf_relation SET sort_order = $sortOrder WHERE sort_order = $oldSortOrder AND id IN ($ids)"
    }

    fun strUpdatePDFRelationForSetSortOrderFirstTime(sortOrder: Int, ids: String): String {
        // Here ids are title ids, not relation ids, and every relation row of those titles gets
        // the same sortOrder.
        return "UPDATE ba_title_pdf_relation SET sort_order = $sortOrder WHERE title_id IN ($ids)"
    }

    fun strQueryGetAllBookmarksForSetSortOrderFirstTime(): String {
        // The INNER JOIN drops bookmark relations whose PDF has no master row, unlike the LEFT
        // JOIN in strQueryBookmarked. No order is imposed.
        return "SELECT W.*, Z.id as 'pdf_id', Z.file_name_arabic, Z.file_name_english, Z.file_name_indonesian, " +
                "Z.file_name_french, Z.file_name_urdu, Z.file_name_malayalam, Z.file_name_swahili, " +
                "Z.file_name_turkish, Z.is_bookmark, Z.file_type FROM (SELECT X.*, Y.title_id, Y.is_bookmark " +
                "from ba_master_pdf as X INNER JOIN ba_title_pdf_relation as Y ON X.id = Y.pdf_id WHERE Y.is_bookmark = 1) as Z " +
                "LEFT JOIN ba_titles as W ON W.title_id = Z.title_id WHERE W.title_id != 0"
    }

    fun strQueryNewTitlesDataForCopy(): String {
        return "SELECT title_id FROM ba_titles WHERE new_title = 1"
    }

    fun strQueryBookmarkedDataForCopy(): String {
        // last_read_page > 1 also keeps rows that are not bookmarked but have been read past the
        // first page.
        return "SELECT * FROM ba_title_pdf_relation WHERE is_bookmark = 1 OR last_read_page > 1"
    }

    fun strQueryDownloadedDataForCopy(): String {
        return "SELECT * FROM ba_title_audio_relation WHERE is_downloaded = 1"
    }

    fun strQueryUpdateIsNewTitleFlagToFalse(strTitleIds: String): String {
        // strTitleIds is a comma-separated list of title ids, placed as-is in IN (...).
        return "UPDATE ba_titles SET new_title = 0 WHERE title_id IN ($strTitleIds)"
    }

    fun strUpdatePDFRelationForLastReadPage(lastReadPage: Int, titleId: Int): String {
        // Sets the page on every relation row of the title, whichever PDF each one points to.
        return "UPDATE ba_title_pdf_relation SET last_read_page = $lastReadPage WHERE title_id = $titleId"
    }
}
