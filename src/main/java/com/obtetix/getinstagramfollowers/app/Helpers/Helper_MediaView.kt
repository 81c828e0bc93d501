/*
 * Measures where media actually sits inside its view. Both functions return four ints in the order
 * x offset, y offset, width, height, and both assume the media is centered in its container.
 */
package com.obtetix.getinstagramfollowers.app.Helpers

import android.graphics.Matrix
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.VideoView

class Helper_MediaView {
    companion object {
        /**
         * Width and height are the drawable's intrinsic size times the image matrix scale, and the
         * offsets assume centering. Example: a 1000x800 view showing a 400x400 drawable at scale 2
         * gives 800x800, left 100, top 0. Returns all zeros without a drawable.
         */
        fun measureBitmapSize(imageView: ImageView): IntArray {
            val rect = IntArray(4)
            if (imageView.getDrawable() == null) {
                return rect
            }

            val m = imageView.getImageMatrix()
            val v = FloatArray(9)
            m.getValues(v)

            val scaleX = v[Matrix.MSCALE_X]
            val scaleY = v[Matrix.MSCALE_Y]

            val origW = imageView.getDrawable().getIntrinsicWidth()
            val origH = imageView.getDrawable().getIntrinsicHeight()

            val actW = Math.round(origW * scaleX)
            val actH = Math.round(origH * scaleY)

            rect[2] = actW
            rect[3] = actH

            val imgViewW = imageView.getWidth()
            val imgViewH = imageView.getHeight()

            val top = (imgViewH - actH) / 2
            val left = (imgViewW - actW) / 2

            rect[0] = left
            rect[1] = top
            return rect
        }

        fun measureVideoMargins(videoView: VideoView, view_container: RelativeLayout): IntArray {
            val dimens = IntArray(4)
            val wrapperWidth = view_container.width
            val wrapperHeight = view_container.height

            val videoWidth = videoView.width
            val videoHeight = videoView.height
            // Integer division drops an odd pixel of leftover space, and a video larger than its
            // container gives negative margins.
            val videoMarginX = (wrapperWidth - videoWidth) / 2
            val videoMarginY = (wrapperHeight - videoHeight) / 2

            dimens[0] = videoMarginX
            dimens[1] = videoMarginY
            dimens[2] = videoWidth
            dimens[3] = videoHeight

            return dimens
        }

    }
}
