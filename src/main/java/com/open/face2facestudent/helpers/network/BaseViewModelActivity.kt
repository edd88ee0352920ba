/*
 * Empty activity base that sets BaseActivity's presenter type to ImgCommonPresenter of itself.
 */
package com.open.face2facestudent.helpers.network

import com.renlarel.base.BaseActivity
import com.open.face2facecommon.ImgCommonPresenter

open class BaseViewModelActivity : BaseActivity<ImgCommonPresenter<BaseViewModelActivity>>() {

}
