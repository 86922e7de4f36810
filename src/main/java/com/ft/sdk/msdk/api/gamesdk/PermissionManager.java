/*
 * Runs Android runtime permission requests for an activity through one shared instance. A request
 * resets the pending list and posts, after 100 ms on the main looper, a step that closes any open
 * dialog and calls onRunPermission. On devices or targets below API 23 that step succeeds at once.
 * Otherwise it collects the ungranted permissions and requests them under its own request code.
 * The host must forward onRequestPermissionsResult and onResume. A denied phone-state or storage
 * permission opens a settings dialog, and the next onResume re-runs the check with the stored list
 * and callback.
 */
package com.ft.sdk.msdk.api.gamesdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import com.ft.sdk.msdk.module.easypermissions.v4.app.ActivityCompat;
import com.ft.sdk.msdk.module.easypermissions.v4.content.ContextCompat;

import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class PermissionManager {
	/**
	 * Eager singleton returned by getInstance, so every caller shares the fields below.
	 */
	public static final PermissionManager instance = new PermissionManager();
	/**
	 * Passed to requestPermissions, and results that carry any other code are treated as foreign.
	 */
	private int myRequestCode = 3809;
	/**
	 * Set by the dialog's settings button, then cleared and acted on by the next onResume.
	 */
	private boolean isShowConfig = false;// 是否跳到设置界面
	/**
	 * Holds the same list object that was last checked, not a copy, and is reused by onResume and
	 * by re-runs after foreign results.
	 */
	private List<String> requesPermissionLists = new ArrayList<String>();
	/**
	 * Emptied by each new request, so only that request's missing permissions are asked for. A
	 * re-run of the same request (on resume or after a foreign result) keeps them.
	 */
	private List<String> permissionLists = new ArrayList<String>();
	/**
	 * Set when requestPermissions is issued, and cleared only by a matching result that has a
	 * non-empty grantResults array.
	 */
	private boolean isRunRequestPermission = false;
	private FTResultListener mCallback;
	private List<String> mPermissions = new ArrayList<String>();
	/**
	 * Chooses between the built-in dialog text and permissonTips, and decides whether SDK entries
	 * are merged into the list.
	 */
	private boolean isDefault = true;// 是否是sdk权限
	private String permissonTips = "";
	/**
	 * When it equals "false", denied permissions still report success instead of opening the
	 * dialog.
	 */
	private String isForce = "true";// 是否强制
	/**
	 * Created by requestFail and dismissed by close before each new request runs.
	 */
	private AlertDialog mDialog;

	public static PermissionManager getInstance() {
		return instance;

	}

	private void showLog(String text){
		LogUtil.w("PermissionManager " + text);
	}
	/**
	 * 动态权限申请
	 *
	 * @param activity
	 * @param permissions
	 * @param callback
	 */
	public void onRequestRunPermission(final Activity activity,
			List<String> permissions, Boolean isDefault,String tips,
			FTResultListener callback) {
		// These values stay on the shared instance, so they also apply to later calls of the
		// four-argument overload.
		this.isDefault = isDefault;
		permissonTips = tips;
		onRequestRunPermission(activity,permissions,false,callback);
	}

	/**
	 * 动态权限申请
	 *
	 * @param activity
	 * @param permissions
	 * @param callback
	 */
	public void onRequestRunPermission(final Activity activity,
			final List<String> permissions, Boolean isDirectlyEnter,
			final FTResultListener callback) {
		// A null activity returns without calling the callback.
		if (activity == null) {
			return;
		}
		mPermissions = new ArrayList<String>();
		// onRunPermission only appends to permissionLists, so it must be emptied here, or denials
		// from an earlier request would be requested again.
		permissionLists.clear();

		// The step runs on the main thread even when the call comes from another thread. An
		// exception is only logged, and the callback is not called.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				try {
					close();
					mCallback = callback;
					mPermissions = permissions;
					onRunPermission(activity,mPermissions,callback);
				} catch (Throwable t) {
					LogUtil.w("PermissionManager " + t);
				}
			}
		}, 100);

	}

	public void onRunPermission(Activity activity,List<String> permissions,FTResultListener callback){
		showLog("PermissionManager onRequestRunPermission start , targetSdkVersion = " + activity.getApplicationInfo().targetSdkVersion);

		// Below API 23 permissions are granted at install time, so success is reported at once.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

			showLog("PermissionManager Device API < 23 , onRequestRunPermission Success");

			if (callback != null) {
				callback.onSuccess(new Bundle());
			}

			return;
		}

		// An app that targets below API 23 also bypasses the runtime model.
		if (activity.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {

			showLog("PermissionManager SDK API < 23 , onRequestRunPermission Success");

			if (callback != null) {
				callback.onSuccess(new Bundle());
			}

			return;
		}

		if (permissions == null || permissions.size() <= 0) {
			showLog("PermissionManager onRequestRunPermission , game permissions is null or size is 0");
			// With a null or empty list the check goes on with an empty list, and if no SDK
			// entries are added it ends in success.
			permissions = new ArrayList<String>();
		}

		try {
			// Entries parsed from per as a JSON array are appended to the list, and entries
			// already present are skipped. A parse failure is logged and the list is used as it
			// is.
			if(isDefault){
				String per = "";
				showLog("PermissionManager , SDK Permission : " + per);
				JSONArray pers = new JSONArray(per);
				for (int i = 0; i < pers.length(); i++) {

					if (!permissions.contains(pers.get(i).toString())) {

						permissions.add(pers.get(i).toString());
					}
				}
			}

		} catch (Throwable e) {
			LogUtil.w(""+e);
		}

		mCallback = callback;
		requesPermissionLists = permissions;
		showLog("PermissionManager onRequestRunPermission , requesPermissionLists : " + requesPermissionLists.toString());

		// Only permissions that are not granted are queued, each one once. For example, with
		// [CAMERA, READ_PHONE_STATE] and CAMERA already granted, only READ_PHONE_STATE is
		// requested.
		for (final String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity,permission) != PackageManager.PERMISSION_GRANTED) {
				if (!permissionLists.contains(permission)) {
					permissionLists.add(permission);
				}
			}
		}

		// The callback is deferred here: it is answered later from onRequestPermissionsResult.
		if (permissionLists.size() > 0) {
			isRunRequestPermission = true;

			LogUtil.w("Success Success Success Success ===== " + permissionLists);

			ActivityCompat.requestPermissions(activity,permissionLists.toArray(new String[permissionLists.size()]),
					myRequestCode);

			return;
		}

		LogUtil.w("PermissionManager onRequestRunPermission Success");

		if (callback != null) {
			callback.onSuccess(new Bundle());
		}
	}

	public void onResume(Activity activity) {
		showLog("PermissionManager onResume");
		// A re-check after a visit to the settings screen reports success if the user granted the
		// permissions there.
		if (isShowConfig) {
			showLog("PermissionManager onResume , isShowConfig = true");
			isShowConfig = false;
			onRunPermission(activity,requesPermissionLists,mCallback);
		}
	}

	public void onRequestPermissionsResult(Activity activity,
			int requestCode, String[] permissions,
			int[] grantResults) {
		showLog("PermissionManager onRequestPermissionsResult start, requestCode : " + requestCode + " , permissions : "
						+ Arrays.toString(permissions) + " , grantResults : "
						+ Arrays.toString(grantResults));
		if (requestCode == myRequestCode) {

			int hasNopermission = 0;

			// An empty grantResults array leaves isRunRequestPermission set and calls nothing.
			if (grantResults.length > 0) {
				List<String> failType = new ArrayList<String>();

				for (int i = 0; i < grantResults.length; i++) {
					// Only phone-state and storage denials count. For example, a denied CAMERA
					// with everything else granted still leads to onSuccess.
					if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
						//根据i来判断权限
						if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i]) ||
								Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]) ||
								Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])){
							hasNopermission = 1;
							failType.add(permissions[i]);
						}
					}
				}

				isRunRequestPermission = false;
				
				if (failType.isEmpty()) {

					showLog("PermissionManager onRequestPermissionsResult Success");

					if (mCallback != null) {
						mCallback.onSuccess(new Bundle());
					}

				} else {
					if("false".equals(isForce)){
						if(mCallback != null){
							mCallback.onSuccess(new Bundle());
						}
					}else{
						requestFail(hasNopermission,activity,failType);
					}
				}
			}
		} else {
			showLog("PermissionManager onRequestPermissionsResult Fail, requestCode is not com.aldavio.sdk requestCode");

			if (isRunRequestPermission) {

				showLog("PermissionManager no com.aldavio.sdk requestCode, repeat onRequestRunPermission");

				// A result for another code re-runs the check with the stored list while a request
				// of this class is still open.
				onRunPermission(activity,requesPermissionLists,mCallback);
			}
		}

	}

	/**
	 * Shows a non-cancelable dialog whose only button opens this app's details screen in system
	 * settings. That button also sets isShowConfig, so the next onResume repeats the check.
	 */
	public void requestFail(final int type,final Activity activity, List<String> permissions) {
		showLog("PermissionManager requestFail , permissions : " + permissions.toString());

		// The built-in text is used when isDefault is true, and the caller's tips otherwise.
		String tips = isDefault?"由于游戏需要使用到电话权限,需同意打开才能进行游戏,可前往设置界面-应用权限-打开电话权限":permissonTips;

		mDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT)
				.setCancelable(false)
				.setTitle("请打开电话权限")
				.setMessage(tips)
				.setNegativeButton("前往设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						Intent intent = new Intent();
						intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
						intent.setData(uri);
						activity.startActivity(intent);
						isShowConfig = true;
					}
				}).create();

		mDialog.show();
	}

	/**
	 * Dismisses the failure dialog only if it exists and is showing.
	 */
	public void close(){
		if(mDialog != null && mDialog.isShowing()){
			showLog("PermissionManager Dialog isShowing, close");
			mDialog.dismiss();
		}
	}

}
