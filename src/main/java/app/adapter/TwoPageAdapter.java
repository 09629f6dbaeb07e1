package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import eventlist.EventFragment;

import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class TwoPageAdapter extends FragmentStateAdapter {

    public final int pageMode;

    public TwoPageAdapter(final FragmentManager fragment, final androidx.lifecycle.Lifecycle lifecycle, final int pageMode) {
        super(fragment, lifecycle);
        this.pageMode = pageMode;
    }

    /**
     * Position 0 passes 1 as the second argument and position 1 passes 0. The range must match
     * getItemCount's 2.
     */
    @Override
    public Fragment createFragment(final int position) {
        final int pageMode = this.pageMode;
        Fragment fragment;
        if (position != 0) {
            if (position != 1) {
                // Any other position throws.
                throw new IllegalArgumentException("Valid positions are between 0 and 1");
            } else {
                final EventFragment eventFragment = new EventFragment(pageMode, 0);
                fragment = eventFragment;
            }
        } else {
            final EventFragment eventFragment = new EventFragment(pageMode, 1);
            fragment = eventFragment;
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        return 2;
    }

}
