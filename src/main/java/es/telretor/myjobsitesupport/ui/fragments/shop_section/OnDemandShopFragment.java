/*
 * Shows the on-demand support product with two buttons. The chat button starts RoomsActivity, and
 * the demand button adds SupportShopFragment into container_view. onCreateView only inflates and
 * binds. The companion binding wires both buttons to onViewClicked, which picks the action from
 * the clicked view's id.
 */
package es.telretor.myjobsitesupport.ui.fragments.shop_section;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.telretor.myjobsitesupport.R;
import es.telretor.myjobsitesupport.mylibrary.activities.RoomsActivity;
import es.telretor.myjobsitesupport.utility.FragmentUtils;

public class OnDemandShopFragment extends Fragment {

    /***************************************************************************
     *   VARIABLES
     **************************************************************************/
    @BindView(R.id.demand_button)
    Button demand_button;
    @BindView(R.id.chat_button)
    Button chat_button;

    /***************************************************************************
     *   Auto generated Methods
     **************************************************************************/
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ondemand_shop, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /***************************************************************************
     *   Custom Methods
     **************************************************************************/
    @OnClick({R.id.chat_button, R.id.demand_button})
    public void onViewClicked(View view) {
        // Both buttons share this handler, so the view id decides the action; any other id falls
        // through and nothing happens.
        switch (view.getId()) {
            case R.id.chat_button:
                // Chat opens as a separate activity on top of the host instead of replacing the
                // fragment in the container.
                startActivity(new Intent(getActivity(), RoomsActivity.class));
                break;
            case R.id.demand_button:
                // This path uses addFragmentCommon with false, while MainShopFragment uses
                // addFragment with true; how the two calls differ is defined in FragmentUtils.
                FragmentUtils.addFragmentCommon(getActivity().getSupportFragmentManager(), R.id.container_view,
                        new SupportShopFragment(), "SupportShopFragment", false);
                break;
        }
    }
}
