/*
 * ViewPager2 adapter with exactly two EventFragment pages that share pageMode and differ only in
 * their second constructor argument.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import eventlist.EventFragment;

import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class TwoPageAdapter extends FragmentStateAdapter {

    public final int pageMode;

    public TwoPageAdapter(final FragmentManager fragmentManager, final androidx.lifecycle.Lifecycle lifecycle, final int pageMode) {
        super(fragmentManager, lifecycle);
        this.pageMode = pageMode;
    }

    @Override
    public Fragment createFragment(final int position) {
        Fragment fragment;
        // The second argument is inverted relative to position: position 0 passes 1 and position 1
        // passes 0. Any other position throws.
        if (position != 0) {
            if (position != 1) {
                throw new IllegalArgumentException("Valid positions are between 0 and 1");
            } else {
                fragment = new EventFragment(pageMode, 0);
            }
        } else {
            fragment = new EventFragment(pageMode, 1);
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        // Must stay at 2 to match the positions createFragment accepts.
        return 2;
    }

}
