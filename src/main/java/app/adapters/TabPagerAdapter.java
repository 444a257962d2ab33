/*
 * Supplies a view pager with fragments and tab titles, which are kept in two parallel lists that
 * callers fill directly.
 */
package app.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
	
	public final List<Fragment> fragments = new ArrayList<>();
	
	public final List<String> titles = new ArrayList<>();
	
	public TabPagerAdapter(@NonNull FragmentManager fm) {
		super(fm);
	}
	
	@Override
	public int getCount() {
		// The page count comes from titles alone, so each title must be added together with its
		// fragment at the same index, or getItem fails on the extra pages.
		return titles.size();
	}
	
	@NonNull
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	
	@Nullable
	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
