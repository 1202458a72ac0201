package develop.home.arkcorporation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app (its launcher, ActivityLogin) under Robolectric against the stand-in server and prints what the
 * screen shows. Not a test: run it with `mvn -B test -Dtest=StartApp` (see README).
 */
public class StartApp extends ScreenTestBase {

    @Test
    public void start() {
        // Nothing is stored first, so the screen shows as it does before any login.
        Activity login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        StringBuilder screen = new StringBuilder("\n=== " + login.getPackageManager().getApplicationLabel(login.getApplicationInfo()) + ": " + login.getTitle() + " ===\n");
        print(login.getWindow().getDecorView(), screen);
        System.out.println(screen);
    }

    private static void print(View view, StringBuilder out) {
        // Skips hidden views together with their children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint in brackets so empty inputs still show what they ask
            // for.
            out.append(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]").append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
