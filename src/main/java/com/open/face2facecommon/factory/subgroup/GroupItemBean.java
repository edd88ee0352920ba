/*
 * One group with public fields for id, name, logo, leader, an "all" string, average integral and
 * member list.
 */
package com.open.face2facecommon.factory.subgroup;

import java.io.Serializable;
import java.util.List;

/**
 * 一个小组及其成员
 */
public class GroupItemBean implements Serializable {
    public String groupId;
    public String name;
    public String miniLogo;
    public String leaderName;
    public long leaderId;
    public String all;
    public double avgIntegral;
    public List<StudentsBean> students;
}
