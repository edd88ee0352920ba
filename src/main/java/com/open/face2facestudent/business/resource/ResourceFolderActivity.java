/*
 * Hosts a ResourceFolderFragment built from the params1 and params2 extras, placed into the
 * res_folder_fragment container on each onCreate. It also turns off the base activity's
 * fit-system-window handling.
 */
package com.open.face2facestudent.business.resource;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.chenenyu.router.annotation.Route;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;

@Route("resourceFolderActivity")
public class ResourceFolderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_folder);
        initView();
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    public void initView() {
        String mParams1 = getIntent().getStringExtra("params1");
        String mParams2 = getIntent().getStringExtra("params2");

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace, unlike add, swaps out any fragment already in the container, so a recreated
        // activity does not stack a second fragment over the restored one.
        transaction.replace(R.id.res_folder_fragment, ResourceFolderFragment.newInstance(mParams1, mParams2));
        transaction.commit();
    }
}
