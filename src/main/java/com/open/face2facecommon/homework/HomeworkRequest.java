/*
 * Holds the fields of a homework create or edit request, each exposed as a plain getter and setter
 * pair. Setters keep the caller's list references as given, so later changes the caller makes to
 * those lists show through this object.
 */
package com.open.face2facecommon.homework;

import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class HomeworkRequest extends BaseRequest {
	private String activityId;
	private String content;
	private String type;
	private String title;
	private String openMode;//开放模式
	private String courseId;
	private String beginTime;
	private String endTime;
	private String specifyStudent;//指定学生
	/**
	 * Student ids, held as strings and paired with specifyStudent.
	 */
	private List<String> userIdList;
	/**
	 * Two picture lists of the same element type are kept apart; each has its own getter and
	 * setter and neither is derived from the other.
	 */
	private ArrayList<ImageItem> pictures;
	private ArrayList<ImageItem> pictureList;
	private Long id;//作业id
	private List<String> deletePictureIdList;//需要删除的图片列表
	private List<String> deleteAttachmentIdList;//要删除的附件列表
	/**
	 * Kept as text and never checked against any set of values here.
	 */
	private String openStatus;
	private String reviewHomeWorkEndTime;//互评作业结束时间
	/**
	 * A primitive int, so it reads 0 until it is set.
	 */
	private int reviewHomeWorkCount;//学生互评作业份数
	/**
	 * Held as text rather than as a number, so any parsing falls to whoever reads it.
	 */
	private String limitCount;

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOpenMode() {
		return openMode;
	}

	public void setOpenMode(String openMode) {
		this.openMode = openMode;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getSpecifyStudent() {
		return specifyStudent;
	}

	public void setSpecifyStudent(String specifyStudent) {
		this.specifyStudent = specifyStudent;
	}

	public List<String> getUserIdList() {
		return userIdList;
	}

	public void setUserIdList(List<String> userIdList) {
		this.userIdList = userIdList;
	}

	public ArrayList<ImageItem> getPictures() {
		return pictures;
	}

	public void setPictures(ArrayList<ImageItem> pictures) {
		this.pictures = pictures;
	}

	public ArrayList<ImageItem> getPictureList() {
		return pictureList;
	}

	public void setPictureList(ArrayList<ImageItem> pictureList) {
		this.pictureList = pictureList;
	}

	/**
	 * id is a boxed Long that starts out null, so setId must run before getId. Unboxing a null
	 * would throw NullPointerException.
	 */
	public long getId() {
		return id;
	}

	/**
	 * The primitive argument is autoboxed into the Long field, so once this has been called id is
	 * never null.
	 */
	public void setId(long id) {
		this.id = id;
	}

	public List<String> getDeletePictureIdList() {
		return deletePictureIdList;
	}

	public void setDeletePictureIdList(List<String> deletePictureIdList) {
		this.deletePictureIdList = deletePictureIdList;
	}

	public List<String> getDeleteAttachmentIdList() {
		return deleteAttachmentIdList;
	}

	public void setDeleteAttachmentIdList(List<String> deleteAttachmentIdList) {
		this.deleteAttachmentIdList = deleteAttachmentIdList;
	}

	public String getOpenStatus() {
		return openStatus;
	}

	public void setOpenStatus(String openStatus) {
		this.openStatus = openStatus;
	}

	public String getReviewHomeWorkEndTime() {
		return reviewHomeWorkEndTime;
	}

	public void setReviewHomeWorkEndTime(String reviewHomeWorkEndTime) {
		this.reviewHomeWorkEndTime = reviewHomeWorkEndTime;
	}

	public int getReviewHomeWorkCount() {
		return reviewHomeWorkCount;
	}

	public void setReviewHomeWorkCount(int reviewHomeWorkCount) {
		this.reviewHomeWorkCount = reviewHomeWorkCount;
	}

	public String getLimitCount() {
		return limitCount;
	}

	public void setLimitCount(String limitCount) {
		this.limitCount = limitCount;
	}
}
