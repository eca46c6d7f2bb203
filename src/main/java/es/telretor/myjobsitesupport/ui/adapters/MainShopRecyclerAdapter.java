/*
 * RecyclerView adapter that inflates adapter_main_shop for each entry of titleList and fills its
 * icon and title through MainShopVH, whose views ButterKnife binds by id. The item count comes
 * from titleList alone.
 */
package es.telretor.myjobsitesupport.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import es.telretor.myjobsitesupport.R;

import java.util.ArrayList;

/**
 * One row per title, with an icon and a title. The images and titleList are paired by position.
 */
public class MainShopRecyclerAdapter extends RecyclerView.Adapter<MainShopRecyclerAdapter.MainShopVH> {

    /**
     * Both lists are stored as passed, without copying.
     */
    ArrayList<String> titleList;
    int[] images;
    Context context;

    public MainShopRecyclerAdapter(ArrayList<String> titleList, int[] images, Context context) {
        this.titleList = titleList;
        this.images = images;
        this.context = context;
    }

    @NonNull
    @Override
    public MainShopVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_main_shop, parent, false);
        return new MainShopVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MainShopVH holder, int position) {
        // images needs at least titleList.size() entries. For example, 5 titles with 4 images
        // throws ArrayIndexOutOfBoundsException at position 4.
        holder.circleImageView.setImageDrawable(context.getResources().getDrawable(images[position]));
        holder.title.setText(titleList.get(position));
    }

    @Override
    public int getItemCount() {
        // An empty titleList gives an empty list, whatever images holds.
        return titleList.size();
    }

    class MainShopVH extends RecyclerView.ViewHolder {
        /**
         * The fields are package-private because MainShopRecyclerAdapter$MainShopVH_ViewBinding
         * assigns them directly.
         */
        @BindView(R.id.product_icon)
        CircleImageView circleImageView;
        @BindView(R.id.product_title)
        TextView title;

        public MainShopVH(@NonNull View itemView) {
            super(itemView);
            // The Unbinder returned here is not kept, so the bindings last as long as the holder.
            ButterKnife.bind(MainShopVH.this, itemView);
        }
    }
}
