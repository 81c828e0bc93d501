// Stand-in for flask colorpicker (com.flask.colorpicker), which no registry here serves; see ColorPickerView.java.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
