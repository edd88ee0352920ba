/*
 * Holds one MemberClassEntity together with two lists of ClazzMemberEntity, users and
 * projectAdmins, as public fields that are null until assigned.
 */
package com.open.face2facestudent.factory.bean;

import com.renlarel.factory.bean.ClazzMemberEntity;
import com.open.face2facestudent.factory.bean.entity.MemberClassEntity;

import java.util.List;

public class ClazzMemberBase {
    public MemberClassEntity clazz;

    public List<ClazzMemberEntity> users;
    public List<ClazzMemberEntity> projectAdmins;
}
