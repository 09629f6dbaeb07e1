/*
 * Chooses which fragments a ViewPager2 shows, based on a pageType fixed at construction. pageType
 * 0 pairs bookmarked articles with bookmarked events, and 1 pairs tags with an organization
 * summary. pageType 2 runs welcome, info and links pages, and any other value shows two
 * PostingFragment pages told apart only by their postingType argument. getItemCount reports 3 for
 * pageType 2 and 2 otherwise, matching the positions createFragment accepts, so adding a page
 * means changing both methods together.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.Pair;

import news.molo.android.core.model.PostingType;
import news.molo.android.feature.post.PostingFragment;

import app.events.BookmarkedEventsFragment;
import app.tags.ui.TagsFragment;
import bookmarks.BookmarkedArticlesFragment;
import news.molo.mapping.OnboardingInfoFragment;
import info.LinksFragment;
import news.molo.mapping.OnboardingWelcomeFragment;
import organization.selection.OrganizationSummaryFragment;

import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Pager adapter whose page set depends on pageType. getItemCount and createFragment must agree on how many
 * positions exist.
 */
public final class MultiTypePagerAdapter extends FragmentStateAdapter {

    /**
     * Read by both getItemCount and createFragment and never reassigned, so the page count stays
     * stable for the adapter's lifetime.
     */
    public final int pageType;

    public MultiTypePagerAdapter(final FragmentManager fragmentManager, final androidx.lifecycle.Lifecycle lifecycle, final int pageType) {
        super(fragmentManager, lifecycle);
        this.pageType = pageType;
    }

    @Override
    public int getItemCount() {
        // The default of 2 covers pageType 0, 1 and every unlisted value, which createFragment
        // treats as the posting pair; only pageType 2 raises it to 3.
        int n = 2;
        switch (pageType) {
            case 0: {
                break;
            }
            case 1: {
                break;
            }
            case 2: {
                n = 3;
                break;
            }
        }
        return n;
    }

    @Override
    public Fragment createFragment(final int position) {
        Fragment fragment;
        // Used only by the default branch, to build the single-entry arguments bundle.
        Pair<String, PostingType> argument;
        switch (pageType) {
            case 0: {
                // Position 0 gives bookmarked articles and 1 gives bookmarked events; any other
                // position, including a negative one, throws.
                if (position != 0) {
                    if (position != 1) {
                        throw new IllegalArgumentException("Valid positions are between 0 and 1");
                    }
                    fragment = new BookmarkedEventsFragment();
                } else {
                    fragment = new BookmarkedArticlesFragment();
                }
                break;
            }
            case 1: {
                if (position != 0) {
                    if (position != 1) {
                        throw new IllegalArgumentException("Valid positions are between 0 and 1");
                    }
                    fragment = new OrganizationSummaryFragment();
                } else {
                    fragment = new TagsFragment();
                }
                break;
            }
            case 2: {
                // Three pages: 0 is welcome, 1 is info and 2 is links. The bound 2 in the message
                // equals getItemCount minus one.
                if (position != 0) {
                    if (position != 1) {
                        if (position != 2) {
                            throw new IllegalArgumentException("Valid positions are between 0 and " + 2);
                        }
                        fragment = new LinksFragment();
                    } else {
                        fragment = new OnboardingInfoFragment();
                    }
                } else {
                    fragment = new OnboardingWelcomeFragment();
                }
                break;
            }
            // Every pageType outside 0 to 2 lands here. Position 0 gets a PostingFragment with
            // postingType ARTICLE, and position 1 gets one with EVENT.
            default: {
                if (position != 0) {
                    if (position != 1) {
                        throw new IllegalArgumentException("Valid positions are between 0 and " + 1);
                    }
                    fragment = new PostingFragment();
                    argument = new Pair<>("postingType", PostingType.EVENT);
                    // The arguments are set before the fragment is returned and attached, so the
                    // framework keeps them when the fragment is recreated.
                    fragment.setArguments(androidx.core.os.BundleKt.bundleOf(new Pair[]{argument}));
                } else {
                    fragment = new PostingFragment();
                    argument = new Pair<>("postingType", PostingType.ARTICLE);
                    fragment.setArguments(androidx.core.os.BundleKt.bundleOf(new Pair[]{argument}));
                }
            }
        }
        return fragment;
    }

}
