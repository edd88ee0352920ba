/*
 * Shows a location sign-in screen: it loads the sign detail through the presenter, draws the
 * target point and a circle of the allowed radius on a Tencent map, tracks the device position,
 * and enables the sign button only while the measured distance is within that radius. Two
 * independent paths meet here: the detail response arrives through setResultData, while the map is
 * created in init only after location permission is granted, so setViewData and init each check
 * whether the other has already run before drawing the circle and marker. Location fixes flow from
 * the location manager into onLocationChanged, which updates the stored coordinates, the
 * own-position marker, the distance label and the map's location layer. A button tap sends the
 * latest coordinates to the presenter, which reports back through doSignSuccess or doSignFailer;
 * each opens the result screen and closes this one.
 */
package com.open.face2facestudent.business.sign;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.permission.GrantedListener;
import com.renlarel.permission.Permission;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.Config;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.entity.SignDetailVo;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.factory.bean.PoiItem;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

import java.util.List;

/**
 * Serves as the map's location source, so the map drives activate and deactivate, and as the
 * listener that receives fixes from the location manager.
 */
@RequiresPresenter(SignForLocationPersenter.class)
public class SignForLocationActivity extends BaseActivity<SignForLocationPersenter> implements
		LocationSource, TencentLocationListener, View.OnClickListener {

	/**
	 * Shared by the scope circle and the my-location style, so both rings look the same.
	 */
	private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
	private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
	private String TAG = getClass().getSimpleName();
	/** 唯一标识符 */
	private String mSignId;
	private String mMarkTitle;
	private String mSignAddress;
	private MapView mapView;
	private Marker locationMarker; // 选择的点
	/**
	 * Null until the sign detail arrives; init, onMapLoaded and onLocationChanged all test it
	 * before drawing or measuring.
	 */
	private LatLng mTargetDpoint;
	private SignDetailVo mSignDetailVo;
	public static final String GEOFENCE_BROADCAST_ACTION = "com.location.apis.geofencedemo.broadcast";

    private TencentMap mTencentMap;

	/** 用于显示地图状态的改变显示 */
	private LocationSource.OnLocationChangedListener mListener;
	/**
	 * Built once in initLocation and set to null in deactivate, after which startContinueLocation
	 * does nothing.
	 */
	private TencentLocationManager mTencentLocationManager;
	private TencentLocationRequest mLocationRequest;
	/**
	 * Whole meters from the last fix to the target, truncated from the library's double.
	 */
	private int mDistance;

	/** 经度 */
	private double mLocLongitude;
	/** 纬度 */
	private double mLoclatitude;
	/** 位置描述 */
	private String mLocAddress;
	private boolean isHasPerimss;
	private TextView signLocLabelTv;
	private ImageView signTypeIv;
	private TextView signLocInfoTv;
	private TextView signLocTv;
	private TextView signLocScopeTv;
	private LinearLayout signGroupLayout;
	private TextView signGroupTv;
	private TextView signBtn;

	/** 签到范围,单位:米 */
	private int mSignScope = 100;
	/**
	 * Used both for the first zoom in onMapLoaded and for every recentering in mapMoveCamera.
	 */
	private float mZoom = 17;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.i(TAG,"SignForLocationAct onCreate()");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must run before initView, which sends mSignId to the presenter.
		getIntentData();
		setContentView(R.layout.activity_sign_for_location_layout);
		// 获取地图控件引用
		mapView = (MapView) findViewById(R.id.sign_map);
		initView();
		// Map creation waits for the location grant, while the detail request has already been
		// sent from initView, so either may finish first.
		requestPermissionDeniedFinish(Config.getPermissionHint(Manifest.permission.ACCESS_FINE_LOCATION, 1), new GrantedListener<List<String>>() {
			@Override
			public void permissionSuccess(List<String> data) {
				init();
			}
		}, Permission.Group.LOCATION);

	}

	/**
	 * @description: 获得传入参数
	 */
	private void getIntentData() {
		LogUtil.i(TAG,"SignForLocationAct getIntentData()");
		Intent intent = getIntent();
		/*long类型参数1*/
		mSignId = String.valueOf(intent.getLongExtra("params1", 0));

	}
	private void initView() {
		LogUtil.i(TAG,"SignForLocationAct initView()");
		signLocLabelTv = (TextView) findViewById( R.id.sign_loc_label_tv);
		signTypeIv = ( ImageView) findViewById( R.id.sign_type_iv);
		signLocInfoTv = (TextView) findViewById( R.id.sign_loc_info_tv);
		signLocTv = (TextView) findViewById( R.id.sign_loc_tv);
		signLocScopeTv = (TextView) findViewById( R.id.sign_loc_scope_tv);
		signGroupLayout = (LinearLayout) findViewById( R.id.sign_group_layout);
		signGroupTv = (TextView) findViewById( R.id.sign_group_tv);
		signBtn = (TextView) findViewById( R.id.sign_btn);

		signBtn.setOnClickListener(this);
		// Stays disabled until a fix falls within the sign scope.
		signBtn.setEnabled(false);

		/*按屏幕一半高度设置地图*/
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mapView.getLayoutParams();
		int screenHeight = getPresenter().getScreenHeight(this);
		// Half of the full display height, for example 1920 pixels gives a 960 pixel map.
		linearParams.height = screenHeight / 2;
		mapView.setLayoutParams(linearParams);

		// The loading view is closed in setResultData on success or by the presenter's error
		// handler.
		DialogManager.getInstance().showNetLoadingView(this);
		getPresenter().findSignDetailById(mSignId);
	}

	private void setViewData(SignDetailVo resultData) {
		LogUtil.i(TAG,"SignForLocationAct setViewData()");
		mSignDetailVo = resultData;
		double longitude = 0 ;
		double latitude = 0 ;
		String title;
		String address ;
		// Group signing reads only the first group; with no groups the address is empty and the
		// target stays at latitude 0, longitude 0.
		if("groupPosition".equals(resultData.getSignType())){
			title = "分组位置签到";
			signTypeIv.setImageResource(R.mipmap.img_map_group_seat);
			List<SignDetailVo.SignGroupVo> signGroupVoList = resultData.getSignGroupVoList();
			if(signGroupVoList != null && signGroupVoList.size()>0){
				SignDetailVo.SignGroupVo signGroupVo = signGroupVoList.get(0);
				signGroupTv.setText(signGroupVo.getName());
				signGroupLayout.setVisibility(View.VISIBLE);
				address = signGroupVo.getPosition();
				longitude = signGroupVo.getLongitude();
				latitude = signGroupVo.getLatitude();
			}else
				address = "";
		}else
		{
			title =  "位置签到";
			signTypeIv.setImageResource(R.mipmap.img_map_seat_top);
			address = resultData.getPosition();
			longitude = resultData.getLongitude();
			latitude = resultData.getLatitude();
		}
		mSignAddress = address;
		initTitleText(title);
		// The server distance is both the circle radius and the threshold in setLocScopeInfo.
		mSignScope = resultData.getDistance();
		// LatLng takes latitude first, the reverse of the local declaration order.
		mTargetDpoint = new LatLng(latitude,longitude);
		// Without a map yet, init() draws the circle once it creates the map.
		if (mTencentMap != null) {
			addScopeCircle();
		}

		signLocScopeTv.setText(getResources().getString(R.string.location_sign_scope,mSignScope));
		signLocTv.setText(address);
		signLocLabelTv.setVisibility(View.VISIBLE);

		// The marker title is the detail's own position even for a group sign, not the group
		// address shown in the label.
		mMarkTitle = resultData.getPosition();
		// When the map does not exist yet, onMapLoaded places this marker later.
		if (mTencentMap != null) {
			LatLng latLng = new LatLng(mTargetDpoint.getLatitude(), mTargetDpoint.getLongitude());
			LogUtil.i(TAG,"SignForLocationAct setViewData mapScreenMarkers empty");
			addMarkerInFenceCenter(latLng);
		}
	}

	/**
	 * @descripton 设置打卡范围信息
	 * @param i 当前位置到签到点的距离(米)
	 */
	private void setLocScopeInfo(int i) {
		LogUtil.i(TAG,"SignForLocationA setLocScopeInfo()");
		// Strictly greater means outside, so with a scope of 100 a distance of 100 enables the
		// button and 101 disables it.
		if(i>mSignScope){
			signLocInfoTv.setText(getResources().getString(R.string.sign_scope_out_text,i));
			signBtn.setBackgroundResource(R.drawable.sign_loc_btn_not_bg);
			signBtn.setEnabled(false);
		}else {
			signLocInfoTv.setText(getResources().getString(R.string.sign_scope_in_text,i));
			signBtn.setBackgroundResource(R.drawable.sign_loc_btn_bg);
			signBtn.setEnabled(true);
		}

	}

	/**
	 * 初始化地图对象
	 */
	private void init() {
		LogUtil.i(TAG,"SignForLocationAct init()");
		// Guards against building the map and location request a second time.
		if (mTencentMap == null) {
			mTencentMap = mapView.getMap();
			// Must precede setUpMap, which enables the location layer and leads to activate;
			// startContinueLocation only requests updates once the manager exists.
			initLocation();

			setUpMap();
			if (mTargetDpoint != null) {
				addScopeCircle();
			}
		}
	}

	/**
	 * Draws the sign range around the target point, with the sign scope as its radius.
	 */
	private void addScopeCircle() {
		CircleOptions circleOptions = new CircleOptions();
		circleOptions.center(mTargetDpoint);
		circleOptions.strokeColor(STROKE_COLOR);
		circleOptions.fillColor(FILL_COLOR);
		// The radius is in meters, matching the scope from the server.
		circleOptions.radius(mSignScope);
		mTencentMap.addCircle(circleOptions);
	}

	/**
	 * 设置地图的属性
	 */
	private void setUpMap() {
		LogUtil.i(TAG,"SignForLocationAct setUpMap()");
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		//定位图标
		BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.img_map_me);
		myLocationStyle.icon(icon);
		myLocationStyle.strokeColor(STROKE_COLOR);
		myLocationStyle.fillColor(FILL_COLOR);
		mTencentMap.setMyLocationStyle(myLocationStyle);// 设置自定义的定位资源
		mTencentMap.getUiSettings().setZoomControlsEnabled(false);
		// 将自定义的 location source 对象传入地图，自定义的 location source 需要实现 LocationSource 接口
		mTencentMap.setLocationSource(this);// 绑定数据源
		mTencentMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		mTencentMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位

		// Places the target marker and sets the zoom once the map has finished loading, provided
		// the detail has already arrived.
		mTencentMap.addOnMapLoadedCallback(new TencentMap.OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
				LogUtil.i(TAG,"SignForLocationAct setOnMapLoadedListener onMapLoaded()");
				if (mTargetDpoint != null) {
					LogUtil.i(TAG,"SignForLocationAct setOnMapLoadedListener onMapLoaded() mapScreenMarkers add");
					LatLng latLng = new LatLng(mTargetDpoint.getLatitude(), mTargetDpoint.getLongitude());
					addMarkerInFenceCenter(latLng);
					// 设置地图的默认缩放级别
					mTencentMap.moveCamera(CameraUpdateFactory.zoomTo(mZoom));
				}else {
					LogUtil.i(TAG,"SignForLocationAct setOnMapLoadedListener onMapLoaded() mTargetDpoint is null");
				}
			}
		});
	}
	private void addMarkerInFenceCenter(LatLng intenlatLng) {
		LogUtil.i(TAG,"SignForLocationAct addMarkerInFenceCenter()");
		// The centered anchor puts the icon's middle on the target point.
		MarkerOptions markerOptions = new MarkerOptions(intenlatLng)
				.icon(BitmapDescriptorFactory.fromResource(R.mipmap.img_map_location))
				.anchor(0.5f,0.5f)
				.draggable(true)
				.title(mMarkTitle);
		mTencentMap.addMarker(markerOptions);
	}

	private void addMyMarker(LatLng latLng) {
		// Removes the previous fix's marker so only one own-position marker is shown.
		if(locationMarker != null){
			locationMarker.remove();
		}
		MarkerOptions markOptions = new MarkerOptions(latLng);
		BitmapDescriptor bdicon = BitmapDescriptorFactory
				.fromBitmap(BitmapFactory.decodeResource(getResources(),
						R.mipmap.img_map_me));
		markOptions.icon(bdicon);
		markOptions.anchor(0.5f, 0.5f);
		locationMarker = mTencentMap.addMarker(markOptions);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.i(TAG,"SignForLocationAct onResume()");
		// The MapView needs the activity's lifecycle calls forwarded to it.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.i(TAG,"SignForLocationAct onDestroy()");
		// 销毁资源
		deactivate();
		// 地图清理
		mapView.onDestroy();
		if (null != mTencentLocationManager) {
			mTencentLocationManager.removeUpdates(this);
		}
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		LogUtil.i(TAG,"SignForLocationAct activate()");
		mListener = listener;
		startContinueLocation();
	}

	@Override
	public void onLocationChanged(TencentLocation amapLocation, int errCode, String arg2) {
		LogUtil.i(TAG,"SignForLocationAct onLocationChanged amapLocation = "+errCode+arg2);
		if (mListener != null && amapLocation != null) {
			if (errCode==0) {
				// The map's listener expects an Android Location, so only the provider, latitude
				// and longitude are copied over.
				Location location = new Location(amapLocation.getProvider());
				location.setLatitude(amapLocation.getLatitude());
				location.setLongitude(amapLocation.getLongitude());
				LatLng currentLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
				mTencentMap.animateCamera(CameraUpdateFactory.newLatLng(currentLatLng), 1000, null);
				mLocLongitude = amapLocation.getLongitude();
				mLoclatitude = amapLocation.getLatitude();
				mLocAddress = amapLocation.getAddress();

				addMyMarker(currentLatLng);

				if(mTargetDpoint != null) {
					LatLng currentLatLng2 = new LatLng();
					currentLatLng2.setLongitude(mLocLongitude);
					currentLatLng2.setLatitude(mLoclatitude);
					// Truncation favors the student: 100.8 meters becomes 100 and still passes a
					// scope of 100.
					mDistance = (int) TencentLocationUtils.distanceBetween(currentLatLng2.latitude, currentLatLng2.longitude, mTargetDpoint.latitude, mTargetDpoint.longitude);
					setLocScopeInfo(mDistance);
					Log.d(TAG, "(int) distance : " + mDistance);
					Log.d(TAG, "latitude:" + mLoclatitude + ",longitude:" + mLocLongitude+ ",address:" + mLocAddress + " distance:" + mDistance);
				}

				// Updates the map's own location layer in addition to the custom marker.
				mListener.onLocationChanged(location);
				//设置位置为最新
				mapMoveCamera(amapLocation.getLatitude(),amapLocation.getLongitude());
			} else {
				LogUtil.i(TAG,"SignForLocationAct onLocationChanged errText = "+arg2);
				// Any failed fix shows the error text and closes the screen.
				ToastUtils.show(this,"定位失败,请检查位置权限是否开启("+arg2+")");
				finish();
				System.out.println("--------"+arg2);
			}
		}
	}

	private void mapMoveCamera(double latitude,double longitude) {
		LogUtil.i(TAG,"SignLocationMapAct mapMoveCamera() latitude = "+latitude+" longitude = "+longitude+" mZoom = "+mZoom);
		mTencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude),mZoom));
	}

    /**
     * Creates the manager and request on first use, then applies the request settings: a 3000 ms
     * interval, GPS allowed and indoor mode on.
     */
    public void initLocation() {
		LogUtil.i(TAG,"SignForLocationAct startContinueLocation()");
        if (null == mTencentLocationManager) {
            try {
                mTencentLocationManager = TencentLocationManager.getInstance(this);
                mLocationRequest = TencentLocationRequest.create();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("AmapErr", e.getMessage());
                ToastUtils.show(this,"获取定位失败,请重试");
                finish();
            }
        }
		// 设置坐标类型
        mTencentLocationManager.setCoordinateType(1);
        /* 设置定位周期 单位毫秒 */
        mLocationRequest.setInterval(3000);// 设置定位间隔(毫秒)
        /* 设置定位level,返回不同定位信息 */
        mLocationRequest.setRequestLevel(3);
        mLocationRequest.setAllowGPS(true);//设置是否使用GPS
        mLocationRequest.setIndoorLocationMode(true);//TRUE-打开, FALSE-关闭

    }
    public void startContinueLocation() {
		if (null != mTencentLocationManager) {
			// Delivering callbacks on the main looper lets onLocationChanged update views
			// directly.
			mTencentLocationManager.requestLocationUpdates(mLocationRequest, this, Looper.getMainLooper());
		}
    }

    @Override
    public void deactivate() {
		LogUtil.i(TAG,"SignForLocationAct deactivate()");
        mListener = null;
        if (null != mTencentLocationManager) {
            mTencentLocationManager.removeUpdates(this);
        }
        mTencentLocationManager = null;
    }

    public void showDialog() {
		// Shows the shared loading view with its own text.
		DialogManager.getInstance().showNetLoadingView(SignForLocationActivity.this, "加载中...");
    }
	public void dismissDialog() {
		DialogManager.getInstance().dismissNetLoadingView();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.sign_btn:
				// A tap before the detail has loaded does nothing.
				if(mSignDetailVo == null){
					//签到信息为空
				}else {
					// Coordinates of exactly 0 and 0 are the field defaults, so they mean no fix
					// has arrived yet.
					if(mLocLongitude ==0 && mLoclatitude ==0){
						ToastUtils.show(this,"定位中请稍等...");
					}else {
						//签到
						DialogManager.getInstance().showNetLoadingView(this);
						LogUtil.i(TAG,"id ="+ mSignDetailVo.getId()+" longitude = "+mLocLongitude+" latitude =  "+mLoclatitude+"  position = "+mLocAddress);
						// Falls back to the sign target's address when the fix carried none.
						if(TextUtils.isEmpty(mLocAddress)){
							//取签到目的地的位置信息
							mLocAddress = mSignAddress;
						}
						// The coordinates go out as decimal strings made by string concatenation.
						getPresenter().doSign(mSignDetailVo.getId(),mLocLongitude+"",mLoclatitude+"",mLocAddress);
					}
				}
				break;
		}
	}

	/**
	 * @param poiItem 点
     */
	public void doBack(PoiItem poiItem){
		// Returns the given point to the caller under params1 with RESULT_OK and closes the
		// screen.
		Intent intent = new Intent();
		intent.putExtra("params1",poiItem);
		setResult(RESULT_OK, intent);
		finish();
	}

	public void setResultData(SignDetailVo resultData) {
		LogUtil.i(TAG,"SignForLocationAct setResultData()");
		// The loading view is closed even when the response is null, and then the screen keeps its
		// empty state.
		DialogManager.getInstance().dismissNetLoadingView();
		if(resultData != null){
			setViewData(resultData);
		}
	}

	public void doSignSuccess(SignDetailVo resultData) {
		LogUtil.i(TAG,"SignForLocationAct doSignSuccess()");
		Intent intent = new Intent(this, SignResultActivity.class);
		// The result screen gets the position actually signed from plus a line with the target and
		// the server-computed distance.
		intent.putExtra("intentstring"," 您的位置："+resultData.getSignPosition());
		intent.putExtra("params3","您距"+resultData.getPosition()+"："+resultData.getDistance()+"米");
		// Success passes 4 under params2 and failure passes 5, so the result screen can tell the
		// two cases apart.
		intent.putExtra("params2",4);
		startActivity(intent);
		finish();
	}

	public void doSignFailer(String resultData) {
		LogUtil.i(TAG,"SignForLocationAct doSignFailer()");
		Intent intent = new Intent(this, SignResultActivity.class);
		// The server's failure message becomes the result screen's text.
		intent.putExtra("intentstring",resultData);
		intent.putExtra("params2",5);
		startActivity(intent);
		finish();
	}

	@Override
	public void onStatusUpdate(String name, int status, String desc) {
		// Status updates from the location service are only logged.
		LogUtil.d("onStatusUpdate", name + "  " + status + " " + desc);
	}
}
