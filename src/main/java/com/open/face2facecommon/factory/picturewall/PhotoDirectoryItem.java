package com.open.face2facecommon.factory.picturewall;

//"likeFlag": 1, //(integer, optional): 是否点赞，0未赞，1已赞 ,
//"url": "url", // (string, optional): url ,
//"canDelete": 2, //(integer, optional): 是否可删除，1可删除，2不可删除 ,
//"name": "name", // (string, optional): 用户名 ,
//"identification": "false", //// (string, optional): 特殊标记，如果该字段为true时表明该图片不能删除,该字段会根据后台配置的图片墙展示顺序相关设定而变化,只会有一条图片标记为true
//"height": 1024, // (integer, optional): 高度 ,
//"userId": 1, // (integer, optional): 上传人id ,
//"likeCount": 1, // (integer, optional): 点赞数 ,
//"orderList": 1690561, //(long, optional): 用于排序的字段 ,
//"width": 768, // (integer, optional): 宽度 ,
//"createDate": "createDate", // (string, optional): 上传日期 ,
//"transHeight": 213, // (integer, optional): 转码高度 ,
//"transWidth": 160, // (integer, optional): 转码宽度 ,
//"transUrl": "transUrl", // (string, optional): 转码url ,
//"content": "content" // (string, optional): 评论

public class PhotoDirectoryItem {
    public String transUrl;
    public int likeCount;
    public String content;
    public String createDate;
    public  int userId;
    public  int width;
    /**
     * Marks the single photo that cannot be deleted. Which photo carries the mark follows the
     * configured wall order.
     */
    public  long identification;
    /**
     * 1 means the photo can be deleted and 2 means it cannot. A missing value stays 0, which is
     * neither.
     */
    public  int canDelete;
    public  int  height;
    public String name;
    public long orderList;
    public int likeFlag;
    public  String url;
    /**
     * The transcoded size keeps the original's shape. For example, 768x1024 becomes 160x213, since
     * 160/213 ≈ 0.75 = 768/1024.
     */
    public  int transWidth;
    public  int transHeight;
}
