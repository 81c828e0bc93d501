package com.obtetix.getinstagramfollowers.app.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obtetix.getinstagramfollowers.app.Helpers.Helper_MediaView;

/**
 * An ImageView as high as it is wide. Its margins are those of the picture drawn inside it (fitted, so a wide picture
 * leaves a top margin and a tall one a left margin), measured on each draw; MediaViewer places the frame by them.
 */
public class SquareImageView extends ImageView {

    public int leftMargin;
    private int topMargin;

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] picture = Helper_MediaView.Companion.measureBitmapSize(this);
        leftMargin = picture[0];
        topMargin = picture[1];
    }

    public int getTopMargin() {
        return topMargin;
    }
}
