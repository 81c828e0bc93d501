// Stand-in for FancyButtons' FancyButton (mehdi.sakout.fancybuttons), which no registry here serves, written for
// this project: the app uses it as a plain button (text, tag, click listener, visibility), so it is one.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FancyButton extends Button {

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
