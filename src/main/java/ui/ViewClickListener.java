package ui;

import android.view.View;

/**
 * Click listener chosen by index: 2 shows or hides the given view (the viewer's toolbar).
 */
public final class ViewClickListener implements View.OnClickListener {
    public final Object owner;
    public final View view;
    public final int index;

    public ViewClickListener(Object owner, View view, int index) {
        this.owner = owner;
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View clicked) {
        switch (index) {
            case 2:
                // Toggles between VISIBLE and GONE; an INVISIBLE view becomes VISIBLE. GONE also
                // frees its layout space.
                view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
    }
}
