package validation;

import android.widget.EditText;

/**
 * Reads the form's fields for the Submit checks.
 */
public class Validate {

    /**
     * True when the field holds something other than blanks.
     */
    public static boolean hasText(EditText editText) {
        return getText(editText).trim().length() > 0;
    }

    /**
     * The field's text exactly as shown, trailing spaces included, because the lists' text is
     * sent as it is.
     */
    public static String getText(EditText editText) {
        return editText.getText().toString();
    }
}
