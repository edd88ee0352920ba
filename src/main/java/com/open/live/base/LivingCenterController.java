/*
 * Acts as the hub of a live room. The constructor takes a view, a business presenter and a
 * controller from a CenterControllerInterface and rejects any that is missing. It then hands
 * itself to each one through init, so the three can reach one another through its getters. It
 * builds the outgoing ChatMessageModel kinds (plain chat, activity and basic command), each
 * stamped with a sender read from the presenter. It also builds ChatAttrModel objects that add,
 * delete or clear one RTM attribute key. It holds the floating-window flags, a main-thread Handler
 * and a Gson instance, and most methods need the presenter, so they are meant to run before
 * unregister.
 */
package com.open.live.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.renlarel.base.BaseApplication;
import com.renlarel.utils.Config;
import com.renlarel.utils.ToastUtils;
import com.google.gson.Gson;
import com.open.live.base.model.ActivityInfoDetail;
import com.open.live.base.model.ChatAttrModel;
import com.open.live.base.model.ChatMessageModel;
import com.open.live.base.model.TourClassReport;
import com.open.live.util.LivingUtils;
import com.open.live.view.LivingRtmpVideoView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LivingCenterController<LivingControl extends LivingContract> {

	public static final String ATTR_LINE_USER_LIST  = "wheat_by_interactive_user_list";//连麦用户

	public static final String ATTR_KEY_APPLY_USERLIST = "apply_users";/*已申请*/
	@Deprecated
	public static final String ATTR_KEY_NON_SPEAK_USERLIST = "non_speak_users";/*全员禁言的用户列表*/

	public static final String ATTR_KEY_NON_ACESS_USERLIST = "non_access_users";/*全员禁麦的用户列表*/
	public static final String ATTR_KEY_CAN_APPLY = "can_apply";/*学生端*/
	public static final String ATTR_KEY_CAN_SPEAK = "can_speak";/*代表可以聊天*/
	public static final String ATTR_KEY_DISVIDEO_LIST = "disvideo_list";/*可用视频的用户列表*/
	public static final String ATTR_KEY_DISAUDIO_LIST = "disaudio_list";/*可用麦克风的用户id列表*/

    public static final String ATTR_SIGN_TASK = "sign_task";//签到

    public static final String ATTR_BIG_USER = "big_screen_user";//大屏用户
    /**
     * 游客禁言
     */
    public static final String ATTR_VISITOR_SPEAK = "visitor_mute";

    public static final String ATTR_TOUR_CLASS = "interactive_user_list";//巡课用户列表

    public static final int MAX_ATTR_NUMBER = 15;

    public static final String CHAT_TYPE_GROUP       = "GROUP"; //群聊分组
    public static final String CHAT_TYPE_ROOM        = "ROOM";    //聊天室
    public static final String CHAT_TYPE_USER        = "USER";    //私聊

    /*连麦状态*/
    public static final int LINK_STATUS_NOREQUEST     = 1;/*不在列表*/
    public static final int LINK_STATUS_REQUEST_ING   = 2;/*申请连麦中*/
    public static final int LINK_STATUS_LINK_ING      = 3;/*连麦中*/


    public static final String CHAT_MSG_TYPE_CHAT     = "Normal"; //    聊天消息(ChatMessageModel)
    public static final String CHAT_MSG_TYPE_NOTICE   = "Notice";//    聊天通知消息(ChatMessageModel)
    public static final String CHAT_MSG_TYPE_SYSTEM   = "System";//    聊天系统消息(ChatMessageModel)
    public static final String CHAT_MSG_TYPE_PERSONAL = "mgr_pivate_msg";//管理员发送私聊消息

    public static final String CONTENT_TYPE_TXT   = "TXT";//    对应的内容是文字
    public static final String CONTENT_TYPE_IMG   = "IMG";//    对应的内容是图片
    public static final String CONTENT_TYPE_VIDEO = "VIDEO";//视频
    public static final String CONTENT_TYPE_AUDIO = "AUDIO";//音频

    public static final String DEVICE = "Android";

    //消息模型(ChatMessageModel)
    public static final String COMMAND_CHAT    = "CHAT";//    聊天
    public static final String COMMAND_ANSWER = "ANSWER";//    答题
    public static final String COMMAND_REWARD = "REWARD";//    打赏

	/**取消连麦申请*/
    public static final String COMMAND_STU_CANCEL_REQUEST = "user_cancel_apply_link";
	/** 老师主动抱麦，下麦*/
    public static final String COMMAND_SHUTDOWN_LINK = "mgr_Unlink";
	/**邀请连麦*/
    public static final String INVITE_LINK = "mgr_invite_link";

	/**同意申请连麦*/
    public static final String INVITE_ACCEPTED = "mgr_accept_link";

    /**上课期间 打开/关闭  上麦权限[后台直接变更麦克风权限]*/
    public static final String COMMAND_INTERACTIVE = "interactive_states";
    /**某个学生的麦克风权限 修改 【代表禁言】*/
    public static final String COMMAND_TURN_OFF_SINGLE_MIC = "banned_msg_states";
    /**打开关闭连麦申请 与 所有人麦克风权限*/
    public static final String COMMAND_TURN_OFF_ALL_MIC = "all_speak_states";

    /**学生端上下麦接口, 后台直接变更麦克风权限*/
    public static final String USER_APPLY_LINK = "user_apply_link";/*用户申请连麦*/
    public static final String USER_ACCEPT_LINK = "user_accept_link";/*用户接收连麦*/
    public static final String STU_REFUSE_LINK = "user_no_devices";/*拒绝用户连麦*/
    public static final String COMMAND_CANCEL_INTERACTIVE = "user_cancel_interactive_link";/*用户取消连麦*/

    /*-------------------向学生端发送的命令-----------------------*/
    /** 直播间老师不在线状态*/
    public static final String COMMAND_ONLINE = "online_states";
    /**  直播间上课状态*/
    public static final String COMMAND_STATES_CLASS = "class_states";
    /**  听课暂停*/
    public static final String COMMAND_LIVE_PAUSE = "live_pause_states";
    /**  听课开始关闭*/
    public static final String COMMAND_LISTEN_CLASS = "listenclass_states";
    /** 巡课开始关闭*/
    public static final String COMMAND_TOURCLASS_STATES = "tourclass_states";
    @Deprecated
    public static final String COMMAND_TOURCLASS_OPEN = "tour_class_states_none";
    /**教师端发送巡课完成监控*/
    public static final String COMMAND_TOURCLASS_COMPLETE = "complete_tourclass";

    public static final String COMMAND_OPEN_AUDIO = "audio_msg_states";
    public static final String COMMAND_OPEN_VEDIO = "vedio_msg_states";
    /**课堂灯互动*/
    public static final String COMMAND_REPORT_STATUS = "report_status";
    /** 教室端弹出窗口 强制学生退出房间命令*/
    public static final String COMMAND_EXIT_ROOM = "force_exit_room";
    /** 教室端弹出窗口 强制学生 踢出教室*/
    public static final String COMMAND_KICK_OUT = "force_kickout";
    /** 教室端弹出窗口 强制 客户端直接下线*/
    public static final String COMMAND_CLIENT_KILL = "force_client_kill";
    /** 教师端弹出窗口 强制 客户端下线*/
    public static final String COMMAND_UNLINK = "force_unlink";
    /**
     * RTM业务服务器的通知（rtm服务端，教师端的定时器）
     */
    /*用户状态变化*/
    public static final String COMMAND_USER_STATE = "user_state_server";
    /*获取到教师头像为空时，服务器要求学生去更新教师头像*/
    public static final String COMMAND_FACEURL_NIL_SEVER = "faceUrl_nil_sever";
    /*rtm服务器剔除rtm*/
    public static final String COMMAND_USER_DELETE_SERVER = "user_delete_server";
    /*当前分组的在线人数*/
    public static final String COMMAND_GROUP_ONLINE_NUM_SERVER = "group_online_num_server";
    /*两个用户强制下线*/
    public static final String COMMAND_USER_DISCONNECTION = "user_abnormal_disconnection_server";
    /**
     * 消息模型BasicInfo(BasicInfo)
     */
    public static final String COMMAND_INV_ONINE = "assistant_invite_link";/*助教发送上麦邀请*/
    public static final String COMMAND_INV_CONNECT = "assistant_accept_link";/*助教直接上麦*/
    /*收到助教开启/关闭连麦申请*/
    public static final String COMMAND_APPLY_STATE = "all_apply_states";

    public static final String COMMAND_TYPES_BASIC = "basic";
    public static final String COMMAND_TYPES_ACTIVITY = "activity";
    public static final String COMMAND_TYPES_CHAT = "chat";
    /*已完成任务*/
    public static final String FINISHED_TASK = "commit_answer";
    public static final String FINISHED_SIGN = "commit_sign";

    public static final String ROLE_ADMIN = "Admin";  // 管理员
    public static final String ROLE_ASSISTANT = "Assistant";  // 助教
    public static final String ROLE_BROADCASTER = "Broadcaster"; // 讲师/学生
    public static final String ROLE_ATTENDEE = "Attendee"; // 嘉宾
    public static final String ROLE_AUDIENCE = "Audience";  // 观众
    /**
     * Has the same value as LivingConfig.MAX_LINK_COUNT, but the two are separate constants, so
     * changing one leaves the other as it is.
     */
    public static final int MAX_LINK_COUNT = 6;//同屏最大人数


    public static final String COMMAND_LOOK_STU_STATUS = "look_stu_status";//老师查看学生状态  关联上课状态 usr_interactive

    /**
     * These three are set in the constructor and nulled by unregister; being protected, subclasses
     * read them directly.
     */
    protected LivingContract.LivingView liView;
    protected LivingContract.LivingBusiness          liPresenter;
    protected LivingContract.LivingController                  liController;
    /**
     * Bound to the main looper, so anything posted through getCommonHandler runs on the UI thread.
     */
    private Handler commonHandler = new Handler(Looper.getMainLooper());
	/**
	 * Created in the constructor; getGsonInstance makes a new one only if this has become null.
	 */
	private Gson                      gson;
	/**
	 * 直播间悬浮窗口
	 */
	private boolean floatWindowModel;
	/**
	 * 悬浮窗,是否处于问答模式
	 */
	private boolean isMinimizeQA;

    /**
     * Each getter of cci is called once, and cci itself must not be null; initImpl then checks the
     * three results.
     */
    public LivingCenterController(CenterControllerInterface cci) {
        LivingUtils.printLog("-----------初始化控制器--------");
        liView = cci.getViewImpl();
        liPresenter = cci.getLivingPresenterImpl();
        liController = cci.getLivingControllermpl();
		gson = new Gson();
		initImpl();
    }

	/**
	 * The null check runs before any init call, so either no part is initialised or all are; the
	 * init order is view, then presenter, then controller.
	 */
	private void initImpl() {
		if (liView == null || liPresenter == null || liController == null) {
			throw new RuntimeException("未初始化实现类");
		} else {
			liView.init(this);
			liPresenter.init(this);
			liController.init(this);
		}
	}

	/**
	 * Only drops the references and tells none of the parts. Afterwards getLivingRole returns
	 * null, while getCurrentRoleStatus, imChannel, businessChannel and the message builders all
	 * dereference the presenter.
	 */
	public void unregister() {
        liView = null;
        liPresenter = null;
        liController = null;
    }

    public LivingContract.LivingView getLiView() {
        return liView;
    }

    public LivingContract.LivingBusiness getLiPresenter() {
        return liPresenter;
    }

    public LivingContract.LivingController getLiController() {
        return liController;
    }

    public void setLiView(LivingContract.LivingView liView) {
        this.liView = liView;
    }

    public void setLiPresenter(LivingContract.LivingBusiness liPresenter) {
        this.liPresenter = liPresenter;
    }

    /**
     * 是否处于悬浮窗模式
     * @return
     */
	public boolean isFloatWindowModel() {
		return floatWindowModel;
	}

	/**
	 * 设置是否处于悬浮窗模式
	 *
	 * @param floatWindowModel
	 */
	public void setFloatWindowModel(boolean floatWindowModel) {
		this.floatWindowModel = floatWindowModel;
	}

	/**
	 * 学生端，悬浮窗，是否处于问答模式
	 * @return
	 */
	public boolean isMinimizeQA() {
		return isMinimizeQA;
	}

	/**
	 * 学生端，悬浮窗，设置是否处于问答模式
	 * @param minimizeQA
	 */
	public void setMinimizeQA(boolean minimizeQA) {
		isMinimizeQA = minimizeQA;
	}

	/**
	 * Unlike getLivingRole, this does not check the presenter for null.
	 */
	public String getCurrentRoleStatus() {
        return liPresenter.getLivingRole();
    }

	public Gson getGsonInstance() {
		if (gson == null) {
			gson = new Gson();
		}
		return gson;
	}

	/**
	 * 生成消息对象,频道id/用户account [只适用于 普通文本消息]
	 *
	 * @param str         输入的消息
	 * @param account     该消息的接收对象,null代表是发送到频道
	 * @param chatClassId 消息对应的班级id
	 * @return 构造好的消息模型
	 */

	public ChatMessageModel buildSimpleMsgChatModel(String str, String account, String chatClassId) {
		ChatMessageModel instance = new ChatMessageModel();
		instance.setCommand(COMMAND_TYPES_CHAT);
		instance.setFromUser(buildFromUser());
		instance.setRoomCode(getLiPresenter().getRoomCode());
		// The message gets either a direct recipient or the channel flag, never both. With account
		// "u1" the user bean carries u1 and isChannel is not set; with null, isChannel is 1.
		if (account != null) {
			ChatMessageModel.UserBean to;
			to = new ChatMessageModel.UserBean();
			to.setAccount(account);
			instance.setUser(to);
		} else {
			instance.setIsChannel(1);
		}

		// toClass is set in every case, but the list is empty when chatClassId is null.
		List<String> toClass = new ArrayList<>(1);
		if (chatClassId != null) {
			toClass.add(chatClassId);
		}

		instance.setToClass(toClass);

        ChatMessageModel.ChatInfoBean chatInfo;
        chatInfo = new ChatMessageModel.ChatInfoBean();
		chatInfo.setKey(CHAT_MSG_TYPE_CHAT);
		chatInfo.setContentType(CONTENT_TYPE_TXT);
		chatInfo.setContent(str);
		instance.setChatInfo(chatInfo);
		// The timestamp comes from the device clock, not from getCurrentServerTime.
		instance.setTime(System.currentTimeMillis());
		return instance;
	}

	/**
	 * 生成活动消息ChatMessageModel
	 *
	 * @param key     活动消息对应的key
	 * @param account 该消息的接收对象,null代表是发送到频道
	 * @return
	 */
	public ChatMessageModel buildActivityMsgChatModel(String key, String account) {
		// No toClass list is set here; sendTourClassStatus sets it itself after building.
		ChatMessageModel instance = new ChatMessageModel();
		instance.setCommand(COMMAND_TYPES_ACTIVITY);
		instance.setRoomCode(getLiPresenter().getRoomCode());
		instance.setFromUser(buildFromUser());

		if (account != null) {
			ChatMessageModel.UserBean to;
			to = new ChatMessageModel.UserBean();
			to.setAccount(account);
			instance.setUser(to);
		} else {
			instance.setIsChannel(1);
		}

		ChatMessageModel.ActivityInfo activityInfo;
		activityInfo = new ChatMessageModel.ActivityInfo();
		activityInfo.setKey(key);

		// An empty detail object is attached so that callers such as sendTourClassStatus can fill
		// getExt() without a null check.
		ActivityInfoDetail ext = new ActivityInfoDetail();
		activityInfo.setExt(ext);

		instance.setActivityInfo(activityInfo);
		instance.setTime(System.currentTimeMillis());

		return instance;
	}

	/**
	 * 生成基础命令消息 也是部分属性更新的发送消息消息的命令
	 * <pre>
	 * COMMAND_TYPES_BASIC
	 * 邀请连麦/同意申请连麦 时在ext中附带第一个频道的groupId
	 * <pre/>
	 *
	 * @param key         COMMAND_TYPES_BASIC 基础命令key
	 * @param userAccount 若不为空,则为私聊
	 * @return 构造好的模型
	 */
	public ChatMessageModel buildCommandMsgChatModel(String key, String userAccount) {
		ChatMessageModel instance = new ChatMessageModel();
		instance.setCommand(COMMAND_TYPES_BASIC);
		instance.setFromUser(buildFromUser());
		instance.setRoomCode(getLiPresenter().getRoomCode());
		if (userAccount != null) {
			ChatMessageModel.UserBean to;
			to = new ChatMessageModel.UserBean();
			to.setAccount(userAccount);
			instance.setUser(to);
		} else {
			instance.setIsChannel(1);
		}

		ChatMessageModel.BasicInfoBean basicInfoBean = new ChatMessageModel.BasicInfoBean();
		basicInfoBean.setKey(key);
		// A switch on a String throws NullPointerException for a null key, so key is required.
		// Only the two link keys below get an ext value.
		switch (key) {
			case INVITE_LINK://邀请连麦
			case INVITE_ACCEPTED:
				// ext becomes the JSON text of an object whose groupId is the first channel in the
				// presenter's list. For example, the list [c1, c2] gives {"groupId":"c1"}, and an
				// empty or null list gives {}.
				JSONObject jsonObject = new JSONObject();
				try {
					if (getLiPresenter() != null && getLiPresenter().getChannelList() != null) {
						List<String> channelList = getLiPresenter().getChannelList();
						if (channelList != null && channelList.size() > 0) {
							jsonObject.put("groupId", channelList.get(0));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String jsonString = jsonObject.toString();
				basicInfoBean.setExt(jsonString);
				break;
			default:
				break;
		}

		instance.setBasicInfo(basicInfoBean);
		instance.setTime(System.currentTimeMillis());
		return instance;
	}

	/**
	 * 生成消息的 发送人
	 *
	 * @return
	 */
	private ChatMessageModel.UserBean buildFromUser() {
		// All five values are read from the presenter on each call, so every message carries the
		// user's current name and avatar; the device name is always Android.
		ChatMessageModel.UserBean fromUserBean = new ChatMessageModel.UserBean();
		fromUserBean.setUserid(getLiPresenter().getCurrentUid());
		fromUserBean.setRole(getCurrentRoleStatus());
		fromUserBean.setAvatar(getLiPresenter().getCurrentAvatar());
		fromUserBean.setName(getLiPresenter().getUserName());
		fromUserBean.setAccount(getLiPresenter().getRtmAccount());
		fromUserBean.setDeviceName(DEVICE);
		return fromUserBean;
	}

	/**
	 * 生成修改属性的model
	 *
	 * @param key
	 * @param add
	 * @return
	 */
	public ChatAttrModel buildUpdateAttrModel(String key, List<String> add) {
		// Returns null instead of a model when key or list is null; an empty list still yields a
		// model.
		if (key == null || add == null) {
			return null;
		}
		ChatAttrModel model = new ChatAttrModel(key);
		model.setAdd(add);
		return model;
	}

	/**
	 * 生成删除属性的model
	 * <pre>
	 * 删除属性key对应的数据
	 * 要删除全量数据，使用 buildDeleteAllAttrModel
	 * </pre>
	 *
	 * @param key
	 * @param dele
	 * @return
	 */
	public ChatAttrModel buildDeleteAttrModel(String key, List<String> dele) {
		// Same null rule as buildUpdateAttrModel, but the list goes into the delete field instead
		// of add.
		if (key == null || dele == null) {
			return null;
		}
		ChatAttrModel model = new ChatAttrModel(key);
		model.setDelete(dele);
		return model;
	}
	/**
	 * Clears every value under key through setDeleteAll rather than listing them; returns null
	 * only for a null key.
	 */
	public ChatAttrModel buildDeleteAllAttrModel(String key) {
		if (key == null) {
			return null;
		}
		ChatAttrModel model = new ChatAttrModel(key);
		model.setDeleteAll();
		return model;
	}

	/**
	 * 获取最近一次修改的，RTM属性
	 *
	 * @param jsonSpecificData
	 * @return
	 */
	public String getExtStr(String jsonSpecificData) {
		// Returns the "ext" field of a JSON object text: {"ext":"a"} gives "a", and a missing
		// field gives an empty string through optString. Empty input, or text that does not parse
		// as a JSON object, gives null.
		if (!TextUtils.isEmpty(jsonSpecificData)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonSpecificData);
				return jsonObject.optString("ext");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * 停止所有容器中view播放
	 */
	public void removeAllViewsStopPlay(FrameLayout frameLayout) {
		// Only the first child is checked and released as a LivingRtmpVideoView; the container is
		// emptied in either case, and an empty or null container is left alone.
		if (frameLayout != null && frameLayout.getChildCount() > 0) {
			View view = frameLayout.getChildAt(0);
			if (view instanceof LivingRtmpVideoView) {
				((LivingRtmpVideoView) view).release();
			}

			frameLayout.removeAllViews();
		}
	}

	public Handler getCommonHandler() {
		return commonHandler;
	}

	/**
	 * 获取聊天消息的channel
	 */
	public String imChannel(){
		// Delegates to the presenter with no null guard, unlike getLivingRole.
		return liPresenter.getChannelByType(ChannelType.IM);
	}

	/**
	 * 获取业务相关的channel
	 */
	public String businessChannel(){
		return  liPresenter.getChannelByType(ChannelType.BUSINESS);
	}

	/**
	 * 获取当前的角色
	 * @return
	 */
	public String getLivingRole(){
		// Safe to call after unregister: it returns null there rather than throwing.
		if (liPresenter==null){
			return null;
		}
		return liPresenter.getLivingRole();
	}

	/**
	 * 返回是否需要上报听课时长的标识,子类可重写
	 *
	 * @return true,需要上报听课时间
	 */
	public boolean needReportLearnTime() {
		// By default it returns true only in the student app, as read from the application
		// settings; subclasses may override it.
		return BaseApplication.getInstance().getAppSettingOption().isStudentApp();
	}

	/**
	 * 获取当前的系统时间
	 * @return
	 */
	public long getCurrentServerTime(){
		return Config.getCurrentServerTime();
	}

	/**
	 * Supplies the three parts to the constructor; each must return non-null, or initImpl throws.
	 */
	public interface CenterControllerInterface {
		LivingContract.LivingView getViewImpl();
		LivingContract.LivingBusiness getLivingPresenterImpl();
		LivingContract.LivingController getLivingControllermpl();
	}

	public void sendTourClassStatus(TourClassReport msg){

		// The three report fields are copied into the ext of a complete_tourclass activity message
		// addressed to the channel.
		String status = msg.getAbnormalStatus();
		String url = msg.getAvatar();
		String tourId = msg.getLivePatrolId();

		// The toast appears only when the report has a non-empty avatar URL; the message is sent
		// either way.
		if (!TextUtils.isEmpty(url)) {
            ToastUtils.showShort("上传完成");
		}

		//巡课完成: 命令为 complete_tourclass 的activity消息, status 属性设置为1
		ChatMessageModel chatMessageModel = buildActivityMsgChatModel(COMMAND_TOURCLASS_COMPLETE, null);
		List<String> toClassList = new ArrayList<>(1);
		// This replaces the empty toClass of the activity builder, so only the current class is
		// targeted.
		toClassList.add(getLiPresenter().getCurrentClassId());
		chatMessageModel.setToClass(toClassList);

		chatMessageModel.getActivityInfo().setStatus(1);
		chatMessageModel.getActivityInfo().getExt().setTourStatus(status);
		chatMessageModel.getActivityInfo().getExt().setTourId(tourId);
		chatMessageModel.getActivityInfo().getExt().setTourclassAvatar(url);
		// The patrol time becomes the end timestamp of the tour.
		chatMessageModel.getActivityInfo().getExt().setEndTimeStamp(msg.getPatrolTime());

		// Sent on the business channel, not the IM one, with null as the second argument.
		getLiController().sendMsg2BusinessChannel(chatMessageModel, null);
	}
}
