/*
 * Lists permission names with their descriptions and reports when the user confirms. initUI sets
 * up a vertical RecyclerView with a divider, builds the list in initData and hands it to
 * PermissionAdapter. The btn_ok button is wired to onClick, which calls onGoIt on the optional
 * PermissionClickListener.
 */
package com.norribex.health.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.adapter.PermissionAdapter;
import com.norribex.health.obj.PermissionObj;
import com.norribex.health.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限说明界面
 */
public class PermissionFragment extends BaseFragment implements View.OnClickListener {

    private PermissionAdapter permissionAdapter;
    private List<PermissionObj> permissionObjList;
    private RecyclerView recyclerView;
    /**
     * Set by the host through setPermissionClickListener. It may stay null, in which case the
     * button does nothing.
     */
    private PermissionClickListener permissionClickListener;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_permission;
    }


    /**
     * A single callback fired when the user confirms this screen. What follows is up to the host.
     */
    public interface PermissionClickListener {
        void onGoIt();
    }

    public void setPermissionClickListener(PermissionClickListener permissionClickListener) {
        this.permissionClickListener = permissionClickListener;
    }

    @Override
    protected void initUI() {
        findViewById(R.id.btn_ok).setOnClickListener(this);

        RecycleViewDivider itemDecoration = new RecycleViewDivider(getLifecycleActivity(),
                0, 2, getResources().getColor(R.color.line_color));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        permissionAdapter = new PermissionAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(permissionAdapter);
        recyclerView.addItemDecoration(itemDecoration);
        // initData must run before setPermissionList, since it creates the list.
        // notifyDataSetChanged then redraws the rows from it.
        initData();
        permissionAdapter.setPermissionList(permissionObjList);
        permissionAdapter.notifyDataSetChanged();

    }

    /**
     * Builds a new list of eight entries in a fixed order, each holding a title string and a
     * description string from resources. Calling it again replaces the field rather than adding to
     * it.
     */
    private void initData() {
        permissionObjList = new ArrayList<>();
        PermissionObj permissionObj = new PermissionObj(getString(R.string.permission_camera),
                getString(R.string.description_camera));
        permissionObjList.add(permissionObj);
        permissionObj = new PermissionObj(getString(R.string.permission_storage),
                getString(R.string.description_storage));
        permissionObjList.add(permissionObj);
        permissionObj = new PermissionObj(getString(R.string.permission_location),
                getString(R.string.description_location));
        permissionObjList.add(permissionObj);
        permissionObj = new PermissionObj(getString(R.string.permission_mike),
                getString(R.string.description_mike));
        permissionObjList.add(permissionObj);
        permissionObj = new PermissionObj(getString(R.string.permission_phone),
                getString(R.string.description_phone));
        permissionObjList.add(permissionObj);
        permissionObj = new PermissionObj(getString(R.string.permission_book),
                getString(R.string.description_book));
        permissionObjList.add(permissionObj);
        permissionObj = new PermissionObj(getString(R.string.permission_callRecords),
                getString(R.string.description_callRecords));
        permissionObjList.add(permissionObj);
        permissionObj = new PermissionObj(getString(R.string.permission_install_packages),
                getString(R.string.description_install_packages));
        permissionObjList.add(permissionObj);
    }

    @Override
    public void onClick(View v) {
        if (null != permissionClickListener) {
            permissionClickListener.onGoIt();
        }
    }


}
