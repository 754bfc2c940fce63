// Stand-in for the design library's FloatingActionButton, which is not served here: a plain
// Button that inflates from XML, shows its text and takes clicks.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FloatingActionButton extends Button {
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
