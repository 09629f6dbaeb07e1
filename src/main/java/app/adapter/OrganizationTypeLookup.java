/*
 * Fills a table indexed by OrganizationType ordinal with NEWS as 1, OFFICIAL as 2, COLLECTIVE as 3
 * and UNKNOWN as 4, so a switch branches on fixed numbers whatever the declaration order. Unlisted
 * constants map to 0. Each catch lets initialization continue when a constant is absent.
 */
package app.adapter;

import news.molo.android.core.model.OrganizationType;

// Maps enum ordinals to switch case indexes.
public abstract class OrganizationTypeLookup {

    public static final int[] $SwitchMap$news$molo$android$core$model$OrganizationType;

    static {
        int[] map = new int[OrganizationType.values().length];
        try {
            map[OrganizationType.NEWS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[OrganizationType.OFFICIAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[OrganizationType.COLLECTIVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[OrganizationType.UNKNOWN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$news$molo$android$core$model$OrganizationType = map;
    }

}
