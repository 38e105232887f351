/*
 * Applies display option bits to a Toolbar, updating only the parts whose bits changed: 0x4
 * navigation, 0x1 and 0x2 logo, 0x8 title and subtitle, 0x10 custom view. Stored drawables, texts
 * and the view are read only when their bit flips, and toolbar must be set before bits change.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarController implements ToolbarDecor {
    public View customView;
    public int displayOptions;
    public Drawable defaultLogo;
    public Drawable navIcon;
    public Drawable logo;
    public boolean titleSet;
    public CharSequence navDescription;
    public int navDescriptionRes;
    public Drawable defaultNavIcon;
    public CharSequence subtitle;
    public CharSequence title;
    public Toolbar toolbar;
    
    public final void setDisplayOptions(final int displayOptions) {
        final Toolbar toolbar = this.toolbar;
        final int previousOptions = this.displayOptions;
        this.displayOptions = displayOptions;
        // XOR gives the changed bits: going from 0x5 to 0x8 gives 0xD, so the navigation icon is
        // cleared, the logo is recomputed and the title is shown.
        if ((previousOptions ^ displayOptions) != 0x0) {
            if ((0x4 & (previousOptions ^ displayOptions)) != 0x0) {
                // The description is pushed only when the bit turns on; when the bit turns off,
                // the description is left as it is.
                if ((displayOptions & 0x4) != 0x0) {
                    this.updateNavigationDescription();
                }
                // this.displayOptions already holds the new value here; a null navIcon falls back
                // to defaultNavIcon.
                if ((this.displayOptions & 0x4) != 0x0) {
                    Drawable navigationIcon;
                    if (this.navIcon != null) {
                        navigationIcon = this.navIcon;
                    }
                    else {
                        navigationIcon = this.defaultNavIcon;
                    }
                    toolbar.setNavigationIcon(navigationIcon);
                }
                else {
                    toolbar.setNavigationIcon(null);
                }
            }
            if ((0x3 & (previousOptions ^ displayOptions)) != 0x0) {
                this.updateLogo();
            }
            if ((0x8 & (previousOptions ^ displayOptions)) != 0x0) {
                if ((displayOptions & 0x8) != 0x0) {
                    toolbar.setTitle(this.title);
                    toolbar.setSubtitle(this.subtitle);
                }
                else {
                    toolbar.setTitle(null);
                    toolbar.setSubtitle(null);
                }
            }
            if ((0x10 & (previousOptions ^ displayOptions)) != 0x0) {
                View view;
                if ((view = this.customView) != null) {
                    // A null customView is ignored, so a view set later is not added until the
                    // 0x10 bit flips again.
                    if ((displayOptions & 0x10) != 0x0) {
                        toolbar.addView(view);
                    }
                    else {
                        toolbar.removeView(view);
                    }
                }
            }
        }
    }
    
    public final void updateNavigationDescription() {
        if ((this.displayOptions & 0x4) != 0x0) {
            // Null or empty text falls back to the resource id in navDescriptionRes.
            if (TextUtils.isEmpty(this.navDescription)) {
                this.toolbar.setNavigationContentDescription(this.navDescriptionRes);
            }
            else {
                this.toolbar.setNavigationContentDescription(this.navDescription);
            }
        }
    }
    
    public final void updateLogo() {
        Drawable logo2 = null;
        final int displayOptions = this.displayOptions;
        Drawable drawable = null;
        // Bit 0x2 shows a logo, and with 0x1 also set the custom logo wins over defaultLogo:
        // options 0x3 with a null logo give defaultLogo, and options 0x1 alone give no logo.
        if ((displayOptions & 0x2) != 0x0) {
            if ((displayOptions & 0x1) != 0x0) {
                logo2 = this.logo;
                if (logo2 == null) {
                    logo2 = this.defaultLogo;
                }
            }
            else {
                logo2 = this.defaultLogo;
            }
            drawable = logo2;
        }
        this.toolbar.setLogo(drawable);
    }
}
