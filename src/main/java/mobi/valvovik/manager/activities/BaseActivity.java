/*
 * Base activity that sets up shared services and the navigation drawer for its subclasses.
 * onCreate attaches the crash handler, initialises the image loader and preferences, applies the
 * saved theme and initialises SDKManager, while onStart and onStop forward to SDKManager.
 * Subclasses must assign mDrawerLayout and call setupDrawer during their own onCreate, because
 * onPostCreate syncs the toggle that setupDrawer builds. Fragments are placed into
 * R.id.content_frame through showFragment.
 */
package mobi.valvovik.manager.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.inappertising.ads.SDKManager;
import com.inappertising.ads.tracking.ModernTracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Map;

import mobi.valvovik.manager.R;
import mobi.valvovik.manager.fragments.BaseFragment;
import mobi.valvovik.manager.interfaces.ConstantStyle;
import mobi.valvovik.manager.utils.CrashReportHandler;
import mobi.valvovik.manager.utils.SharedPreferencesFile;

public class BaseActivity extends AppCompatActivity implements
		ConstantStyle {

	/**
	 * Must be assigned by the subclass before setupDrawer runs; setupDrawer and closeNavigation
	 * use it without a null check.
	 */
	protected DrawerLayout mDrawerLayout;
	protected ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Item sortting
	 */
	protected int numberItemSort = 0;
	/**
	 * In Item Menu
	 */
	protected int numberItemGroup = -1;
	protected Fragment fragment = null;

	@Override
	protected void onDestroy() {
		BaseFragment.clearBuffer();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// Paired with onStart so SDKManager is told of each start and stop of this activity.
		SDKManager.get().onStop(this);
		super.onStop();
	}

	@Override
	protected void onStart() {
		SDKManager.get().onStart(this);
		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CrashReportHandler.attach(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		// Preferences are initialised first because the next line reads the theme index from them.
		// That index selects an entry of STYLE_POPUP, and a value outside its range throws. The
		// theme is set before subclasses inflate their layouts in their own onCreate, so it
		// applies to them.
		SharedPreferencesFile.initSharedReferences(this);
		setTheme(STYLE_POPUP[SharedPreferencesFile.getNumberThemeApp()]);
		SDKManager.get().init(this);
	}

	protected void setupDrawer() {
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.string.app_name, R.string.app_name) {

			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				// Rebuilds the options menu so it can reflect whether the drawer is open or
				// closed.
				invalidateOptionsMenu();
			}

			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				invalidateOptionsMenu();
			}
		};

		mDrawerToggle.setDrawerIndicatorEnabled(true);
		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Requires setupDrawer to have run during onCreate; otherwise mDrawerToggle is still null
		// here.
		mDrawerToggle.syncState();
	}

	protected void sendConversion() {
		int analyticsCount = SharedPreferencesFile.getCountStart();
		// Fires only when the stored count is a non-zero multiple of 3: counts 3, 6 and 9 send the
		// event, and counts 0, 4 and 5 do not.
		if (((analyticsCount % 3) == 0) && analyticsCount != 0) {

			Map<String, String> analyticsParams = new HashMap<String, String>();
			analyticsParams.put("aff", getString(R.string.aff_id));// affiliate
			// id
			analyticsParams.put("pub", getString(R.string.user_id));// publisher
			// id
			analyticsParams.put("app", getString(R.string.user_id));// id of app
			// in store
			analyticsParams.put("market", getString(R.string.market));
			analyticsParams.put("created_date",
					getString(R.string.created_date));
			ModernTracker.getInstance(getApplicationContext()).sendEvent(
					ModernTracker.TrackEvent.CONVERSION, analyticsParams);

		}
	}

	protected void closeNavigation(LinearLayout navigationLayout) {
		// Checks the drawer at the START edge, but closes the layout that is passed in.
		if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
			mDrawerLayout.closeDrawer(navigationLayout);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Activate the navigation drawer toggle
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	protected void showFragment(Fragment fragment) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(R.id.content_frame, fragment, "");
		// Unlike commit, this does not throw once the activity state is saved, but the replacement
		// may then be lost when the activity is restored.
		fragmentTransaction.commitAllowingStateLoss();
	}

	public void setNumberItemGroup(int number) {
		numberItemGroup = number;
	}

	public void clearNumberItemSort() {
		numberItemSort = 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
