package es.telretor.myjobsitesupport.utility;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtils {

    /**
     * Shows fragment in containerId in place of the page shown there. With addToBackStack, Back removes
     * it and brings that page back.
     */
    public static void addFragment(FragmentManager fragmentManager, int containerId, Fragment fragment,
                                   String tag, boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    /**
     * Opens fragment in containerId as the next step of the page shown there, always on the back stack,
     * so Back returns to that page. Without replace the page is only hidden under it and comes back as it
     * was left; with replace it is removed and built again on Back.
     */
    public static void addFragmentCommon(FragmentManager fragmentManager, int containerId, Fragment fragment,
                                         String tag, boolean replace) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment current = fragmentManager.findFragmentById(containerId);
        if (replace || current == null) {
            transaction.replace(containerId, fragment, tag);
        } else {
            transaction.hide(current).add(containerId, fragment, tag);
        }
        transaction.addToBackStack(tag).commit();
    }
}
