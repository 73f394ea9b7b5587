package app.ads;

import android.view.View;

/**
 * Preview panel clicks: 0 is the toolbar's back arrow (back to the grid), 1 a tap on the photo
 * (shows or hides the preview toolbar).
 */
public final class PanelClickListener implements View.OnClickListener {
    public final AdManager host;
    public final int index;

    public PanelClickListener(AdManager host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                // Deactivating the stub and showing the grid and bar again returns the screen to
                // the grid.
                host.viewStub.setActivated(false);
                host.recyclerView.setVisibility(View.VISIBLE);
                host.bottomBar.setVisibility(View.VISIBLE);
                return;
            default:
                // Each tap flips the toolbar. GONE also frees its layout space.
                host.toolbar.setVisibility(host.toolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }
}
