/*
 * Shows the contacts screen: it inflates the layout, binds the views, sets the title and puts a
 * new ContactsListFragment into the fragment container. Tapping the toggle icon closes the screen.
 */
package com.open.face2facestudent.business.member;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;

/**
 * 功能：联系人
 */
public class AddressBookActivity extends BaseActivity {

    @BindView(R.id.toggle_iv)
    ImageView ivToggle;
    @BindView(R.id.title_tv)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        // Binding must come after setContentView, because ButterKnife looks up ivToggle and
        // tvTitle in the inflated layout; before this call tvTitle is still null.
        ButterKnife.bind(this);
        //联系人 ContactsListFragment

        tvTitle.setText("联系人");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        beginTransaction.replace(R.id.fragment,new ContactsListFragment());
        beginTransaction.commit();
    }

    @OnClick(R.id.toggle_iv)
    public void onViewClicked() {
        finish();
    }
}
