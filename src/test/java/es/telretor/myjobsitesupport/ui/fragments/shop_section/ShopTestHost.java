package es.telretor.myjobsitesupport.ui.fragments.shop_section;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import es.telretor.myjobsitesupport.R;

/** Hosts shop pages in a container_view and hands activity results to the page shown, as the main screen does. */
public class ShopTestHost extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container_view);
        setContentView(container);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.container_view);
        if (shown != null) shown.onActivityResult(requestCode, resultCode, data);
    }
}
