/*
 * Binds OpenListBean to ResourceBean and adds no members of its own.
 */
package com.open.face2facestudent.factory.bean;

import com.renlarel.factory.bean.OpenListBean;
import com.open.face2facecommon.factory.resource.ResourceBean;

public class ResourceList extends OpenListBean<ResourceBean>{
}
