/*
 * Maps file extensions and MIME type strings to a document category that carries an icon drawable.
 * The companion builds one lookup table when the class is first loaded. getType then does an exact
 * lookup in that table and returns null for any key that isn't listed. Extensions and MIME types
 * share one key space, so callers may pass either.
 */
package za.co.immedia.alchemy.utils

import java.util.Collections
import java.util.LinkedHashMap
import za.co.immedia.alchemy.R

enum class DocumentFileType(val icon: Int) {

    WORD(R.drawable.ic_file_word),
    SPREADSHEET(R.drawable.ic_file_excel),
    PRESENTATION(R.drawable.ic_file_ppt),
    PDF(R.drawable.ic_pdf);

    companion object {

        /**
         * Assigned exactly once in init below, before any access can reach it.
         */
        var EXTENSIONS: Map<String, DocumentFileType>

        init {
            // Extension keys are stored in lowercase with no leading dot.
            val extensions: HashMap<String, DocumentFileType> = LinkedHashMap()

            // Word Documents
            extensions["doc"] = WORD
            extensions["docx"] = WORD
            extensions["odt"] = WORD

            //mime types
            extensions["application/pdf"] = PDF

            // MIME keys must match exactly, including the mixed case in "macroEnabled".
            extensions["application/msword"] = WORD
            extensions["application/vnd.ms-word.document.macroEnabled.12"] = WORD
            extensions["application/vnd.openxmlformats-officedocument.wordprocessingml.document"] = WORD
            extensions["application/vnd.openxmlformats-officedocument.wordprocessingml.template"] = WORD
            extensions["application/vnd.ms-word.template.macroEnabled.12"] = WORD

            extensions["application/vnd.ms-excel"] = SPREADSHEET
            extensions["application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"] = SPREADSHEET
            extensions["application/vnd.ms-excel.sheet.binary.macroEnabled.12"] = SPREADSHEET
            extensions["application/vnd.ms-excel.sheet.macroEnabled.12"] = SPREADSHEET

            extensions["application/vnd.ms-powerpoint"] = PRESENTATION
            extensions["application/vnd.ms-powerpoint.template.macroEnabled.12"] = PRESENTATION
            extensions["application/vnd.openxmlformats-officedocument.presentationml.template"] = PRESENTATION
            extensions["application/vnd.ms-powerpoint.addin.macroEnabled.12"] = PRESENTATION
            extensions["application/vnd.openxmlformats-officedocument.presentationml.slideshow"] = PRESENTATION
            extensions["application/vnd.ms-powerpoint.slideshow.macroEnabled.12"] = PRESENTATION
            extensions["application/vnd.ms-powerpoint.presentation.macroEnabled.12"] = PRESENTATION
            extensions["application/vnd.openxmlformats-officedocument.presentationml.presentation"] = PRESENTATION


            // Spreadsheets
            extensions["xls"] = SPREADSHEET
            extensions["xlsx"] = SPREADSHEET
            extensions["ods"] = SPREADSHEET

            // Presentation
            extensions["ppt"] = PRESENTATION
            extensions["pptx"] = PRESENTATION
            extensions["pps"] = PRESENTATION
            extensions["odp"] = PRESENTATION

            // PDF
            extensions["pdf"] = PDF

            // Wrapped read-only, so callers can't add or remove entries through this map.
            EXTENSIONS = Collections.unmodifiableMap(extensions)
        }

        @JvmStatic
        fun getType(extension: String): DocumentFileType? {
            return EXTENSIONS[extension]
        }
    }
}
