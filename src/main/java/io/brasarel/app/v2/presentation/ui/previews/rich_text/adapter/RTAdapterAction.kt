/*
 * Sealed set of link, download, file and PDF actions, so an exhaustive when over them must handle
 * all four.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter

import java.io.File

sealed class RTAdapterAction {
    data class OpenLink(val url: String) : RTAdapterAction()
    data class DownloadFile(val id: String, val mime: String, val url: String) :
        RTAdapterAction()

    /**
     * Unlike DownloadFile, this also carries the local File.
     */
    data class OpenFile(val id: String, val mimetype: String, val url: String, val file: File) :
        RTAdapterAction()

    data class OpenPdf(val fileUrl:String) : RTAdapterAction()
}
