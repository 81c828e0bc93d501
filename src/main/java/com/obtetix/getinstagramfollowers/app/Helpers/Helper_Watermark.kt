package com.obtetix.getinstagramfollowers.app.Helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.obtetix.getinstagramfollowers.app.Model.Classes.WatermarkColor
import com.obtetix.getinstagramfollowers.app.R

class Helper_Watermark {
    companion object {
        /**
         * Gets last position of the watermark, default
         * top left if watermark doesn't exist
         *
         * @return The last place the watermark was in
         */
        fun getWatermarkPosition(context: Context): Int {
            val sharedPref = context.getSharedPreferences("RepostSavePreferences", Context.MODE_PRIVATE)
            // Positions run 1..5, and 5 maps to the "none" image in getImageForWatermarkPosition.
            return sharedPref.getInt("FrameShown", 1)
        }

        /**
         * Sets the latest default spot of the watermark
         *
         * @param position The place to put the watermark to
         */
        fun setWatermarkPosition(context: Context, position: Int) {
            val sharedPref = context.getSharedPreferences("RepostSavePreferences", Context.MODE_PRIVATE)
            with (sharedPref.edit()) {
                putInt("FrameShown", position)
                apply()
            }
        }

        /**
         * Increments the last watermark position if it's less than
         * the available spaces, otherwise sets watermark position to
         * the top left spot.
         */
        fun incrementWatermarkPosition(context: Context) {
            val lastPosition = getWatermarkPosition(context)
            // Cycles 1→2→3→4→5→1. A stored value outside 1..5 still increments, e.g. 7 becomes 8.
            setWatermarkPosition(context, if (lastPosition != 5)  lastPosition + 1 else 1 )
        }

        /**
         * Gets the watermark color
         *
         * @return The last watermark color
         */
        fun getWatermarkColorInt(context: Context): Int {
            val sharedPref = context.getSharedPreferences("RepostSavePreferences", Context.MODE_PRIVATE)
            return sharedPref.getInt("WatermarkColor", 1)
        }

        /**
         * Gets the watermark background and text colors
         */
        fun getWatermarkColor(context: Context): WatermarkColor {
            val checker = getWatermarkColorInt(context)

            // The first WatermarkColor argument is the background and the second is the text.
            // Stored values outside 1..5 fall back to the same black/white pair as 1.
            return when (checker) {
                1 -> WatermarkColor(
                    ContextCompat.getColor(context, R.color.watermark_black),
                    ContextCompat.getColor(context, R.color.watermark_white)
                )
                2 -> WatermarkColor(
                    ContextCompat.getColor(context, R.color.watermark_white),
                    ContextCompat.getColor(context, R.color.watermark_black)
                )
                3 -> WatermarkColor(
                    ContextCompat.getColor(context, R.color.watermark_blue),
                    ContextCompat.getColor(context, R.color.watermark_white)
                )
                4 -> WatermarkColor(
                    ContextCompat.getColor(context, R.color.watermark_pink),
                    ContextCompat.getColor(context, R.color.watermark_white)
                )
                5 -> WatermarkColor(
                    ContextCompat.getColor(context, R.color.watermark_purple),
                    ContextCompat.getColor(context, R.color.watermark_white)
                )
                else -> WatermarkColor(
                    ContextCompat.getColor(context, R.color.watermark_black),
                    ContextCompat.getColor(context, R.color.watermark_white)
                )
            }
        }

        /**
         * Sets the watermark's color for background and text
         */
        fun setWatermarkColor(context: Context, color: Int) {
            val sharedPref = context.getSharedPreferences("RepostSavePreferences", Context.MODE_PRIVATE)
            with (sharedPref.edit()) {
                putInt("WatermarkColor", color)
                apply()
            }
        }

        /**
         * Cycles to the next watermark color, wrapping back to the first
         */
        fun incrementWatermarkColor(context: Context) {
            val lastColor = getWatermarkColorInt(context)
            // Cycles 1..5 like the position, wrapping 5 back to 1.
            setWatermarkColor(context, if (lastColor != 5)  lastColor + 1 else 1 )
        }

        /**
         * Gets the new watermark color
         *
         * @return The last watermark color
         */
        fun getWatermarkColorV2(context: Context): Int {
            val sharedPref = context.getSharedPreferences("RepostSavePreferences", Context.MODE_PRIVATE)
            // Stored under a separate key from WatermarkColor, so the two color settings never
            // overwrite each other.
            return sharedPref.getInt("WatermarkColorV2", Color.WHITE)
        }

        /**
         * Sets the new watermark color
         */
        fun setWatermarkColorV2(context: Context, color: Int) {
            val sharedPref = context.getSharedPreferences("RepostSavePreferences", Context.MODE_PRIVATE)
            with (sharedPref.edit()) {
                putInt("WatermarkColorV2", color)
                apply()
            }
        }

        /**
         * Gets a contrast on black or white color given a color
         */
        fun getContrastColor(watermarkColor: Int, context: Context): Int {

            // Weighted luma, 0..255. Example: pure red gives 0.299*255 ≈ 76, so white text is
            // used. Yellow gives about 226, which is above 175, so black is used.
            val brightness =
                (0.299 * Color.red(watermarkColor) + (0.587 * Color.green(watermarkColor) + 0.114 * Color.blue(watermarkColor)))
            return if (brightness > 175) {
                Color.BLACK
            } else {
                Color.WHITE
            }
        }

        /**
         * Gets the image for the current watermark position
         *
         * @return The drawable resource for the current position
         */
        fun getImageForWatermarkPosition(context: Context): Int {
            return when (getWatermarkPosition(context)) {
                1 -> R.drawable.watermark_top_left
                2 -> R.drawable.watermark_top_right
                3 -> R.drawable.watermark_bottom_right
                4 -> R.drawable.watermark_bottom_left
                else -> R.drawable.watermark_none
            }
        }

        /**
         *
         * Given a view, gets a corresponding bitmap
         *
         * @return A bitmap from given view
         */
        fun getBitmapFromWatermarkView(v: View): Bitmap {
            // Create a bitmap with the same dimensions as the view
            val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)

            // Create a canvas to draw on the bitmap
            val canvas = Canvas(bitmap)

            // Re-applies the view's current bounds so it draws at its existing size into the
            // bitmap.
            v.layout(v.left, v.top, v.right, v.bottom)

            // Draw the view's content onto the bitmap
            v.draw(canvas)

            // Return the created bitmap
            return bitmap
        }
    }
}
