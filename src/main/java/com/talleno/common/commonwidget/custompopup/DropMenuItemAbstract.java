package com.talleno.common.commonwidget.custompopup;

import android.content.Context;
import android.view.View;

/**
 * One entry of a drop-down menu. A subclass builds its view in marry from the fields below.
 */
public abstract class DropMenuItemAbstract {
    /**
     * 0 for a title/icon entry, 1 for an entry built from customViewResourceId.
     */
    protected int type;
    protected String title;
    /**
     * Drawable resource of the icon, -1 for none.
     */
    protected int icon = -1;
    /**
     * Layout resource of a type 1 entry; type 0 entries do not use it.
     */
    protected int customViewResourceId;

    /**
     * Builds this entry's view.
     */
    public abstract View marry(Context context);

    /**
     * The view built by marry, for subclasses that keep it; null otherwise.
     */
    public View getView() {
        return null;
    }
}
