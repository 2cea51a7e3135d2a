/*
 * A TextView that shows an answer either masked with question marks in an asset font or plainly in
 * upper-case monospace. The starting mode comes from Preferences when the view is built. Each
 * toggle redraws the kept answer in the other mode.
 */
package com.sytetor.cheatforguessthe90s.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sytetor.cheatforguessthe90s.Preferences;
import com.sytetor.cheatforguessthe90s.container.Level;

import java.util.Locale;

public class HiddenLevelTextView extends TextView {

    /**
     * Replaced by the Preferences value in every constructor, so true matters only until that
     * read.
     */
    boolean obscured = true;
    /**
     * Kept unmasked so toggleObscured can redraw it in either form.
     */
    String answer = "";

    public HiddenLevelTextView(Context context) {
        super(context);
        loadObscureSetting();
    }

    public HiddenLevelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadObscureSetting();
    }

    public HiddenLevelTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadObscureSetting();
    }

    private void loadObscureSetting() {
        obscured = Preferences.getObscureAnswers(getContext());
    }

    public void setLevel(Level level) {
        setAnswer(level.getText());
    }

    public void setAnswer(String answer) {
        this.answer = answer;
        if (obscured) {
            // Every non-whitespace character becomes ?, while spaces stay: "Home Alone" becomes
            // "???? ?????".
            String hidden = answer.replaceAll("\\S", "?");
            // The font is loaded from assets again on every masked draw.
            this.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/jd_scarabeo_light.ttf"));
            this.setText(hidden);
        }
        else {
            this.setTypeface(Typeface.MONOSPACE);
            // Upper-casing uses the device's default locale.
            this.setText(answer.toUpperCase(Locale.getDefault()));
        }
    }

    /**
     * Changes only this view; the preference is not written.
     */
    public void toggleObscured() {
        obscured = !obscured;
        setAnswer(answer);
    }

}
