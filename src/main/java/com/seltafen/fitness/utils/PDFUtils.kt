/*
 * Renders a grocery list into a US-letter-sized PDF and writes it to the app's external files
 * directory. A centred title and date range head the first page. Then each food cell is drawn as a
 * numbered line with its title and a grey serving line below. Font sizes and the margin are scaled
 * from screen width to page points. Pages are started and finished through one local helper as the
 * vertical cursor reaches the bottom margin. The result is the file's absolute path, or null when
 * writing fails.
 */
package com.seltafen.fitness.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.seltafen.fitness.R
import com.seltafen.fitness.modules.grocery.GroceryFoodCell
import com.seltafen.fitness.modules.grocery.getServingString
import com.seltafen.fitness.modules.grocery.title
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object PDFUtils {

    /**
     * Page size in PDF points, 612 by 792, which is 8.5 by 11 inches at 72 points per inch.
     */
    private const val pdfPageSizeWidth = 612f
    private const val pdfPageSizeHeight = 792f

    fun generateGroceryPdf(screenWidth: Float, screenHeight: Float, context: Context, dateRange: String, cells: List<GroceryFoodCell>): String? {

        var pdfPageCounter = 0
        val document = PdfDocument()
        val pageWidth = pdfPageSizeWidth
        val pageHeight = pdfPageSizeHeight
        // Screen pixels are mapped to page points by 612 / screenWidth; for a 1080-pixel-wide
        // screen the factor is about 0.567, so the margin is about 17 points and the title size
        // about 9.6.
        val margin = 30 * (pdfPageSizeWidth / screenWidth)

        val titleSize = (17 * (pdfPageSizeWidth / screenWidth))
        val subtitleSize = (14 * (pdfPageSizeWidth / screenWidth))
        val contentSize = (16 * (pdfPageSizeWidth / screenWidth))

        var yVal = 0
        val paint = Paint()
        val paintForCheckbox = Paint()
        var currentPageInfo: Pair<PdfDocument.Page, Canvas>? = null
        // PdfDocument allows only one open page, so the previous page is finished before the next
        // is started; page numbers start at 1.
        fun createNewPage(page: PdfDocument.Page?): Pair<PdfDocument.Page, Canvas> {
            page?.let {
                document.finishPage(it)
            }
            pdfPageCounter++
            val pageInfo = PdfDocument.PageInfo.Builder(pageWidth.toInt(), pageHeight.toInt(), pdfPageCounter).create()
            val newPage = document.startPage(pageInfo)
            return Pair(newPage, newPage.canvas)
        }

        currentPageInfo = createNewPage(currentPageInfo?.first)
        var canvas = currentPageInfo.second

        paint.typeface = ResourcesCompat.getFont(context, R.font.montserratsemibold)
        paint.textSize = titleSize
        paint.color = ContextCompat.getColor(context, R.color.black)
        paint.textAlign = Paint.Align.CENTER
        // Text is centred at x = 306, half the page width, because textAlign is CENTER; the title
        // sits at y 60 and the date range at 90.
        canvas.drawText(context.getString(R.string.groceryListNavTitle), (canvas.width / 2).toFloat(), 60f, paint)

        paint.typeface = ResourcesCompat.getFont(context, R.font.montserratsemibold)
        paint.textSize = subtitleSize
        paint.color = ContextCompat.getColor(context, R.color.black)
        paint.textAlign = Paint.Align.CENTER
        canvas.drawText(dateRange, (canvas.width / 2).toFloat(), 90f, paint)

        // List content on the first page starts at y 140, below the heading.
        yVal = 140
        val contentStartXVal = 40f

        var checkboxFinalStartXVal = contentStartXVal
        paintForCheckbox.typeface = ResourcesCompat.getFont(context, R.font.montserratmedium)
        paintForCheckbox.textSize = contentSize

        for ((index, listItem) in cells.withIndex()) {
            paintForCheckbox.color = ContextCompat.getColor(context, R.color.black)

            // start a new page when the next item would run into the bottom margin
            if (yVal + 60 > pageHeight - margin) {
                currentPageInfo = createNewPage(currentPageInfo!!.first)
                canvas = currentPageInfo.second
                checkboxFinalStartXVal = contentStartXVal + 14
                yVal = 75
            }
            val checkboxText = "${index + 1}. "
            val yPosCheckBox = yVal + 30

            // Each label is laid out as its own StaticLayout so its first-line width can place the
            // title 5 points to its right.
            val checkboxStaticLayout = StaticLayout(
                checkboxText, TextPaint(paintForCheckbox), (canvas.width - (margin * 2)).toInt(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false
            )
            canvas.save()
            canvas.translate(checkboxFinalStartXVal, yPosCheckBox.toFloat())
            checkboxStaticLayout.draw(canvas)
            canvas.restore()

            val lineWidth = checkboxStaticLayout.getLineWidth(0)

            val foodTitleStaticLayout = StaticLayout(
                listItem.title, TextPaint(paintForCheckbox), (canvas.width - (margin * 2)).toInt(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false
            )
            canvas.save()
            canvas.translate(checkboxFinalStartXVal + lineWidth + 5, yPosCheckBox.toFloat())
            foodTitleStaticLayout.draw(canvas)
            canvas.restore()

            // The serving line goes 5 points below the full height of the title layout, so wrapped
            // titles push it down. After it, 30 points are added as spacing before the next item.
            yVal = yPosCheckBox + 5 + foodTitleStaticLayout.height
            paintForCheckbox.color = ContextCompat.getColor(context, R.color.fd_gray)
            val tquantityStaticLayout = StaticLayout(
                listItem.getServingString(context), TextPaint(paintForCheckbox), (canvas.width - (margin * 2)).toInt(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false
            )
            canvas.save()
            canvas.translate(checkboxFinalStartXVal + lineWidth + 5, yVal.toFloat())
            tquantityStaticLayout.draw(canvas)
            canvas.restore()
            yVal += 30
        }

        // The last page must be finished before the document is written.
        document.finishPage(currentPageInfo!!.first)
        val filePathAndName = File(context.getExternalFilesDir(null), "Shopping_" + dateRange.replace(" ", "_").replace("\u00b7", "").replace("__", "_") + ".pdf")
        // Any earlier export with the same name is deleted, so the new file replaces it.
        if (filePathAndName.exists()) {
            filePathAndName.delete()
        }
        try {
            document.writeTo(FileOutputStream(filePathAndName))
        } catch (e: IOException) {
            e.printStackTrace()
            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            return null
        }
        document.close()
        return filePathAndName.absolutePath
    }
}
