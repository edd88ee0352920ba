package com.open.face2facecommon.vote

/*
通知管理的扩展信息bean;*/
public  data class NoticeExtBean(
     val createDate: String,//创建时间
     val fileName: String,//文件名
     val fileType: String,//文件类型
     val fileUrl: String,//文件地址
     val identification: Long,//序号
     val modifyDate: String,//修改时间
     val noticeId: String,//通知ID
     val orderList: String//通知排列
)
