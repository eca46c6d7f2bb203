/*
 * Shows a two-column grid of two shop products, each a string-resource label paired with a
 * drawable, and opens the matching product screen when one is tapped. onCreateView inflates the
 * layout and binds productsRecyclerView through ButterKnife, and only then calls initViews, which
 * needs that field. Taps are resolved by adapter position. Position 0 adds OnDemandShopFragment
 * and position 1 adds PhoneShopFragment into the container_view host through FragmentUtils.
 */
package es.telretor.myjobsitesupport.ui.fragments.shop_section;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.telretor.myjobsitesupport.R;
import es.telretor.myjobsitesupport.ui.adapters.MainShopRecyclerAdapter;
import es.telretor.myjobsitesupport.utility.FragmentUtils;
import es.telretor.myjobsitesupport.utility.RecyclerItemClickListener;

import java.util.ArrayList;

public class MainShopFragment extends Fragment {

    /***************************************************************************
     *   VARIABLES
     **************************************************************************/
    @BindView(R.id.products_rv)
    RecyclerView productsRecyclerView;

    /***************************************************************************
     *   Auto generated Methods
     **************************************************************************/
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_shop, container, false);
        // Must run before initViews, because it assigns productsRecyclerView from the inflated
        // view and initViews would otherwise dereference a null field.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /***************************************************************************
     *   Custom Methods
     **************************************************************************/
    public void initViews() {

        // Labels and icons are parallel arrays: index i of productsList goes with index i of
        // productsIconList, and the positions checked in onItemClick follow the same order. Adding
        // or reordering a product means changing all three together.
        ArrayList<String> productsList = new ArrayList<>();
        productsList.add(getString(R.string.ondemand_support_ticket));
        productsList.add(getString(R.string.phone_product));
        int[] productsIconList = {R.drawable.support, R.drawable.phone_product};

        // Span count 2 puts the two products side by side in one row.
        productsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        MainShopRecyclerAdapter adapter = new MainShopRecyclerAdapter(productsList, productsIconList, getActivity());
        productsRecyclerView.setAdapter(adapter);

        productsRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), productsRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only positions 0 and 1 lead anywhere. Any other position does nothing, and so
                // does a long press, whose handler is empty.
                if (position == 0) {
                    FragmentUtils.addFragment(getActivity().getSupportFragmentManager(), R.id.container_view,
                            new OnDemandShopFragment(), "OnDemandShopFragment", true);
                } else if (position == 1) {
                    FragmentUtils.addFragment(getActivity().getSupportFragmentManager(), R.id.container_view,
                            new PhoneShopFragment(), "PhoneShopFragment", true);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }
}
