package ie.welvitec.welvitec_android.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text field whose cursor always stays at the end of the text: the card date and security code are typed, never
 * edited in the middle.
 */
public class EditTextWithoutSelection extends AppCompatEditText {

    public EditTextWithoutSelection(Context context) {
        super(context);
    }

    public EditTextWithoutSelection(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithoutSelection(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        int end = getText() == null ? 0 : getText().length();
        if (selStart != end || selEnd != end) {
            setSelection(end);
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }
}
