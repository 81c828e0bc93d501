// Stand-in for flask colorpicker's ColorPickerView (com.flask.colorpicker), which no registry here serves, written
// for this project with the members the app calls: a row of colour swatches, one per hue step ("density"), white
// and black; tapping one selects it and tells the listener.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

public class ColorPickerView extends LinearLayout {

    public enum WHEEL_TYPE { CIRCLE }

    private int selectedColor;

    public ColorPickerView(Context context, int density, int initialColor, final OnColorSelectedListener listener) {
        super(context);
        selectedColor = initialColor;
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < density + 2; i++) {
            final int color = i == density ? Color.WHITE : i > density ? Color.BLACK
                    : Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = color;
                    if (listener != null) {
                        listener.onColorSelected(color);
                    }
                }
            });
            addView(swatch, new LayoutParams(0, height, 1f));
        }
    }

    public int getSelectedColor() {
        return selectedColor;
    }
}
