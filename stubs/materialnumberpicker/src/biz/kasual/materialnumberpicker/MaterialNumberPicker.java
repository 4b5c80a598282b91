// Stand-in for biz.kasual:materialnumberpicker (not served): a NumberPicker with the Builder members the app calls.
package biz.kasual.materialnumberpicker;

import android.content.Context;
import android.widget.NumberPicker;

public class MaterialNumberPicker extends NumberPicker {

    public MaterialNumberPicker(Context context) {
        super(context);
    }

    public static class Builder {
        private final MaterialNumberPicker picker;

        public Builder(Context context) {
            picker = new MaterialNumberPicker(context);
        }

        public Builder minValue(int v) { picker.setMinValue(v); return this; }

        public Builder maxValue(int v) { picker.setMaxValue(v); return this; }

        public Builder defaultValue(int v) { picker.setValue(v); return this; }

        public Builder backgroundColor(int color) { picker.setBackgroundColor(color); return this; }

        /**
         * The separator colour is ignored in this stub, unlike the library, which colours the
         * picker's divider lines.
         */
        public Builder separatorColor(int color) { return this; }

        public Builder textColor(int color) { picker.setTextColor(color); return this; }

        public Builder textSize(float size) { picker.setTextSize(size); return this; }

        public Builder enableFocusability(boolean focusable) {
            picker.setDescendantFocusability(focusable ? FOCUS_AFTER_DESCENDANTS : FOCUS_BLOCK_DESCENDANTS);
            return this;
        }

        public Builder wrapSelectorWheel(boolean wrap) { picker.setWrapSelectorWheel(wrap); return this; }

        public Builder formatter(Formatter formatter) { picker.setFormatter(formatter); return this; }

        public MaterialNumberPicker build() { return picker; }
    }
}
