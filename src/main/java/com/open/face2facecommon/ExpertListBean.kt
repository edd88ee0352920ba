/*
 * Binds OpenListBean to ExpertBean; the presenter reads its content as the list.
 */
package com.open.face2facecommon

import com.renlarel.factory.bean.OpenListBean

class ExpertListBean : OpenListBean<ExpertBean>()
