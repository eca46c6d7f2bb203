package es.telretor.myjobsitesupport.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import es.telretor.myjobsitesupport.R;
import es.telretor.myjobsitesupport.mylibrary.activities.BaseActivity;
import es.telretor.myjobsitesupport.mylibrary.fragments.ProfileFragment;
import es.telretor.myjobsitesupport.ui.fragments.HomeFragment;
import es.telretor.myjobsitesupport.ui.fragments.shop_section.MainShopFragment;

/**
 * Main screen for signed-in users: a toolbar and a drawer that switch between Home, Shop and
 * Profile, each shown in R.id.container_view.
 */
public class MainClientActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout mDrawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_client);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mDrawer = findViewById(R.id.drawer);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A recreated activity keeps the fragment it showed.
        if (savedInstanceState == null) {
            navigationView.setCheckedItem(R.id.nav_home);
            showFragment(new HomeFragment());
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            showFragment(new HomeFragment());
        } else if (id == R.id.nav_shop) {
            showFragment(new MainShopFragment());
        } else if (id == R.id.nav_profile) {
            showFragment(new ProfileFragment());
        }
        mDrawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container_view, fragment).commit();
    }

    private Fragment shownFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container_view);
    }

    /**
     * Results of requests started with this activity (the shop's Google Pay request goes through
     * AutoResolveHelper with the activity) go on to the fragment on show.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment shown = shownFragment();
        if (shown != null) {
            shown.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Answers to permission requests started with this activity (Home asks with its host) go on
     * to the fragment on show.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment shown = shownFragment();
        if (shown != null) {
            shown.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.container_view);
    }
}
