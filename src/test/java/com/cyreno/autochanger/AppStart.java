/*
 * Starts the app's launch activity under Robolectric and walks its window's view tree depth first,
 * printing the text of each visible text view in layout order. It then saves a picture of the
 * screen through Flow.shot. Nothing is asserted, so the test passes whenever startup, the walk and
 * the shot finish without throwing.
 */
package com.cyreno.autochanger;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the app (AutoMyApplication, then LunchActvity) under
 * Robolectric, prints what the first screen shows and writes target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so the layout is
        // attached before the tree is printed.
        LunchActvity home = Robolectric.buildActivity(LunchActvity.class).setup().get();
        View root = home.getWindow().getDecorView();
        System.out.println("== " + home.getTitle() + " ==");
        print(root);
        Flow.shot(root, "start");
        System.out.println("Screenshot: target/screens/start.png");
    }

    /**
     * A view that is not VISIBLE returns before recursing, so a hidden or gone group hides its
     * whole subtree. Buttons extend TextView and print too; other leaf views print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
