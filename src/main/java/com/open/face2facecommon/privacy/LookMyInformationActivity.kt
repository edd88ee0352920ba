/*
 * Shows the signed-in user's stored profile on a read-only screen and links to the export flow. On
 * create, the activity sets its layout and asks its presenter for the data. When the reply
 * arrives, the presenter calls showView, which copies each model field into its text view.
 */
package com.open.face2facecommon.privacy

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.renlarel.base.BaseActivity
import com.renlarel.base.FrecoFactory
import com.renlarel.presenter.RequiresPresenter
import com.open.face2facecommon.R
import kotlinx.android.synthetic.main.activity_look_myinformation.*

@RequiresPresenter(LookMyInformationPresenter::class)
class LookMyInformationActivity : BaseActivity<LookMyInformationPresenter>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_look_myinformation)
        initTitle("个人信息")
        // The request is sent only after the layout is set, so the text views exist by the time
        // the network reply calls showView.
        presenter.getMyInformation()
    }

    // Called by the presenter's network callback with a non-null model; it also wires the export
    // button each time it runs.
    fun showView(model: MyInforMationModel) {
        // Prefers miniAvatar and falls back to avatar only when miniAvatar is null or empty; role
        // is passed along to the avatar loader.
        FrecoFactory.getInstance().disPlayAvatar(toggle_iv,if(TextUtils.isEmpty(model.miniAvatar)) model.avatar else model.miniAvatar,model.role)
        tv_look_myinformation_name.text = model.name
        tv_look_myinformation_acc.text = model.username
        tv_look_myinformation_mobile_phone.text = model.phone
        tv_look_myinformation_id.text = model.IDNumber
        tv_look_myinformation_nation.text = model.nation
        tv_look_myinformation_location.text = model.region
        tv_look_myinformation_company.text = model.workPlace
        tv_look_myinformation_title.text = model.title
        tv_look_myinformation_school.text = model.graduateSchool
        tv_look_myinformation_major.text = model.major
        tv_look_myinformation_education.text = model.degree
        tv_look_myinformation_output.setOnClickListener { startActivity(Intent(mContext, OutputMyInformationActivity::class.java)) }
    }
}
