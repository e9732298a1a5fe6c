/*
 * A compound view that inflates its layout into itself and switches between three states: a
 * spinner with optional text, an error message, or hidden. Each show method sets the visibility of
 * the whole view and all three children together, so the last call decides what is on screen. It
 * starts hidden.
 */
package com.dalvirel.api.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvirel.api.R;

/**
 * View showing a progress indicator with optional text, or an error message
 */
public class LoadingView  extends LinearLayout {

    private ProgressBar mProgress;
    private TextView mText;
    private TextView mError;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_loading, this);

        // The children exist only after the inflate above, so these lookups must follow it.
        mProgress = (ProgressBar) findViewById(R.id.loadingProgress);
        mText = (TextView) findViewById(R.id.loadingText);
        mError = (TextView) findViewById(R.id.loadingError);

        hide();
    }

    public void showProgress() {
        setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the text's space in the layout, so the spinner does not
        // shift when an overload below shows the text.
        mText.setVisibility(INVISIBLE);
        mProgress.setVisibility(VISIBLE);
        mError.setVisibility(GONE);
    }

    public void showProgress(int stringRessource) {
        // The base state runs first; the text is made visible only after it has been hidden there.
        showProgress();
        mText.setText(stringRessource);
        mText.setVisibility(VISIBLE);
    }

    public void showProgress(String text) {
        showProgress();
        mText.setText(text);
        mText.setVisibility(VISIBLE);
    }

    /**
     * Shows whatever text mError already holds; the public overloads set that text before calling
     * this.
     */
    protected void showError() {
        setVisibility(VISIBLE);
        mText.setVisibility(GONE);
        mProgress.setVisibility(GONE);
        mError.setVisibility(VISIBLE);
    }

    public void showError(String text) {
        mError.setText(text);
        showError();
    }

    public void showError(int stringRessource) {
        mError.setText(stringRessource);
        showError();
    }

    public void hide() {
        setVisibility(GONE);
    }
}
