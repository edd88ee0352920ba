/*
 * Specializes OpenListBean so its entries are typed as SignResponse.
 */
package com.open.face2facecommon.factory.sign;

import com.renlarel.factory.bean.OpenListBean;

public class SignTaskList extends OpenListBean<SignResponse> {
}
