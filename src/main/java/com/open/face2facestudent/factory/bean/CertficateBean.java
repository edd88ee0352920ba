package com.open.face2facestudent.factory.bean;

/**
 * 用于和服务器交互的实体
 */
public class CertficateBean {

    /**
     * Exact, case-sensitive values for direction; any other string matches neither constant.
     */
    public static final String VERTICAL = "VERTICAL";//竖向    portrait
    public static final String HORIZONTAL = "HORIZONTAL";//横向   landscape
    public String certificateName;//证书名称
    public String certificateUrl;//证书链接
    public String direction;//证书方向
}
