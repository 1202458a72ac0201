// Stand-in for the ProgBar library view (no registry serves it): a plain indeterminate loading
// indicator, which the app only shows and hides.
package com.aseem.versatileprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgBar extends ProgressBar {

    public ProgBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
