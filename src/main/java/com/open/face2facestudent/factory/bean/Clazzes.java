/*
 * Wraps a list of ClassEntity in the public field clazzes, which is null until assigned.
 */
package com.open.face2facestudent.factory.bean;

import com.renlarel.factory.bean.ClassEntity;

import java.util.List;

public class Clazzes {

    public List<ClassEntity> clazzes;

}
