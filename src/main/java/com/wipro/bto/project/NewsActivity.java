/*
 * Shows news in two tabs, Local and World. Each tab is a WebViewFragment told its kind through the
 * "from" argument. Fragments and titles go into the adapter's two lists in the same order, so
 * index 0 is Local and 1 is World. The ViewPager and TabLayout are linked both ways, and tab icons
 * are set by index after the tabs exist.
 */
package com.wipro.bto.project;

import app.adapters.TabPagerAdapter;
import app.callbacks.BaseActivity;
import app.callbacks.WebViewFragment;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class NewsActivity extends BaseActivity {
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_layout);
		Toolbar toolbar =findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if(getSupportActionBar()!=null){
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
		}

		TextView toolbar_title=findViewById(R.id.toolbar_title);
		// Called without a null check, unlike the block above.
		getSupportActionBar().setTitle(R.string.COVID19NewsUpdates);
		toolbar_title.setText(R.string.COVID19NewsUpdates);
		toolbar_title.setContentDescription("COVID19 News Updates Heading");

		TabLayout tabLayout=findViewById(R.id.tablayout);
		ViewPager viewPager=findViewById(R.id.viewpager);

		TabPagerAdapter tabPagerAdapter=new TabPagerAdapter(getSupportFragmentManager());

		/*Adding Fragment for Local News*/
		Fragment localNews=new WebViewFragment();
		Bundle bundleLocal = new Bundle();
		bundleLocal.putString("from","Local");
		localNews.setArguments(bundleLocal);
		// fragments and titles are parallel lists, so each add must be paired and in the same
		// order.
		tabPagerAdapter.fragments.add(localNews);
		tabPagerAdapter.titles.add("Local");

		/*Adding Fragment for World News*/
		Fragment worldNews=new WebViewFragment();
		Bundle bundleWorld = new Bundle();
		bundleWorld.putString("from","World");
		worldNews.setArguments(bundleWorld);
		tabPagerAdapter.fragments.add(worldNews);
		tabPagerAdapter.titles.add("World");

		viewPager.setAdapter(tabPagerAdapter);

		// Builds the tabs from the adapter, so getTabAt below can only work after this call.
		tabLayout.setupWithViewPager(viewPager);
		// Keeps the tab indicator in step with swipes between pages.
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));


		// Indexes follow the add order: 0 is Local with the pin icon, 1 is World with the globe
		// icon.
		tabLayout.getTabAt(0).setIcon(R.drawable.ic_pin);
		tabLayout.getTabAt(1).setIcon(R.drawable.ic_world);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) // get the id of the selected item in the menu
		{
			case android.R.id.home:
				finish();
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		// Home closes the screen and reports false; other items go to the superclass.
		return false;
	}
}
