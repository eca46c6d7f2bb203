package es.telretor.myjobsitesupport;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

/**
 * Step-by-step tour of the home screen: the call button, the support chat button, then the menu
 * that opens the drawer.
 */
public class FirstUseTutorial {

    public static void showTutorial(Activity activity, View callButton, View supportChatButton, Toolbar toolbar,
                                    final DrawerLayout drawerLayout, final TutorialDoneListener listener) {
        // During the tour a tap on a button belongs to the tour; the listener gives the buttons
        // their actions back in done().
        callButton.setOnClickListener(null);
        supportChatButton.setOnClickListener(null);
        new TapTargetSequence(activity)
                .targets(
                        TapTarget.forView(callButton, activity.getString(R.string.tutorial_call_title),
                                activity.getString(R.string.tutorial_call_description)),
                        TapTarget.forView(supportChatButton, activity.getString(R.string.tutorial_support_chat_title),
                                activity.getString(R.string.tutorial_support_chat_description)),
                        TapTarget.forToolbarNavigationIcon(toolbar, activity.getString(R.string.tutorial_menu_title),
                                activity.getString(R.string.tutorial_menu_description)))
                .listener(new TapTargetSequence.Listener() {
                    @Override
                    public void onSequenceFinish() {
                        // The last step shows the menu button: open what it opens.
                        drawerLayout.openDrawer(GravityCompat.START);
                        listener.done();
                    }

                    @Override
                    public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                    }

                    @Override
                    public void onSequenceCanceled(TapTarget lastTarget) {
                        listener.done();
                    }
                })
                .start();
    }
}
