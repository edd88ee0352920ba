package com.syronix.android.concentration.jni;

/**
 * A plain value holder whose fields are all primitives, so the shallow copy made by clone shares
 * no state with the original.
 */
public class ResultInfo implements java.lang.Cloneable {
    public int raise_count = 0;
    public int doubt_count = 0;
    public int smile_count = 0;
    public int yawn_count = 0;
    public int sleep_time = 0; //趴睡时间大于0
    public int prostrate_time = 0;
    public int headdown_time = 0; //只检测到人脸，但没人脸数据时(>3s)
    public int headup_time = 0;
    public int liedown = 0; //人躺下(没脸，第三步躺下策略)
    public boolean over_angle = false; //超出角度
    public int lookaround = 0; //转头走神
    public boolean no_person = false; //是否有人 1是没人，0是有人
    public boolean facemask = false; //是否有口罩 0是有口罩，1是没有
    //--------face_pos--------//
    public float human_distance; //前倾距离差值
    public float angle1 = 0;//判断正头位时的水平角度
    public float angle2 = 0;//判断正头位时的俯仰角度
    public float angle3 = 0; //判断正头位时的偏航角度
    public boolean faceoutside = false; //脸部是否越出边界 默认为false
    public boolean leftfaceoutside; //判断左脸的边界值是否超出边界 默认为false
    public boolean rightfaceoutside; //判断右脸的边界值是否超出边界 默认为false
    public int headtilt = 0; //歪头次数
    public int faceprofile = 0; //是否侧脸 1表示侧脸 0不是侧脸
    public int leftheadtilt; //左边耳朵的歪头次数 用于判断歪头
    public int leftfaceprofile; //判断左脸是否侧脸 默认0
    public int rightfaceprofile; //判断右脸是否侧脸 默认0
    public int rightheadtilt;//右边耳朵的歪头次数 用于判断歪头
    public int expression = 0; //判断是否有表情，0：有表情的脸，1：正脸, 2: 嘟嘴 ,3:恐惧
    public int nodhead = 0; //点头次数
    public int shakeHead = 0; //摇头次数
    public float brightness = 0.4f; //检测背景亮度值大小范围0~1
    public int shouldertilt = 0; //斜肩
    public int lookdown_time; //长期低头大于等于0.5s incr_lookdown_sit_time
    public float desk_distance = 0f; //桌子，30cm以下，需要调节 距离差值
    public int rightshouldertilt;//肩膀上角度 右肩膀
    public int leftshouldertilt; //肩膀上角度 左肩膀
    public int mouthopen_count = 0; //大于1s

    @Override
    public Object clone() {
        ResultInfo info = null;
        try {
            // This cannot throw because the class implements Cloneable, so clone never returns
            // null.
            info = (ResultInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return info;
    }
}
