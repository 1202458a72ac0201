// Stand-in for the StepperIndicator library view (no registry serves it): a row of numbered step
// labels in which the current step stands out and the steps before it are marked done.
package com.badoualy.stepperindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the steps as a row of equal-width TextViews, rebuilt on every setter call; the library
 * view draws step circles and connecting lines on a canvas and animates moves between steps, which
 * this stub never does.
 */
public class StepperIndicator extends LinearLayout {

    private boolean showLabels;
    private CharSequence[] labels = new CharSequence[0];
    private int currentStep;

    public StepperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void showLabels(boolean show) {
        showLabels = show;
        draw();
    }

    public void setLabels(CharSequence[] labels) {
        this.labels = labels;
        draw();
    }

    public void setCurrentStep(int step) {
        currentStep = step;
        draw();
    }

    private void draw() {
        removeAllViews();
        for (int i = 0; i < labels.length; i++) {
            TextView step = new TextView(getContext());
            step.setText((i < currentStep ? "\u2713 " : (i + 1) + " ") + (showLabels ? labels[i] : ""));
            step.setGravity(Gravity.CENTER);
            step.setTextSize(10);
            step.setTextColor(i == currentStep ? Color.parseColor("#1A3C6E") : i < currentStep ? Color.parseColor("#2E7D32") : Color.GRAY);
            step.setTypeface(null, i == currentStep ? Typeface.BOLD : Typeface.NORMAL);
            step.setSelected(i == currentStep);
            addView(step, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
