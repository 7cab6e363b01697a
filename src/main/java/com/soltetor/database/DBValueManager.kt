/*
 * Maps rows from the app's database cursors into PDF, audio, download, occasion and relation
 * objects, and picks which per-language string of each object to show for the language that
 * LocaleHelper returns. Most cursor mappers read columns by fixed position, so each one is tied to
 * the exact column order of the query that built its cursor. The audio and occasion mappers read
 * by column name from DBTable instead. The display helpers compare the current language with
 * StoreAppData language constants, fall back to the Arabic value when the matching translation is
 * empty, and return an empty string when nothing is present.
 */
package com.soltetor.database

import android.content.Context
import android.database.Cursor
import android.text.TextUtils
import com.soltetor.database.dataObject.DBAudioDataObject
import com.soltetor.database.dataObject.DBAudioRelationObject
import com.soltetor.database.dataObject.DBDownloadedAudioDataObject
import com.soltetor.database.dataObject.DBOccasionDataObject
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.database.dataObject.DBTitlePdfRelationObject
import com.soltetor.preferences.StoreAppData
import com.soltetor.utils.LocaleHelper
import com.soltetor.utils.Logger

/**
 * A stateless singleton, so every method can be called from any screen without setup; each call
 * reads the language again through LocaleHelper rather than caching it.
 */
object DBValueManager {
    /**
     * Returns the title in the current language, one branch per language constant: a branch is
     * taken only when its constant equals the current language and that title is non-empty. Any
     * other outcome falls through to titleArabic and then to an empty string, including an empty
     * translation and a language that has no branch here. For example, with Urdu selected,
     * titleUrdu empty and titleArabic "A", the result is "A".
     */
    fun getTitle(act: Context, appData: StoreAppData, obj: DBPdfDataObject): String {

        // The !! after each check cannot throw, because TextUtils.isEmpty is true for null, so
        // passing the non-empty check proves the field is set.
        return if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_ARABIC) && !TextUtils.isEmpty(obj.titleArabic))
            obj.titleArabic!!
        else if (LocaleHelper.getLanguage(act).equals(
                StoreAppData.LANG_INDONESIAN
            ) && !TextUtils.isEmpty(obj.titleIndonesian)
        )
            obj.titleIndonesian!!
        else if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_ENGLISH) && !TextUtils
                .isEmpty(obj.titleEnglish)
        )
            obj.titleEnglish!!
        else if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_FRENCH) && !TextUtils
                .isEmpty(obj.titleFrench)
        )
            obj.titleFrench!!
        else if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_MALAYALAM) && !TextUtils
                .isEmpty(obj.titleMalayalam)
        )
            obj.titleMalayalam!!
        else if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_URDU) && !TextUtils
                .isEmpty(obj.titleUrdu)
        )
            obj.titleUrdu!!
        else if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_SWAHILI) && !TextUtils
                .isEmpty(obj.titleSwahili)
        )
            obj.titleSwahili!!

        else if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_TURKISH) && !TextUtils
                .isEmpty(obj.titleTurkish)
        )
            obj.titleTurkish!!
        else if (!TextUtils.isEmpty(obj.titleArabic))
            obj.titleArabic!!
        else {
            ""
        }
    }

    /**
     * Collects every title outside the current language that contains the search text, ignoring
     * case. Matches are joined with a comma and a newline in a fixed order: Arabic, Indonesian,
     * English, French, Malayalam, Swahili, Turkish, Urdu, then Spanish, Mandrin and Hindi. For
     * example, with English selected and the search "ab", the titles English "Abc", French "Abd"
     * and Spanish "Abe" give "Abd,\nAbe", and the English match is left out. When nothing matches,
     * the result is empty.
     */
    fun getSearchedTitle(
        act: Context,
        strSearchedValue: String,
        obj: DBPdfDataObject
    ): String {

        // Starts empty so the first match is assigned without a leading separator; each later
        // block checks isEmpty to decide whether to prepend ",\n".
        var strReturn = ""

        // Each language block is skipped when that language is the current one; getTitle already
        // returns that title whenever it is non-empty.
        if (!LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_ARABIC) && !TextUtils.isEmpty(
                obj.titleArabic
            ) && obj.titleArabic!!.contains(
                strSearchedValue!!,
                true
            )
        ) {
            strReturn = obj.titleArabic!!
        }

        if (!LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_INDONESIAN) && !TextUtils.isEmpty(
                obj.titleIndonesian
            )
            && obj.titleIndonesian!!.contains(strSearchedValue!!, true)
        ) {
            if (TextUtils.isEmpty(strReturn))
                strReturn = obj.titleIndonesian!!
            else
                strReturn += ",\n" + obj.titleIndonesian!!
        }

        if (!LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_ENGLISH) && !TextUtils.isEmpty(
                obj.titleEnglish
            ) && obj.titleEnglish!!.contains(
                strSearchedValue!!,
                true
            )
        ) {
            if (TextUtils.isEmpty(strReturn))
                strReturn = obj.titleEnglish!!
            else
                strReturn += ",\n" + obj.titleEnglish!!
        }

        if (!LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_FRENCH) && !TextUtils.isEmpty(
                obj.titleFrench
            ) && obj.titleFrench!!.contains(
                strSearchedValue!!,
                true
            )
        ) {
            if (TextUtils.isEmpty(strReturn))
                strReturn = obj.titleFrench!!
            else
                strReturn += ",\n" + obj.titleFrench!!
        }

        if (!LocaleHelper.getLanguage(act).equals(
                StoreAppData.LANG_MALAYALAM
            ) && !TextUtils.isEmpty(obj.titleMalayalam) && obj.titleMalayalam!!.contains(
                strSearchedValue!!,
                true
            )
        ) {
            if (TextUtils.isEmpty(strReturn))
                strReturn = obj.titleMalayalam!!
            else
                strReturn += ",\n" + obj.titleMalayalam!!
        }

        if (!LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_SWAHILI) && !TextUtils.isEmpty(
                obj.titleSwahili
            ) && obj.titleSwahili!!.contains(
                strSearchedValue!!,
                true
            )
        ) {
            if (TextUtils.isEmpty(strReturn))
                strReturn = obj.titleSwahili!!
            else
                strReturn += ",\n" + obj.titleSwahili!!
        }

        if (!LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_TURKISH) && !TextUtils.isEmpty(
                obj.titleTurkish
            ) && obj.titleTurkish!!.contains(
                strSearchedValue!!,
                true
            )
        ) {
            if (TextUtils.isEmpty(strReturn))
                strReturn = obj.titleTurkish!!
            else
                strReturn += ",\n" + obj.titleTurkish!!
        }

        if (!LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_URDU) && !TextUtils.isEmpty(
                obj.titleUrdu
            ) && obj.titleUrdu!!.contains(
                strSearchedValue!!,
                true
            )
        ) {
            if (TextUtils.isEmpty(strReturn))
                strReturn = obj.titleUrdu!!
            else
                strReturn += ",\n" + obj.titleUrdu!!
        }

        // Spanish, Mandrin and Hindi have no language check, so a match in any of them is always
        // included, whichever language is selected.
        if (!TextUtils.isEmpty(obj.titleSpanish) && obj.titleSpanish!!.contains(
                strSearchedValue!!,
                true
            )
        ) {
            if (TextUtils.isEmpty(strReturn))
                strReturn = obj.titleSpanish!!
            else
                strReturn += ",\n" + obj.titleSpanish!!
        }

        if (!TextUtils.isEmpty(obj.titleMandrin) && obj.titleMandrin!!.contains(
                strSearchedValue!!,
                true
            )
        ) {
            if (TextUtils.isEmpty(strReturn))
                strReturn = obj.titleMandrin!!
            else
                strReturn += ",\n" + obj.titleMandrin!!
        }

        if (!TextUtils.isEmpty(obj.titleHindi) && obj.titleHindi!!.contains(
                strSearchedValue!!,
                true
            )
        ) {
            if (TextUtils.isEmpty(strReturn))
                strReturn = obj.titleHindi!!
            else
                strReturn += ",\n" + obj.titleHindi!!
        }

        // An empty string means that no title outside the current language matched; callers cannot
        // tell this apart from an object that has no titles at all.
        return strReturn
    }

    /**
     * Applies the same selection as the PDF overload to a downloaded audio item's titles. The
     * branch order differs, but as long as the language constants are distinct, only one branch
     * can match, so the order does not change the result. The fallback is titleArabic, then an
     * empty string.
     */
    fun getTitle(act: Context, appData: StoreAppData, obj: DBDownloadedAudioDataObject): String {

        return if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_ARABIC) && !TextUtils.isEmpty(obj.titleArabic))
            obj.titleArabic!!
        else if (LocaleHelper.getLanguage(act).equals(
                StoreAppData.LANG_INDONESIAN
            ) && !TextUtils.isEmpty(obj.titleIndonesian)
        )
            obj.titleIndonesian!!
        else if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_ENGLISH) && !TextUtils
                .isEmpty(obj.titleEnglish)
        )
            obj.titleEnglish!!
        else if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_FRENCH) && !TextUtils
                .isEmpty(obj.titleFrench)
        )
            obj.titleFrench!!
        else if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_MALAYALAM) && !TextUtils
                .isEmpty(obj.titleMalayalam)
        )
            obj.titleMalayalam!!
        else if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_SWAHILI) && !TextUtils
                .isEmpty(obj.titleSwahili)
        )
            obj.titleSwahili!!
        else if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_TURKISH) && !TextUtils
                .isEmpty(obj.titleTurkish)
        )
            obj.titleTurkish!!
        else if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_URDU) && !TextUtils
                .isEmpty(obj.titleUrdu)
        )
            obj.titleUrdu!!
        else if (!TextUtils.isEmpty(obj.titleArabic))
            obj.titleArabic!!
        else {
            ""
        }
    }

    /**
     * Returns the bare PDF file name for the current language, with the same fallback as getTitle:
     * the matching non-empty fileName field, else fileNameArabic, else an empty string. Unlike
     * getFileNameWithPath, it adds no folder prefix and does not consult the translation setting.
     */
    fun getFileName(act: Context, appData: StoreAppData, obj: DBPdfDataObject): String {

        return if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_ARABIC) && !TextUtils.isEmpty(obj.fileNameArabic))
            obj.fileNameArabic!!
        else if (LocaleHelper.getLanguage(act).equals(
                StoreAppData.LANG_INDONESIAN
            ) && !TextUtils.isEmpty(obj.fileNameIndonesian)
        )
            obj.fileNameIndonesian!!
        else if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_ENGLISH) && !TextUtils
                .isEmpty(obj.fileNameEnglish)
        )
            obj.fileNameEnglish!!
        else if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_FRENCH) && !TextUtils
                .isEmpty(obj.fileNameFrench)
        )
            obj.fileNameFrench!!
        else if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_MALAYALAM) && !TextUtils
                .isEmpty(obj.fileNameMalayalam)
        )
            obj.fileNameMalayalam!!
        else if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_URDU) && !TextUtils
                .isEmpty(obj.fileNameUrdu)
        )
            obj.fileNameUrdu!!
        else if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_SWAHILI) && !TextUtils
                .isEmpty(obj.fileNameSwahili)
        )
            obj.fileNameSwahili!!
        else if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_TURKISH) && !TextUtils
                .isEmpty(obj.fileNameTurkish)
        )
            obj.fileNameTurkish!!
        else if (!TextUtils.isEmpty(obj.fileNameArabic))
            obj.fileNameArabic!!
        else {
            ""
        }
    }

    /**
     * Entry point for locating a PDF. When translation is on, it delegates to the four-argument
     * overload with the current language. Otherwise it returns "arabic_pdf/" plus the Arabic file
     * name, or an empty string when that name is empty.
     */
    fun getFileNameWithPath(act: Context, appData: StoreAppData, obj: DBPdfDataObject): String {
        // Without translation only the Arabic file is used
        if (!appData.getIsTranslationOn())
            return if (!TextUtils.isEmpty(obj.fileNameArabic)) "arabic_pdf/" + obj.fileNameArabic!! else ""
        return getFileNameWithPath(act, appData, LocaleHelper.getLanguage(act), obj)
    }

    fun getFileNameWithPath(
        act: Context,
        appData: StoreAppData,
        strLanguage: String,
        obj: DBPdfDataObject
    ): String {

        // The Arabic path is computed first as the default, so the final else branch can reuse it
        // when the language has no branch or its file name is empty.
        var strRet =
            if (!TextUtils.isEmpty(obj.fileNameArabic)) "arabic_pdf/" + obj.fileNameArabic!! else ""

        strRet =
            if (strLanguage.equals(StoreAppData.LANG_ARABIC) && !TextUtils.isEmpty(obj.fileNameArabic)) "arabic_pdf/" + obj.fileNameArabic!!
            else if (strLanguage.equals(StoreAppData.LANG_INDONESIAN) && !TextUtils.isEmpty(
                    obj.fileNameIndonesian
                )
            ) "indonesian_pdf/" + obj.fileNameIndonesian!!
            else if (strLanguage.equals(StoreAppData.LANG_ENGLISH) && !TextUtils.isEmpty(obj.fileNameEnglish)) "english_pdf/" + obj.fileNameEnglish!!
            else if (strLanguage.equals(StoreAppData.LANG_FRENCH) && !TextUtils.isEmpty(obj.fileNameFrench)) "french_pdf/" + obj.fileNameFrench!!
            else if (strLanguage.equals(StoreAppData.LANG_MALAYALAM) && !TextUtils.isEmpty(
                    obj.fileNameMalayalam
                )
            ) "malayalam_pdf/" + obj.fileNameMalayalam!!
            else if (strLanguage.equals(StoreAppData.LANG_URDU) && !TextUtils.isEmpty(obj.fileNameUrdu)) "urdu_pdf/" + obj.fileNameUrdu!!
            else if (strLanguage.equals(StoreAppData.LANG_SWAHILI) && !TextUtils.isEmpty(obj.fileNameSwahili)) "swahili_pdf/" + obj.fileNameSwahili!!
            else if (strLanguage.equals(StoreAppData.LANG_TURKISH) && !TextUtils.isEmpty(obj.fileNameTurkish)) "turkish_pdf/" + obj.fileNameTurkish!!
            else {
                // Reached for an unmatched language or an empty translated name; returns the
                // Arabic default, which is itself empty when fileNameArabic is empty.
                strRet
            }

        return strRet
    }

    /**
     * Maps one row of a PDF title listing by fixed column position, indices 0 to 40. The query
     * that produces the cursor must select its columns in exactly this order, or values land in
     * the wrong fields. The cursor must already sit on a row, because this method does not move
     * it. audioCount and sortOrder are not set here and keep the defaults of DBPdfDataObject.
     */
    fun getObjectFromCursor(cursor: Cursor): DBPdfDataObject {

        val item = DBPdfDataObject()
        item.id = cursor.getInt(0)
        item.titleId = cursor.getInt(1)
        item.parentTitleId = cursor.getInt(2)
        item.listLevel = cursor.getString(3)
        item.listRank = cursor.getInt(4)
        item.titleArabic = cursor.getString(5)
        item.titleEnglish = cursor.getString(6)
        item.titleSpanish = cursor.getString(7)
        item.titleFrench = cursor.getString(8)
        item.titleMandrin = cursor.getString(9)
        item.titleHindi = cursor.getString(10)
        item.titleIndonesian = cursor.getString(11)
        item.titleUrdu = cursor.getString(12)
        item.titleSwahili = cursor.getString(13)

        // Page numbers for Arabic, English and Indonesian sit at columns 14 to 16, while the
        // French, Urdu, Malayalam, Turkish and Swahili pages come later, at 23 to 28, so the
        // per-language columns are not contiguous.
        item.pdfPageArabic = cursor.getInt(14)
        item.pdfPageEnglish = cursor.getInt(15)
        item.pdfPageIndonesian = cursor.getInt(16)
        item.newTitle = cursor.getInt(17)

        item.svgStartAr = cursor.getInt(18)
        item.svgEndAr = cursor.getInt(19)
        item.svgTrailAr = cursor.getString(20)
        item.fileType = cursor.getInt(21)
        item.titleMalayalam = cursor.getString(22)
        item.pdfPageFrench = cursor.getInt(23)
        item.pdfPageUrdu = cursor.getInt(24)
        item.pdfPageMalayalam = cursor.getInt(25)

        item.titleTurkish = cursor.getString(26)
        item.pdfPageTurkish = cursor.getInt(27)
        item.pdfPageSwahili = cursor.getInt(28)

        // From column 29 on, the layout differs between the PDF mappers; this one reads
        // innerCount, pdfId, bookmark and lastReadPage, then the eight file names at 33 to 40.
        item.innerCount = cursor.getInt(29)
        item.pdfId = cursor.getInt(30)
        item.isBookmark = cursor.getInt(31)
        item.lastReadPage = cursor.getInt(32)
        item.fileNameArabic = cursor.getString(33)
        item.fileNameEnglish = cursor.getString(34)
        item.fileNameIndonesian = cursor.getString(35)
        item.fileNameFrench = cursor.getString(36)
        item.fileNameUrdu = cursor.getString(37)
        item.fileNameMalayalam = cursor.getString(38)
        item.fileNameSwahili = cursor.getString(39)
        item.fileNameTurkish = cursor.getString(40)

        return item
    }

    /**
     * Reads columns 0 to 29 like getObjectFromCursor, but expects an audio count at 30 and a sort
     * order at 33. This moves pdfId, bookmark, lastReadPage and the file names two positions
     * later, ending at 42.
     */
    fun getObjectWithAudioCountFromCursor(cursor: Cursor): DBPdfDataObject {

        val item = DBPdfDataObject()
        item.id = cursor.getInt(0)
        item.titleId = cursor.getInt(1)
        item.parentTitleId = cursor.getInt(2)
        item.listLevel = cursor.getString(3)
        item.listRank = cursor.getInt(4)
        item.titleArabic = cursor.getString(5)
        item.titleEnglish = cursor.getString(6)
        item.titleSpanish = cursor.getString(7)
        item.titleFrench = cursor.getString(8)
        item.titleMandrin = cursor.getString(9)
        item.titleHindi = cursor.getString(10)
        item.titleIndonesian = cursor.getString(11)
        item.titleUrdu = cursor.getString(12)
        item.titleSwahili = cursor.getString(13)

        item.pdfPageArabic = cursor.getInt(14)
        item.pdfPageEnglish = cursor.getInt(15)
        item.pdfPageIndonesian = cursor.getInt(16)
        item.newTitle = cursor.getInt(17)

        item.svgStartAr = cursor.getInt(18)
        item.svgEndAr = cursor.getInt(19)
        item.svgTrailAr = cursor.getString(20)
        item.fileType = cursor.getInt(21)
        item.titleMalayalam = cursor.getString(22)
        item.pdfPageFrench = cursor.getInt(23)
        item.pdfPageUrdu = cursor.getInt(24)
        item.pdfPageMalayalam = cursor.getInt(25)

        item.titleTurkish = cursor.getString(26)
        item.pdfPageTurkish = cursor.getInt(27)
        item.pdfPageSwahili = cursor.getInt(28)

        item.innerCount = cursor.getInt(29)
        item.audioCount = cursor.getInt(30)
        item.pdfId = cursor.getInt(31)
        item.isBookmark = cursor.getInt(32)
        item.sortOrder = cursor.getInt(33)
        item.lastReadPage = cursor.getInt(34)
        item.fileNameArabic = cursor.getString(35)
        item.fileNameEnglish = cursor.getString(36)
        item.fileNameIndonesian = cursor.getString(37)
        item.fileNameFrench = cursor.getString(38)
        item.fileNameUrdu = cursor.getString(39)
        item.fileNameMalayalam = cursor.getString(40)
        item.fileNameSwahili = cursor.getString(41)
        item.fileNameTurkish = cursor.getString(42)

        return item
    }

    /**
     * Layout for search rows: columns 0 to 30 match getObjectWithAudioCountFromCursor, column 31
     * is not read, and every later field sits one position further on. The artist names and
     * fileName are appended at 44 to 46, which the search overload of getAudioArtistName reads.
     */
    fun getSearchObjectFromCursor(cursor: Cursor): DBPdfDataObject {

        val item = DBPdfDataObject()
        item.id = cursor.getInt(0)
        item.titleId = cursor.getInt(1)
        item.parentTitleId = cursor.getInt(2)
        item.listLevel = cursor.getString(3)
        item.listRank = cursor.getInt(4)
        item.titleArabic = cursor.getString(5)
        item.titleEnglish = cursor.getString(6)
        item.titleSpanish = cursor.getString(7)
        item.titleFrench = cursor.getString(8)
        item.titleMandrin = cursor.getString(9)
        item.titleHindi = cursor.getString(10)
        item.titleIndonesian = cursor.getString(11)
        item.titleUrdu = cursor.getString(12)
        item.titleSwahili = cursor.getString(13)

        item.pdfPageArabic = cursor.getInt(14)
        item.pdfPageEnglish = cursor.getInt(15)
        item.pdfPageIndonesian = cursor.getInt(16)
        item.newTitle = cursor.getInt(17)

        item.svgStartAr = cursor.getInt(18)
        item.svgEndAr = cursor.getInt(19)
        item.svgTrailAr = cursor.getString(20)
        item.fileType = cursor.getInt(21)
        item.titleMalayalam = cursor.getString(22)
        item.pdfPageFrench = cursor.getInt(23)
        item.pdfPageUrdu = cursor.getInt(24)
        item.pdfPageMalayalam = cursor.getInt(25)

        item.titleTurkish = cursor.getString(26)
        item.pdfPageTurkish = cursor.getInt(27)
        item.pdfPageSwahili = cursor.getInt(28)

        item.innerCount = cursor.getInt(29)
        item.audioCount = cursor.getInt(30)
        // Reads index 32, not 31, because the unread column 31 sits between audioCount and pdfId
        // in this layout.
        item.pdfId = cursor.getInt(32)
        item.isBookmark = cursor.getInt(33)
        item.sortOrder = cursor.getInt(34)
        item.lastReadPage = cursor.getInt(35)
        item.fileNameArabic = cursor.getString(36)
        item.fileNameEnglish = cursor.getString(37)
        item.fileNameIndonesian = cursor.getString(38)
        item.fileNameFrench = cursor.getString(39)
        item.fileNameUrdu = cursor.getString(40)
        item.fileNameMalayalam = cursor.getString(41)
        item.fileNameSwahili = cursor.getString(42)
        item.fileNameTurkish = cursor.getString(43)
        item.artistNameArabic = cursor.getString(44)
        item.artistNameEnglish = cursor.getString(45)
        item.fileName = cursor.getString(46)

        return item
    }

    /**
     * Layout for bookmark rows: after the shared columns 0 to 28, audioCount is at 29 and pdfId at
     * 30, the file names are at 31 to 38, and bookmark, sortOrder and lastReadPage come last, at
     * 39 to 41.
     */
    fun getBookmarkObjectFromCursor(cursor: Cursor): DBPdfDataObject {

        val item = DBPdfDataObject()
        item.id = cursor.getInt(0)
        item.titleId = cursor.getInt(1)
        item.parentTitleId = cursor.getInt(2)
        item.listLevel = cursor.getString(3)
        item.listRank = cursor.getInt(4)
        item.titleArabic = cursor.getString(5)
        item.titleEnglish = cursor.getString(6)
        item.titleSpanish = cursor.getString(7)
        item.titleFrench = cursor.getString(8)
        item.titleMandrin = cursor.getString(9)
        item.titleHindi = cursor.getString(10)
        item.titleIndonesian = cursor.getString(11)
        item.titleUrdu = cursor.getString(12)
        item.titleSwahili = cursor.getString(13)

        item.pdfPageArabic = cursor.getInt(14)
        item.pdfPageEnglish = cursor.getInt(15)
        item.pdfPageIndonesian = cursor.getInt(16)
        item.newTitle = cursor.getInt(17)

        item.svgStartAr = cursor.getInt(18)
        item.svgEndAr = cursor.getInt(19)
        item.svgTrailAr = cursor.getString(20)
        item.fileType = cursor.getInt(21)
        item.titleMalayalam = cursor.getString(22)
        item.pdfPageFrench = cursor.getInt(23)
        item.pdfPageUrdu = cursor.getInt(24)
        item.pdfPageMalayalam = cursor.getInt(25)

        item.titleTurkish = cursor.getString(26)
        item.pdfPageTurkish = cursor.getInt(27)
        item.pdfPageSwahili = cursor.getInt(28)

        item.audioCount = cursor.getInt(29)
        // No column is read for innerCount in this layout; it is set to 0 explicitly.
        item.innerCount = 0
        item.pdfId = cursor.getInt(30)
        item.fileNameArabic = cursor.getString(31)
        item.fileNameEnglish = cursor.getString(32)
        item.fileNameIndonesian = cursor.getString(33)
        item.fileNameFrench = cursor.getString(34)
        item.fileNameUrdu = cursor.getString(35)
        item.fileNameMalayalam = cursor.getString(36)
        item.fileNameSwahili = cursor.getString(37)
        item.fileNameTurkish = cursor.getString(38)
        item.isBookmark = cursor.getInt(39)
        item.sortOrder = cursor.getInt(40)
        item.lastReadPage = cursor.getInt(41)

        return item
    }

    /**
     * Reads a five-column relation row between titles and PDFs by position: id, title id, pdf id,
     * bookmark and sort order, in that order.
     */
    fun getBookmarkSortObjectFromCursor(cursor: Cursor): DBTitlePdfRelationObject {
        val item = DBTitlePdfRelationObject()
        item.nId = cursor.getInt(0)
        item.nTitleId = cursor.getInt(1)
        item.nPdfId = cursor.getInt(2)
        item.isBookmark = cursor.getInt(3)
        item.nSortOrder = cursor.getInt(4)
        return item
    }

    /**
     * Reads audio columns by name through DBTable keys, so unlike the PDF mappers it depends only
     * on the query using these column names, not on their order. getColumnIndex returns -1 for a
     * name that is absent, so every named column must be in the result.
     */
    fun getAudioObjectFromCursor(cursor: Cursor): DBAudioDataObject {
        val item = DBAudioDataObject()
        item.id = cursor.getInt(cursor.getColumnIndex(DBTable.QUERY_RESPONSE_AUDIO_KEY_ID))
        item.titleId = cursor.getInt(cursor.getColumnIndex(DBTable.QUERY_RESPONSE_AUDIO_KEY_TITLE_ID))
        item.relationId = cursor.getInt(cursor.getColumnIndex(DBTable.QUERY_RESPONSE_AUDIO_KEY_RELATION_ID))
        item.startCue = cursor.getString(cursor.getColumnIndex(DBTable.QUERY_RESPONSE_AUDIO_KEY_START_CUE))
        item.isDownloaded = cursor.getInt(cursor.getColumnIndex(DBTable.QUERY_RESPONSE_AUDIO_KEY_IS_DOWNLOADED))
        item.dateDownloaded = cursor.getString(cursor.getColumnIndex(DBTable.QUERY_RESPONSE_AUDIO_KEY_DATE_DOWNLOADED))
        item.fileName = cursor.getString(cursor.getColumnIndex(DBTable.QUERY_RESPONSE_AUDIO_KEY_FILE_NAME))
        item.artistNameArabic =
            cursor.getString(cursor.getColumnIndex(DBTable.QUERY_RESPONSE_AUDIO_KEY_ARTIST_NAME_ARABIC))
        item.queueIds = cursor.getString(cursor.getColumnIndex(DBTable.QUERY_RESPONSE_AUDIO_KEY_QUEUE_IDS))
        // The English artist name is read only when its column holds text; NULL or any other type
        // falls back to the Arabic name, so artistNameEnglish is non-null whenever
        // artistNameArabic is.
        if (cursor.getType(cursor.getColumnIndex(DBTable.QUERY_RESPONSE_AUDIO_KEY_ARTIST_NAME_ENGLISH)) == Cursor.FIELD_TYPE_STRING) {
            item.artistNameEnglish =
                cursor.getString(cursor.getColumnIndex(DBTable.QUERY_RESPONSE_AUDIO_KEY_ARTIST_NAME_ENGLISH))
        } else {
            item.artistNameEnglish = item.artistNameArabic
        }
        return item
    }


    /**
     * Picks the artist name to show for an audio entry. Arabic, Urdu and Malayalam prefer the
     * Arabic name and fall back to English when it is empty; every other language, listed or not,
     * gets the English name. The !! on the English name throws NullPointerException if it is null;
     * getAudioObjectFromCursor fills it from the Arabic name when the English column does not hold
     * text.
     */
    fun getAudioArtistName(
        act: Context,
        appData: StoreAppData,
        obj: DBAudioDataObject
    ): String {

        return if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_ARABIC) || LocaleHelper.getLanguage(
                act
            ).equals(StoreAppData.LANG_URDU)
            || LocaleHelper.getLanguage(act).equals(
                StoreAppData.LANG_MALAYALAM
            )
        ) {
            if (!TextUtils.isEmpty(obj.artistNameArabic))
                obj.artistNameArabic!!
            else
                obj.artistNameEnglish!!
        } else if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_ENGLISH) || LocaleHelper
                .getLanguage(act)
                .equals(StoreAppData.LANG_FRENCH) || LocaleHelper.getLanguage(act)
                .equals(
                    StoreAppData.LANG_INDONESIAN
                ) || LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_SWAHILI)
            || LocaleHelper.getLanguage(act)
                .equals(StoreAppData.LANG_TURKISH)
        ) {
            // Both remaining branches return the same value, so adding a language to the list
            // above changes nothing by itself.
            obj.artistNameEnglish!!
        } else
            obj.artistNameEnglish!!
    }

    /**
     * Makes the same choice for a downloaded item, but returns a nullable String with no !!
     * assertions. A missing English name therefore yields null rather than an exception, and
     * callers must handle null.
     */
    fun getAudioArtistName(
        act: Context,
        appData: StoreAppData,
        obj: DBDownloadedAudioDataObject
    ): String? {

        return if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_ARABIC) || LocaleHelper.getLanguage(
                act
            ).equals(StoreAppData.LANG_URDU)
            || LocaleHelper.getLanguage(act).equals(
                StoreAppData.LANG_MALAYALAM
            )
        ) {
            if (!TextUtils.isEmpty(obj.artistNameArabic))
                obj.artistNameArabic
            else
                obj.artistNameEnglish
        } else if (LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_ENGLISH) || LocaleHelper
                .getLanguage(act)
                .equals(StoreAppData.LANG_FRENCH) || LocaleHelper.getLanguage(act)
                .equals(
                    StoreAppData.LANG_INDONESIAN
                ) || LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_SWAHILI)
            || LocaleHelper.getLanguage(act)
                .equals(StoreAppData.LANG_TURKISH)
        ) {
            obj.artistNameEnglish
        } else
            obj.artistNameEnglish
    }


    /**
     * Returns the artist name that contains the search text, ignoring case, or an empty string
     * when neither name matches. The current language decides which name is tried first: Arabic,
     * Urdu and Malayalam try artistNameArabic, and English, French, Indonesian, Swahili and
     * Turkish try artistNameEnglish. After that, either name is accepted, Arabic first. For
     * example, with French selected, the search "ali", the Arabic name "Ali A" and the English
     * name "Ali B", the result is "Ali B".
     */
    fun getAudioArtistName(
        act: Context,
        strSearchedValue: String,
        obj: DBPdfDataObject
    ): String {

        // Logs the language and the Arabic title at error level on every call, whether or not
        // anything matches.
        Logger.e("Language : " + LocaleHelper.getLanguage(act) + " : " + obj.titleArabic)
        return if ((LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_ARABIC) || LocaleHelper.getLanguage(
                act
            ).equals(StoreAppData.LANG_URDU)
                    || LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_MALAYALAM)
                    ) && !TextUtils.isEmpty(
                obj.artistNameArabic
            ) && obj.artistNameArabic!!.contains(strSearchedValue!!, true)
        ) {
            obj.artistNameArabic!!
        } else if ((LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_ENGLISH) || LocaleHelper.getLanguage(
                act
            ).equals(StoreAppData.LANG_FRENCH)
                    || LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_INDONESIAN) || LocaleHelper.getLanguage(
                act
            ).equals(StoreAppData.LANG_SWAHILI)
                    || LocaleHelper.getLanguage(act).equals(StoreAppData.LANG_TURKISH)
                    ) && !TextUtils.isEmpty(
                obj.artistNameEnglish
            ) && obj.artistNameEnglish!!.contains(strSearchedValue!!, true)
        ) {
            obj.artistNameEnglish!!
        } else if (!TextUtils.isEmpty(obj.artistNameArabic) && obj.artistNameArabic!!.contains(
                strSearchedValue!!,
                true
            )
        ) {
            // Fallback for any language: an Arabic-name match wins over an English one. A language
            // outside both lists, or a preferred name that does not match, still returns whichever
            // name contains the search text.
            obj.artistNameArabic!!
        } else if (!TextUtils.isEmpty(obj.artistNameEnglish) && obj.artistNameEnglish!!.contains(
                strSearchedValue,
                true
            )
        ) {
            obj.artistNameEnglish!!
        }
        else {
            ""
        }
    }

    /**
     * Reads an occasion row by DBTable column names; timeHijri is read as an int, while
     * timeGegorian stays a string.
     */
    fun getOccasionObjectFromCursor(cursor: Cursor): DBOccasionDataObject {

        val titleObj = DBOccasionDataObject()
        titleObj.id = cursor.getInt(cursor.getColumnIndex(DBTable.COL_OCCASION_KEY_ID))
        titleObj.notificationId = cursor.getInt(cursor.getColumnIndex(DBTable.COL_OCCASION_KEY_NOTIFICATION_ID))
        titleObj.titleId = cursor.getInt(cursor.getColumnIndex(DBTable.COL_OCCASION_KEY_TITLE_ID))
        titleObj.dateHijri = cursor.getString(cursor.getColumnIndex(DBTable.COL_OCCASION_KEY_DATE_HIJRI))
        titleObj.dateGegorian = cursor.getString(cursor.getColumnIndex(DBTable.COL_OCCASION_KEY_DATE_GREGORIAN))
        titleObj.timeHijri = cursor.getInt(cursor.getColumnIndex(DBTable.COL_OCCASION_KEY_TIME_HIJRI))
        titleObj.timeGegorian = cursor.getString(cursor.getColumnIndex(DBTable.COL_OCCASION_KEY_TIME_GREGORIAN))
        return titleObj
    }

    /**
     * Maps a downloaded-audio row. Columns 0 to 28 share the PDF title layout, the title-audio
     * relation id is at 29, column 30 is not read, and the audio fields follow at 31 to 38.
     * startCue is read as an int here, whereas getAudioObjectFromCursor reads its startCue as a
     * string.
     */
    fun getDownloadedObjectFromCursor(cursor: Cursor): DBDownloadedAudioDataObject {

        val item = DBDownloadedAudioDataObject()
        item.id = cursor.getInt(0)
        item.titleId = cursor.getInt(1)
        item.parentTitleId = cursor.getInt(2)
        item.listLevel = cursor.getString(3)
        item.listRank = cursor.getInt(4)
        item.titleArabic = cursor.getString(5)
        item.titleEnglish = cursor.getString(6)
        item.titleSpanish = cursor.getString(7)
        item.titleFrench = cursor.getString(8)
        item.titleMandrin = cursor.getString(9)
        item.titleHindi = cursor.getString(10)
        item.titleIndonesian = cursor.getString(11)
        item.titleUrdu = cursor.getString(12)
        item.titleSwahili = cursor.getString(13)

        item.pdfPageArabic = cursor.getInt(14)
        item.pdfPageEnglish = cursor.getInt(15)
        item.pdfPageIndonesian = cursor.getInt(16)
        item.newTitle = cursor.getInt(17)

        item.svgStartAr = cursor.getInt(18)
        item.svgEndAr = cursor.getInt(19)
        item.svgTrailAr = cursor.getString(20)
        item.fileType = cursor.getInt(21)
        item.titleMalayalam = cursor.getString(22)
        item.pdfPageFrench = cursor.getInt(23)
        item.pdfPageUrdu = cursor.getInt(24)
        item.pdfPageMalayalam = cursor.getInt(25)

        item.titleTurkish = cursor.getString(26)
        item.pdfPageTurkish = cursor.getInt(27)
        item.pdfPageSwahili = cursor.getInt(28)

        item.titleAudioRelationId = cursor.getInt(29)
        item.audioId = cursor.getInt(31)
        item.startCue = cursor.getInt(32)
        item.queueIds = cursor.getString(33)
        item.isDownloaded = cursor.getInt(34)
        item.dateDownloaded = cursor.getString(35)
        item.fileName = cursor.getString(36)
        item.artistNameArabic = cursor.getString(37)
        item.artistNameEnglish = cursor.getString(38)

        return item
    }

    /**
     * Reads a title-audio relation row by position; the downloaded flag becomes a Boolean that is
     * true only when column 4 equals 1, so any other integer counts as not downloaded.
     */
    fun getAudioRelationObjectFromCursor(cursor: Cursor): DBAudioRelationObject {
        val item = DBAudioRelationObject()
        item.nId = cursor.getInt(0)
        item.nTitleId = cursor.getInt(1)
        item.nAudioId = cursor.getInt(2)
        item.strStartCue = cursor.getString(3)
        item.isDownloaded = cursor.getInt(4) == 1
        item.strDownloadedDate = cursor.getString(5)

        // queueIds is optional: its column name is looked up first, and column 6 is read only when
        // that name is present, so the queue column must come seventh in any query that includes
        // it.
        if (cursor.columnNames.contains(DBTable.QUERY_RESPONSE_AUDIO_KEY_QUEUE_IDS))
            item.queueIds = cursor.getString(6)
        return item
    }

    /**
     * Codes for DBPdfDataObject.fileType; the mappers copy that column as a raw int and never
     * check it against these values.
     */
    val FILE_TYPE_PDF = 1
    val FILE_TYPE_VIDEO = 2
    val FILE_TYPE_SVG = 3

}
