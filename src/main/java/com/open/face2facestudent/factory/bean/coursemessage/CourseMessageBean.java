/*
 * OpenListBean typed to CourseMessage elements, declaring no members of its own.
 */
package com.open.face2facestudent.factory.bean.coursemessage;

import com.renlarel.factory.bean.OpenListBean;

public class CourseMessageBean extends OpenListBean<CourseMessage> {
}
