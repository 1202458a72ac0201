// Stand-in for the MultiSpinnerSearch library view (no registry serves it): the app only finds it
// and hides it, so a plain spinner does.
package com.androidbuts.multispinnerfilter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class MultiSpinnerSearch extends Spinner {

    public MultiSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
