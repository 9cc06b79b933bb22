/*
 * Hosts the main screen: a bottom navigation bar and a container that shows one fragment per tab.
 * Which menu the bar gets depends on whether a PLP record is stored. onCreate binds the views,
 * restores the chosen tab id and calls setupBottomMenu, which inflates the menu, attaches the
 * listener and clicks the first tab so that it loads. Every tab change, from the bar or from Back,
 * goes through selectFragment, which records mSelectedItem, checks the matching item, retitles the
 * toolbar and swaps the fragment. onSaveInstanceState stores mSelectedItem so that a recreated
 * activity reopens the same tab.
 */
package br.com.selmenix.plp.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import br.com.selmenix.plp.PLPDB;
import br.com.selmenix.plp.R;
import br.com.selmenix.plp.model.PLP;

import butterknife.BindView;
import butterknife.ButterKnife;

public class MainActivity extends AppCompatActivity {
	
	public static final String EXTRA_CALL_POLICE = "EXTRA_CALL_POLICE";
	public static final String EXTRA_CANCEL_PANIC = "EXTRA_CANCEL_PANIC";
	public static final int NOTIFICATION_REQUEST_CODE = 5;

	@BindView(R.id.bottom_navigation)
    BottomNavigationView mBottomNav;
	
    private MyOnNavigationItemSelectedListener listener;
    /**
     * Menu item id of the tab on screen; 0 means no tab has been chosen yet, and setupBottomMenu
     * then falls back to the default tab.
     */
    private int mSelectedItem;
    private static final String SELECTED_ITEM = "arg_selected_item";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
		ButterKnife.bind(this);
        listener = new MyOnNavigationItemSelectedListener();
        // On a first start there is no bundle, so the field keeps its default value of 0.
        if (savedInstanceState != null) mSelectedItem = savedInstanceState.getInt(SELECTED_ITEM);
        setupBottomMenu();
    }

	// MMP users start on the status tab, PLP users on the profile tab; a recreated screen on its saved one
	private void setupBottomMenu() {
		PLP plp = new PLPDB(MainActivity.this).getPLP();
		int idMenu;
		int idMenuItemToClick;
	    if (plp == null) {
	        idMenu = R.menu.main_bottom_mmp_menu;
		    idMenuItemToClick = R.id.menu_status;
	    } else {
		    idMenu = R.menu.main_bottom_plp_menu;
		    idMenuItemToClick = R.id.menu_profile;
	    }
        // The listener is attached before the click on the next lines, so that the click reaches
        // selectFragment and the first fragment is shown.
        mBottomNav.inflateMenu(idMenu);
        mBottomNav.setOnNavigationItemSelectedListener(listener);
        // The item views of the bar carry the menu item ids, so clicking the view found by that id
        // behaves like a tap on the tab. Example: a saved id of R.id.menu_historic wins over the
        // default tab, while 0 falls back to idMenuItemToClick.
        mBottomNav.findViewById(mSelectedItem != 0 ? mSelectedItem : idMenuItemToClick).performClick();
	}

	@Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(SELECTED_ITEM, mSelectedItem);
        super.onSaveInstanceState(outState);
    }
    
    @Override
    public void onBackPressed() {
	    // The default tab is whatever item sits at index 1 of the inflated menu. Back from any
	    // other tab switches to that item, and Back on it leaves the activity.
	    MenuItem defaultItem = mBottomNav.getMenu().getItem(1);
    	if (mSelectedItem != defaultItem.getItemId()) {
            selectFragment(defaultItem);
    	} else {
	        super.onBackPressed();
	    }
    }

    private class MyOnNavigationItemSelectedListener implements BottomNavigationView.OnNavigationItemSelectedListener {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            selectFragment(item);
            return true;
        }
    }

    private void selectFragment(MenuItem item) {
        // An id that none of the cases match keeps this null. The id and title are still recorded
        // below, but the container is left unchanged.
        Fragment selectedFragment = null;
        switch (item.getItemId()) {
            case R.id.menu_status:
                selectedFragment = MMPStatusFragment.newInstance();
                break;
			case R.id.menu_historic:
				selectedFragment = HistoricListFragment.newInstance();
				break;
			case R.id.menu_profile:
				selectedFragment = MMPProfileFragment.newInstance();
				break;
	        case R.id.menu_notifications:
		        selectedFragment = NotificationListFragment.newInstance();
			        break;
        }
        
        mSelectedItem = item.getItemId();
        // selectFragment is also called from onBackPressed, where the bar itself saw no tap, so
        // the matching item is checked here by hand to keep the highlight in step with the
        // fragment.
        for (int i = 0; i < mBottomNav.getMenu().size(); i++) {
            MenuItem menuItem = mBottomNav.getMenu().getItem(i);
            if (menuItem.getItemId() == item.getItemId()) menuItem.setChecked(true);
        }
        updateToolbarText(item.getTitle());
        
        if (selectedFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, selectedFragment, selectedFragment.getTag());
            transaction.commit();
        }
    }

    private void updateToolbarText(CharSequence text) {
        // There is no action bar when the theme provides none, so the title is set only if one
        // exists.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(text);
        }
    }
}
