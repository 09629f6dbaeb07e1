/*
 * Builds a table from each OrganizationSelection constant's ordinal to a case number: ALL is 1,
 * BY_TAG is 2 and NONE is 3. Slots for any other constant stay 0. A constant missing at run time
 * is skipped by its NoSuchFieldError catch, so class initialization does not fail.
 */
package app.adapter;

import news.molo.android.core.model.OrganizationSelection;

// Maps enum ordinals to switch case indexes.
public abstract class OrganizationSelectionSwitchMap {

    public static final int[] $SwitchMap$news$molo$android$core$model$OrganizationSelection;

    static {
        int[] map = new int[OrganizationSelection.values().length];
        try {
            map[OrganizationSelection.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[OrganizationSelection.BY_TAG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[OrganizationSelection.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$news$molo$android$core$model$OrganizationSelection = map;
    }

}
