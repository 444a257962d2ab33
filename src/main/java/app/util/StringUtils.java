/*
 * Static helpers for the screens' views: starting a StringBuilder, setting a spinner's content
 * description from another spinner's selection, setting view and window backgrounds, reading
 * EditText text and comparing a spinner's selection. Each alias forwards to one core method, so
 * behaviour changes belong in newBuilder, appendSelectedItem, applyBackground, setWindowBackground
 * or isSpinnerSelected.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Spinner;

/**
 * Small text and view helpers shared by the screens; several names stand for one helper.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** A builder that starts with the given text. */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder builderOf(String text) {
        return newBuilder(text);
    }

    public static StringBuilder startLog(String text) {
        return newBuilder(text);
    }

    /** Describes the target with the prefix and the source's selected item. */
    public static void appendSelectedItem(Spinner target, StringBuilder prefix, Spinner source) {
        // append changes the passed builder itself, so reusing one prefix for a second call
        // carries the first item too. A spinner with no selection returns null from
        // getSelectedItem, and this line then throws.
        target.setContentDescription(prefix.append(source.getSelectedItem().toString()).toString());
    }

    public static void appendSelected(Spinner target, StringBuilder prefix, Spinner source) {
        appendSelectedItem(target, prefix, source);
    }

    public static void appendSelection(Spinner target, StringBuilder prefix, Spinner source) {
        appendSelectedItem(target, prefix, source);
    }

    public static void logSelectedItem(Spinner target, StringBuilder prefix, Spinner source) {
        appendSelectedItem(target, prefix, source);
        // Logs after appending, so the log shows the full description just set.
        Log.d("StringUtils", String.valueOf(target.getContentDescription()));
    }

    public static void logSelection(Spinner target, StringBuilder prefix, Spinner source) {
        logSelectedItem(target, prefix, source);
    }

    public static void applyBackground(Context context, int drawableRes, View view) {
        // Loads the drawable through the context's Resources on every call; an unknown id throws.
        view.setBackground(context.getResources().getDrawable(drawableRes));
    }

    public static void setSpinnerBackground(Context context, int drawableRes, View view) {
        applyBackground(context, drawableRes, view);
    }

    public static void setViewBackground(Context context, int drawableRes, View view) {
        applyBackground(context, drawableRes, view);
    }

    public static void setWindowBackground(int color, Window window) {
        // Wraps the colour in a new ColorDrawable each time.
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    public static void setWindowColor(int color, Window window) {
        setWindowBackground(color, window);
    }

    public static void styleWindow(int color, Window window) {
        setWindowBackground(color, window);
    }

    public static String getText(EditText editText) {
        return editText.getText().toString();
    }

    public static int textLength(EditText editText) {
        return editText.getText().toString().length();
    }

    public static boolean isSpinnerSelected(Spinner spinner, String text) {
        // Exact, case-sensitive comparison with the selected item's toString; it throws when
        // nothing is selected.
        return spinner.getSelectedItem().toString().equals(text);
    }

    public static boolean isSpinnerValue(Spinner spinner, String text) {
        return isSpinnerSelected(spinner, text);
    }

    public static boolean isSelected(Spinner spinner, String text) {
        return isSpinnerSelected(spinner, text);
    }
}
