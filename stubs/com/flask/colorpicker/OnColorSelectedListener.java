// Stand-in for flask colorpicker (com.flask.colorpicker), which no registry here serves; see ColorPickerView.java.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
