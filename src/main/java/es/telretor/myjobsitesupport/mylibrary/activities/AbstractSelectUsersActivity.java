/*
 * Shows a searchable, checkable list of the users of one jobsite and hands the keys of the checked
 * users to a subclass when the floating button is pressed. onCreate initialises the shared
 * SelectUsersViewModel with the jobsite id from getJobSiteId, then observes its user list. Each
 * emission builds a fresh SelectUsersAdapter over that list and calls the adapterSet hook. The
 * adapter keeps the full list plus a filtered copy for display, and each checkbox writes into the
 * user's isChecked flag. Subclasses must call setContentView before super.onCreate, because this
 * class looks up the toolbar, list and button by id.
 */
package es.telretor.myjobsitesupport.mylibrary.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import es.telretor.myjobsitesupport.mylibrary.R;
import es.telretor.myjobsitesupport.mylibrary.SendMyStatusLifecycleObserver;
import es.telretor.myjobsitesupport.mylibrary.models.UserProfile;
import es.telretor.myjobsitesupport.mylibrary.utils.LibraryUtils;
import es.telretor.myjobsitesupport.mylibrary.viewmodels.SelectUsersViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Search queries arrive through the SearchView.OnQueryTextListener methods below and are passed to
 * the current adapter's filter.
 */
public abstract class AbstractSelectUsersActivity extends BaseActivity implements SearchView.OnQueryTextListener {
    protected static final String JOBSITE_ID_EXTRA = "JOBSITE_ID_EXTRA";

    private RecyclerView mRecyclerView;
    protected SelectUsersAdapter mAdapter;
    protected SelectUsersViewModel mModel;
    protected FloatingActionButton mFab;
    protected String mUserUid;

    /**
     * Called from onCreate before the user list is observed, so subclasses must be able to answer
     * it before their own onCreate code runs after super.onCreate.
     */
    abstract String getJobSiteId();

    /**
     * Called at the end of every bind, after the checkbox listener is attached, so any setChecked
     * done here also updates the user's isChecked flag.
     */
    abstract protected void setSelectedUser(CheckBox checkBox, UserProfile user);

    /**
     * Hook run each time a new adapter is installed, after setAdapter; does nothing here.
     */
    protected void adapterSet(){

    }

    /**
     * Receives a map of each checked user's key to true, built from the full user list, not just
     * the filtered rows.
     */
    protected abstract void routine(HashMap<String, Boolean> checkedUsers);

    private SearchView mSearchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // init must run before getUsers is observed in initUsersList, since the model needs the
        // jobsite id to know which users to load.
        mModel = ViewModelProviders.of(this).get(SelectUsersViewModel.class);
        mModel.init(getJobSiteId());

        // the current user might be null
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // Without a signed-in user the activity closes before the list and button are set up, so
        // mUserUid, mAdapter and mFab stay null.
        if (currentUser == null) {
            finish();
            return;
        }
        mUserUid = currentUser.getUid();

        getLifecycle().addObserver(new SendMyStatusLifecycleObserver(mUserUid));

        initUsersList();

        mFab = findViewById(R.id.fab);
        // Until the first user list arrives mAdapter is null, and a press does nothing.
        mFab.setOnClickListener(v -> {
            if(mAdapter != null) {
                HashMap<String,Boolean> checkedUsers = new HashMap<>();

                List<UserProfile> usersList = mAdapter.getUsers();
                // Scans mUsersOriginal through getUsers, so users hidden by the current search
                // still count. For example, with A checked and a query that hides A, the map is
                // still {A: true}.
                for(UserProfile user:usersList) {
                    if(user.isChecked) {
                        checkedUsers.put(user.getKey(), true);
                    }
                }

                routine(checkedUsers);

            }
        });
    }

    private void initUsersList() {
        mRecyclerView = findViewById(R.id.users_list);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(itemDecoration);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // A null emission leaves the previous adapter in place. Each non-null one replaces the
        // adapter, which drops any active search filter, because the new copy holds every user.
        mModel.getUsers().observe(this, users -> {
            if (users != null) {
                mAdapter = new SelectUsersAdapter(users);
                mRecyclerView.setAdapter(mAdapter);
                adapterSet();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        mSearchView = (SearchView) searchItem.getActionView();
        searchItem.setVisible(true);
        mSearchView.setOnQueryTextListener(this);

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (mAdapter != null) {
            mAdapter.filter(query);
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering runs on every text change, so the list narrows as the user types; submit runs
        // the same filter again.
        if (mAdapter != null) {
            mAdapter.filter(newText);
        }
        return true;
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView email;
        public CheckBox checkBox;

        public UserViewHolder(View view) {
            super(view);

            this.name = view.findViewById(R.id.nameTextView);
            this.email = view.findViewById(R.id.emailHomeTextView);
            this.checkBox = view.findViewById(R.id.checkBox);

        }
    }

    /**
     * Holds two lists: mUsersOriginal is the model's list and the source for getUsers and
     * filtering, while mUsersCopy is what the RecyclerView shows and what positions index into.
     */
    class SelectUsersAdapter extends RecyclerView.Adapter<AbstractSelectUsersActivity.UserViewHolder> {

        private final List<UserProfile> mUsersOriginal;
        private final List<UserProfile> mUsersCopy;

        public SelectUsersAdapter(List<UserProfile> users) {
            mUsersOriginal = users;
            mUsersCopy = new ArrayList<>(users);
        }

        UserProfile getItem(int pos) {
            return mUsersCopy.get(pos);
        }

        public List<UserProfile> getUsers() {
            // The returned view blocks changes to the list, but the UserProfile objects in it are
            // the same ones the adapter binds, so setting isChecked through it shows on later
            // binds.
            return Collections.unmodifiableList(mUsersOriginal);
        }

        public void filter(String query) {
            mUsersCopy.clear();
            // An empty query restores every user. Otherwise only users that LibraryUtils.filter
            // accepts are kept, in their original order.
            if(query.isEmpty()) {
                mUsersCopy.addAll(mUsersOriginal);
            } else {
                for(UserProfile user:mUsersOriginal) {
                    if(LibraryUtils.filter(user, query)) {
                        mUsersCopy.add(user);
                    }
                }
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public AbstractSelectUsersActivity.UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_room_user_item, parent, false);
            return new AbstractSelectUsersActivity.UserViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AbstractSelectUsersActivity.UserViewHolder holder, int position) {
            final UserProfile user = mUsersCopy.get(position);
            holder.name.setText(user.getName());
            holder.email.setText(user.emailHome);

            // reset the recycled checkbox before binding the new user's state
            holder.checkBox.setEnabled(true);
            // The listener is cleared before setChecked so that restoring this user's state does
            // not fire the listener left by the previous user bound to this recycled view.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(user.isChecked);
            // The lambda captures this user, so toggling the box writes to the user shown in the
            // row, and that flag survives filtering and recycling.
            holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                user.isChecked = isChecked;
            });

            setSelectedUser(holder.checkBox, user);

        }

        @Override
        public int getItemCount() {
            return mUsersCopy.size();
        }
    }
}
