/*
 * TextView subclass with one constructor, the two-argument form used for XML inflation, which
 * calls applyAttributes; that method's body is empty, so the view behaves as its parent.
 */
package face.projector.photoeditor.faceprojector.data;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
    }
}
