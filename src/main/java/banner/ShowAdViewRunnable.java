/*
 * Runnable that acts on a type code: code 25 adds a Banner's own adView to that banner, and any
 * other code does nothing.
 */
package banner;

import com.meldador.ads.Banner;

public final class ShowAdViewRunnable implements Runnable {
    private final int type;
    private final Object target;

    public ShowAdViewRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        switch (type) {
            case 25:
                Banner banner = (Banner) target;
                banner.addView(banner.adView);
                break;
        }
    }
}
