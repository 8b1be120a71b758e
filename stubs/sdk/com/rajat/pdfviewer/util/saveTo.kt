/* Stand-in for Pdf-Viewer's newer API (not served here); see PdfViewerActivity. */
package com.rajat.pdfviewer.util

enum class saveTo { DOWNLOADS }
