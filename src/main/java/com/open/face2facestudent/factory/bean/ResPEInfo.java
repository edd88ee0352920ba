/*
 * Extends Model<String> with four public fields, two int and two String.
 */
package com.open.face2facestudent.factory.bean;

/**
 * 体育资源实体
 */
public class ResPEInfo extends Model<String> {

    public int jResId;

    public int jResStatus;

    public String jResType;

    public String jResName;

}
