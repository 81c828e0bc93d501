// Stand-in for markushi's CircleButton (at.markushi.ui), which no registry here serves, written for this project
// with the member the app calls: a round button filled with the colour given to setColor, its word drawn in black or
// white, whichever reads on that colour.
package at.markushi.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class CircleButton extends Button {

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColor(Color.GRAY);
    }

    public void setColor(int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        setBackground(circle);
        int brightness = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        setTextColor(brightness > 150 ? Color.BLACK : Color.WHITE);
    }
}
